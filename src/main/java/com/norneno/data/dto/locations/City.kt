package com.norneno.data.dto.locations

// id is the branch id of the city
class City(
        var id: Int = 0,
        var chainId: Int = 0,
        var name: String? = null,
        var districts: ArrayList<District>? = null
)
