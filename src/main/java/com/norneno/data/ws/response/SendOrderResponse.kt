/*
 * Answer to a sent order; it carries only the common fields, so isError is what it reports.
 */
package com.norneno.data.ws.response

class SendOrderResponse : BaseResponse<SendOrderResponse>()
