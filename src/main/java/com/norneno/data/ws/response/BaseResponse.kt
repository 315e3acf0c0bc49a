package com.norneno.data.ws.response

import com.norneno.data.dto.ServerErrorDto

/**
 * Common part of every answer: an error, the "cache" flag (client data is current), the data timestamp,
 * and the stock details of a NOT IN STOCK error.
 */
open class BaseResponse<T> {
    var error: ServerErrorDto? = null
    var cache: Boolean = false
    var timestamp: Long = 0
    var name: String? = null
    var stockCount: Int = 0
    var needCount: Int = 0

    val isCache: Boolean
        get() = cache

    val isError: Boolean
        get() = error != null

    val timestampLong: Long
        get() = timestamp
}
