package com.norneno.data.ws.response

class SendWebOrderResponse : BaseResponse<SendWebOrderResponse>() {
    // the payment page is <serverUrl>pay?transaction=<transactionId>
    var transactionId: Int = 0
}
