/*
 * Sends the event for the go-to-menu button on empty screens. Both methods share one action
 * constant and differ only by the type, which names the Basket or History screen.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.EmptyScreenEventsDto

object EmptyScreenEvents {
    private const val CLICK_GO_TO_ACTION = "Click go to Menu"

    fun goToMenuFromBasket() {
        EmptyScreenEventsDto(action = CLICK_GO_TO_ACTION, type = "Basket").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun goToMenuFromHistory() {
        EmptyScreenEventsDto(action = CLICK_GO_TO_ACTION, type = "History").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
