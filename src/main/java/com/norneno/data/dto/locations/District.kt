package com.norneno.data.dto.locations

// phone: the number to call, empty when there is none
class District(
        var id: Int = 0,
        var name: String? = null,
        var phone: String = ""
)
