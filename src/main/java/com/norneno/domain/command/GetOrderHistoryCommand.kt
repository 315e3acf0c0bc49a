package com.norneno.domain.command

import android.content.Context
import com.norneno.data.ws.response.OrderHistoryResponse

/** [id] is the last order already shown (null = from the newest), [count] the page size. */
class GetOrderHistoryCommand(context: Context, private val id: Int? = null, private val count: Int = 20)
    : BaseCommand<OrderHistoryResponse>(context, OrderHistoryResponse::class.java, "get_history") {

    override fun params(): Map<String, Any?> = mapOf("id" to id, "count" to count)
}
