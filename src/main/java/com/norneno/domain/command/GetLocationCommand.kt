/*
 * Requests locations as a LocationsResponse and overrides nothing, so the BaseCommand defaults
 * apply.
 */
package com.norneno.domain.command

import android.content.Context
import com.norneno.data.ws.response.LocationsResponse

class GetLocationCommand(context: Context)
    : BaseCommand<LocationsResponse>(context, LocationsResponse::class.java, "get_locations")
