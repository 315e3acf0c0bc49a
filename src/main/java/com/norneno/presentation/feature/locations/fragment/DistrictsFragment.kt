/*
 * Lists districts for choosing one: setAllDistricts hands them to the shared list, rows show each
 * district's name, and opening search logs a district search event.
 */
package com.norneno.presentation.feature.locations.fragment

import com.norneno.analytics.eventprovider.LocationsEvents
import com.norneno.data.dto.locations.District

class DistrictsFragment : LocationListFragment<District>() {

    companion object {
        fun newInstance() = DistrictsFragment()
    }

    fun setAllDistricts(districts: List<District>) {
        setItems(districts)
    }

    override fun getName(item: District) = item.name

    override fun trackSearchClick() {
        LocationsEvents.clickInSearchViewDistrict()
    }
}
