/*
 * Requests sales as a SalesResponse and adds nothing to the BaseCommand defaults.
 */
package com.norneno.domain.command

import android.content.Context
import com.norneno.data.ws.response.SalesResponse

class GetSalesCommand(context: Context)
    : BaseCommand<SalesResponse>(context, SalesResponse::class.java, "get_sales")
