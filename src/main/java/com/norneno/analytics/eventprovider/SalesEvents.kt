/*
 * Sends a single Click in Sale event as a SaleEventDto through the shared tracker.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.SaleEventDto

object SalesEvents {

    fun clickSale() {
        SaleEventDto(action = "Click in Sale").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
