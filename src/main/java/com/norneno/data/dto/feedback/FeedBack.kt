package com.norneno.data.dto.feedback

import java.util.Date

// image: a file name under ImageUrlManager.getFullFeedBackImgUrl
class FeedBack(
        var id: Int = 0,
        var author: String? = null,
        var text: String? = null,
        var type: FeedBackType? = null,
        var date: Date? = null,
        var image: String? = null
)
