/*
 * Answer to sent feedback; isSuccess stays false unless the server sets it.
 */
package com.norneno.data.ws.response

class SendFeedBackResponse : BaseResponse<SendFeedBackResponse>() {
    var isSuccess: Boolean = false
}
