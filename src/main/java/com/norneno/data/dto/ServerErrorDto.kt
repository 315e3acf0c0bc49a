/*
 * The error part of a BaseResponse; its presence alone makes isError true.
 */
package com.norneno.data.dto

class ServerErrorDto(
        var code: Int = 0,
        var description: String? = null
)
