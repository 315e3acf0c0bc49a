/*
 * Sends feedback text together with its type; the class is open so an image variant can reuse
 * these parameters.
 */
package com.norneno.domain.command

import android.content.Context
import com.norneno.data.dto.feedback.FeedBackType
import com.norneno.data.ws.response.SendFeedBackResponse

open class SendFeedBackCommand(context: Context, private val text: String, private val type: FeedBackType)
    : BaseCommand<SendFeedBackResponse>(context, SendFeedBackResponse::class.java, "send_feedback") {

    /**
     * The enum constant's name is sent, so renaming a constant changes the value the server
     * receives.
     */
    override fun params(): Map<String, Any?> = mapOf("text" to text, "type" to type.name)
}
