/*
 * Feedback list answer; feedBacks is null when the server sends none.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.feedback.FeedBack

class FeedBackResponse : BaseResponse<FeedBackResponse>() {
    var feedBacks: List<FeedBack>? = null
}
