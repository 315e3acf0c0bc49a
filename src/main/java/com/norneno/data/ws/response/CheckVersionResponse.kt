/*
 * A version-check answer that carries only the common BaseResponse fields.
 */
package com.norneno.data.ws.response

class CheckVersionResponse : BaseResponse<CheckVersionResponse>()
