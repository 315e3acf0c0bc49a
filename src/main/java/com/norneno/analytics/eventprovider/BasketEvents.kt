/*
 * Sends basket-related analytics events. Each method builds a BasketEventsDto with a fixed action
 * text and, where given, a type that names the source or outcome, then passes it to the shared
 * AnalyticsTracker instance. Events that share an action are told apart only by type, such as the
 * three go-to-basket entry points and the success and failure outcomes of the clear dialog.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.BasketEventsDto

object BasketEvents {

    fun goToBasketFromMainMenu() {
        BasketEventsDto(action = "Click go to Basket", type = "MainMenu").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun goToBasketFromSubMenu() {
        BasketEventsDto(action = "Click go to Basket", type = "SubMenu").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun goToBasketFromLeftMenu() {
        BasketEventsDto(action = "Click go to Basket", type = "LeftMenu").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    /**
     * No type is passed here, so the DTO's default type applies.
     */
    fun showingClearBasketDialog() {
        BasketEventsDto(action = "Showing dialog clear Basket").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clearBasketPositive() {
        BasketEventsDto(action = "Dialog clear Basket", type = "Success").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clearBasketNegative() {
        BasketEventsDto(action = "Dialog clear Basket", type = "Failure").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun showMinSumDialog() {
        BasketEventsDto(action = "Showing dialog min sum").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    /**
     * Close and Go to Menu are the two outcomes recorded for the min-sum dialog, and both use the
     * same action.
     */
    fun closeMinSumDialog() {
        BasketEventsDto(action = "Dialog MinSum", type = "Close").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun goToMenuFromMinSumDialog() {
        BasketEventsDto(action = "Dialog MinSum", type = "Go to Menu").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
