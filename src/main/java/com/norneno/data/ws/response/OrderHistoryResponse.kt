/*
 * Order history answer; orders is null when the server omits it.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.history.Order

class OrderHistoryResponse : BaseResponse<OrderHistoryResponse>() {
    var orders: List<Order>? = null
}
