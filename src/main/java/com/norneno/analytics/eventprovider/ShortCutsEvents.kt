/*
 * Sends a shortcut click event whose type is the shortcut name passed by the caller, unchanged.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.ShortCutEventDto

object ShortCutsEvents {

    fun clickShotCut(name: String) {
        ShortCutEventDto(action = "Click shortCut", type = name).run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
