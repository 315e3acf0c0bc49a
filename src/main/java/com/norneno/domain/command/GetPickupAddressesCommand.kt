/*
 * Requests pickup addresses as a PickupAddressesResponse and adds nothing to the BaseCommand
 * defaults.
 */
package com.norneno.domain.command

import android.content.Context
import com.norneno.data.ws.response.PickupAddressesResponse

class GetPickupAddressesCommand(context: Context)
    : BaseCommand<PickupAddressesResponse>(context, PickupAddressesResponse::class.java, "get_pickup_addresses")
