/*
 * Sends one event, a notification list refresh, as a NotificationEventDto through the shared
 * AnalyticsTracker.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.NotificationEventDto

object NotificationEvents {

    fun updateNotifications() {
        NotificationEventDto(action = "Update notification list").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
