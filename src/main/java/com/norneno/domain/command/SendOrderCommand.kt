/*
 * Sends an order built as a Gson JsonObject, serialized to JSON text under the single parameter
 * order.
 */
package com.norneno.domain.command

import android.content.Context
import com.google.gson.JsonObject
import com.norneno.data.ws.response.SendOrderResponse

class SendOrderCommand(context: Context, private val order: JsonObject)
    : BaseCommand<SendOrderResponse>(context, SendOrderResponse::class.java, "send_order") {

    override fun params(): Map<String, Any?> = mapOf("order" to order.toString())
}
