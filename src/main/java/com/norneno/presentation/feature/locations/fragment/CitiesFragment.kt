/*
 * Lists cities for choosing one: setAllCities hands them to the shared list, rows show each city's
 * name, and opening search logs a city search event.
 */
package com.norneno.presentation.feature.locations.fragment

import com.norneno.analytics.eventprovider.LocationsEvents
import com.norneno.data.dto.locations.City

class CitiesFragment : LocationListFragment<City>() {

    companion object {
        fun newInstance() = CitiesFragment()
    }

    fun setAllCities(cities: List<City>) {
        setItems(cities)
    }

    override fun getName(item: City) = item.name

    override fun trackSearchClick() {
        LocationsEvents.clickInSearchViewCity()
    }
}
