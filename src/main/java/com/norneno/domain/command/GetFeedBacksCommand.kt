package com.norneno.domain.command

import android.content.Context
import com.norneno.data.ws.response.FeedBackResponse

/** [id] is the last feedback already shown (null = from the newest), [limit] the page size. */
class GetFeedBacksCommand(context: Context, private val limit: Int, private val id: Int?)
    : BaseCommand<FeedBackResponse>(context, FeedBackResponse::class.java, "get_feedbacks") {

    override fun params(): Map<String, Any?> = mapOf("id" to id, "count" to limit)
}
