/*
 * Countries with their cities and districts; UpdateDataService picks one by the saved zone.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.locations.Country

class LocationsResponse : BaseResponse<LocationsResponse>() {
    var countries: ArrayList<Country>? = null
}
