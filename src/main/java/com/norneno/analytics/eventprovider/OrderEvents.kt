/*
 * Sends ordering and history events. Each method builds an OrderEventDto and passes it to the
 * shared AnalyticsTracker instance. Most use fixed strings, but chosenPayment and
 * changePickupAddress forward the caller's text as the type, and chosenPreOrder turns a flag into
 * On or Off.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.OrderEventDto

object OrderEvents {

    /**
     * The payment name goes into the type unchanged, so the reported values are whatever labels
     * the caller supplies.
     */
    fun chosenPayment(namePayment: String) {
        OrderEventDto(action = "Chosen Payment", type = namePayment).run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun chosenPreOrder(isChecked: Boolean) {
        // For example, isChecked true sends type On and false sends Off, so the reported value is
        // always one of a fixed pair of strings.
        val state = if (isChecked) "On" else "Off"
        OrderEventDto(action = "Chosen PreOrder", type = state).run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun selectPickup() {
        OrderEventDto(action = "Select Pickup Mode").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun selectDelivery() {
        OrderEventDto(action = "Select Delivery Mode").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clickResend() {
        OrderEventDto(action = "Click in re-send").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    /**
     * Cash and Online share the action Click ordering and differ only by type. finishOrderSuccess
     * and finishOrderFailure follow the same pattern for the request result.
     */
    fun clickOrderingCash() {
        OrderEventDto(action = "Click ordering", type = "Cash").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clickOrderingOnline() {
        OrderEventDto(action = "Click ordering", type = "Online").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun finishOrderSuccess() {
        OrderEventDto(action = "Finish request order", type = "Success").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun finishOrderFailure() {
        OrderEventDto(action = "Finish request order", type = "Failure").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clickRepeatOrder() {
        OrderEventDto(action = "Click in repeat order").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun updateHistory() {
        OrderEventDto(action = "Update history").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun changePickupAddress(position: String) {
        OrderEventDto(action = "Change pickup address", type = position).run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
