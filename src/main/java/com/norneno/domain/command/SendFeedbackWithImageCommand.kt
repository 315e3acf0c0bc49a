package com.norneno.domain.command

import android.content.Context
import com.norneno.data.dto.feedback.FeedBackType
import java.io.File

/** Sent as multipart/form-data with the file in the part "image". */
class SendFeedbackWithImageCommand(context: Context, text: String, type: FeedBackType, private val imageFile: File)
    : SendFeedBackCommand(context, text, type) {

    override val image: File? get() = imageFile
}
