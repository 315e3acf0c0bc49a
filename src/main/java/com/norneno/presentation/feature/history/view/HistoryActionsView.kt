/*
 * Shows one order action as a row of two text views. populate passes the context and the action
 * code to ActionOrderMapper for the name. It formats the date with day, month name and 24-hour
 * time, but no year.
 */
package com.norneno.presentation.feature.history.view

import android.content.Context
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.norneno.R
import com.norneno.data.dto.history.OrderAction
import com.norneno.domain.managers.ActionOrderMapper
import com.norneno.extension.bind

import java.text.SimpleDateFormat
import java.util.Locale

private const val DATE_FORMAT_ACTION = "d MMMM HH:mm"

/**
 * One action taken on the order (a status change, a refund): its name and time.
 */
class HistoryActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameView by bind<TextView>(R.id.history_action_name)
    private val dateView by bind<TextView>(R.id.history_action_date)

    fun populate(action: OrderAction) {
        nameView.text = ActionOrderMapper.normalizeName(context, action.action)
        // A null date clears the date text; month names follow the device locale.
        dateView.text = action.date?.let { SimpleDateFormat(DATE_FORMAT_ACTION, Locale.getDefault()).format(it) }
    }
}
