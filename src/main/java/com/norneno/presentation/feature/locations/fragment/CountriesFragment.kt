/*
 * Lists countries for choosing one: setAllCountries hands them to the shared list, rows show each
 * country's name, and opening search logs a country search event.
 */
package com.norneno.presentation.feature.locations.fragment

import com.norneno.analytics.eventprovider.LocationsEvents
import com.norneno.data.dto.locations.Country

class CountriesFragment : LocationListFragment<Country>() {

    companion object {
        fun newInstance() = CountriesFragment()
    }

    fun setAllCountries(countries: List<Country>) {
        setItems(countries)
    }

    override fun getName(item: Country) = item.name

    override fun trackSearchClick() {
        LocationsEvents.clickInSearchViewCountry()
    }
}
