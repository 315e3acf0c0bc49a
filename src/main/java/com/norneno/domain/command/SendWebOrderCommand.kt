/*
 * Sends an order JsonObject as JSON text under the parameter order with the name send_web_order,
 * expecting a SendWebOrderResponse.
 */
package com.norneno.domain.command

import android.content.Context
import com.google.gson.JsonObject
import com.norneno.data.ws.response.SendWebOrderResponse

class SendWebOrderCommand(context: Context, private val order: JsonObject)
    : BaseCommand<SendWebOrderResponse>(context, SendWebOrderResponse::class.java, "send_web_order") {

    override fun params(): Map<String, Any?> = mapOf("order" to order.toString())
}
