/*
 * Maps an order status code to its localized display text. A null or empty status gives an empty
 * string, and any unlisted code falls back to the same text as "not_processed".
 */
package com.norneno.domain.managers

import android.content.Context

import com.norneno.R

object StatusOrderMapper {

    fun normalizeName(context: Context, status: String?): String {
        return if (status.isNullOrEmpty()) {
            ""
        } else {
            // Because of the else branch, a status the server adds later shows the not-processed
            // text instead of failing, so getString always receives a mapped resource.
            val normalizedName = when (status) {
                "not_processed" -> R.string.order_status_not
                "wait_to_kitchen" -> R.string.order_status_wait_to_kitchen
                "assembly" -> R.string.order_status_assembly
                "wait_remade" -> R.string.order_status_wait_remade
                "in_kitchen" -> R.string.order_status_in_kitchen
                "cooked" -> R.string.order_status_cooked
                "confirmed" -> R.string.order_status_confirmed
                "done" -> R.string.order_status_done
                "canceled" -> R.string.order_status_canceled
                "ready_to_transit" -> R.string.order_status_ready_to_transit
                "in_transit" -> R.string.order_status_in_transit
                else -> R.string.order_status_not
            }
            context.getString(normalizedName)
        }
    }
}
