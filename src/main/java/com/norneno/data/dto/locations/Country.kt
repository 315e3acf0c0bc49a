/*
 * A country with its cities; zone is what SharedPrefUtil saves and what UpdateDataService matches
 * on.
 */
package com.norneno.data.dto.locations

class Country(
        var id: Int = 0,
        var name: String? = null,
        var zone: String? = null,
        var cityList: ArrayList<City>? = null
)
