/*
 * Sends push events, putting the PushType constant's name in the type for a received push and
 * inside the action text for click and swipe.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.PushEventsDto
import com.norneno.data.dto.push.PushType

object PushEvents {

    fun receivedPush(type: PushType) {
        PushEventsDto(action = "Received Push", type = type.name).run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clickOnPush(type: PushType) {
        // For a type named X the action is "Action Push X", so each push type yields its own
        // action string.
        PushEventsDto(action = "Action Push ${type.name}", type = "Click").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun swipePush(type: PushType) {
        PushEventsDto(action = "Action Push ${type.name}", type = "Swipe").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
