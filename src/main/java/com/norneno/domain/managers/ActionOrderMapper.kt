/*
 * Turns an order action code into localized display text; codes it does not map itself, including
 * null-free unknown ones, get the order status text instead.
 */
package com.norneno.domain.managers

import android.content.Context

import com.norneno.R

object ActionOrderMapper {

    fun normalizeName(context: Context, action: String): String {
        val normalizedName = when (action) {
            "part_refund" -> R.string.order_action_part_refund
            "not_processed" -> R.string.order_action_not_processed
            else -> null
        }
        return normalizedName?.let {
            context.getString(it)
        } ?: StatusOrderMapper.normalizeName(context, action)
    }
}
