/*
 * Sends location-selection events for the country, city and district screens through the shared
 * AnalyticsTracker. Search-view clicks share one action and name the level in the type. Each
 * chosen event uses its own action and no type, so the chosen value itself is never reported.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.LocationEventsDto

object LocationsEvents {

    fun clickInSearchViewCountry() {
        LocationEventsDto(action = "Click in search view", type = "Country").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clickInSearchViewCity() {
        LocationEventsDto(action = "Click in search view", type = "City").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clickInSearchViewDistrict() {
        LocationEventsDto(action = "Click in search view", type = "District").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    /**
     * Call this after a country is picked. No type is set, so the DTO default applies.
     */
    fun chosenCountry() {
        LocationEventsDto(action = "Chosen Country").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun chosenCity() {
        LocationEventsDto(action = "Chosen City").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun chosenDistrict() {
        LocationEventsDto(action = "Chosen District").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
