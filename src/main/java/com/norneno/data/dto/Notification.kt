/*
 * A notification as NotificationResponse lists it; omitted fields keep 0 or null.
 */
package com.norneno.data.dto

import java.util.Date

class Notification(
        var id: Int = 0,
        var title: String? = null,
        var text: String? = null,
        var date: Date? = null
)
