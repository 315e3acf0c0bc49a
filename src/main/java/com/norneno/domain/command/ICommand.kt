/*
 * The contract every command meets: a result class, a cache key, a timestamp and execute.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.BaseResponse

interface ICommand<T : BaseResponse<*>> {
    val cacheKey: String?
    val resultClass: Class<T>
    var timestamp: Long

    fun execute(): T
}
