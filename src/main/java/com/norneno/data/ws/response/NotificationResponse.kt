/*
 * Notifications answer; the list is null when the server omits it.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.Notification

class NotificationResponse : BaseResponse<NotificationResponse>() {
    var notifications: List<Notification>? = null
}
