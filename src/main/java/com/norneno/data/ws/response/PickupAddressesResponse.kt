/*
 * Pickup addresses answer; the list is null when the server omits it.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.PickupAddress

class PickupAddressesResponse : BaseResponse<PickupAddressesResponse>() {
    var pickupAddresses: List<PickupAddress>? = null
}
