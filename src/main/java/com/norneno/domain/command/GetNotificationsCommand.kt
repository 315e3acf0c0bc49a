package com.norneno.domain.command

import android.content.Context
import com.norneno.data.ws.response.NotificationResponse

/** [id] is the last notification already shown (null = from the newest), [limit] the page size. */
class GetNotificationsCommand(context: Context, private val id: Int?, private val limit: Int)
    : BaseCommand<NotificationResponse>(context, NotificationResponse::class.java, "get_notifications") {

    override fun params(): Map<String, Any?> = mapOf("id" to id, "count" to limit)
}
