/*
 * Carries the server-assigned user id; it is 0 when absent, like an unregistered user.
 */
package com.norneno.data.ws.response

class SendStaticResponse : BaseResponse<SendStaticResponse>() {
    var userId: Int = 0
}
