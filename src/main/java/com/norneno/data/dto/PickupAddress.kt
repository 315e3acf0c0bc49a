/*
 * A place where an order can be picked up, as PickupAddressesResponse lists it.
 */
package com.norneno.data.dto

class PickupAddress(
        var id: Int = 0,
        var address: String? = null
)
