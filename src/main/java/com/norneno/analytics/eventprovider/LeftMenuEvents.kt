/*
 * Sends the two left-menu click events, change location and call us, each as a LeftMenuEventsDto
 * with only an action, through the shared tracker.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.LeftMenuEventsDto

object LeftMenuEvents {

    fun clickChangeLocation() {
        LeftMenuEventsDto(action = "Click Change Location").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clickCallUs() {
        LeftMenuEventsDto(action = "Click Call Us").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
