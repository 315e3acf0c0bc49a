/*
 * Fills one modifier row from a Modifier. populate sets the name, and sets the count with its unit
 * price through history_count_format. hideDivider hides the divider.
 */
package com.norneno.presentation.feature.history.view

import android.content.Context
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.norneno.R
import com.norneno.data.dto.foods.Modifier
import com.norneno.domain.utility.CostFormatUtility
import com.norneno.extension.bind
import com.norneno.extension.gone

/**
 * A modifier row under its food row: name and "count x price".
 */
class HistoryModifierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameView by bind<TextView>(R.id.history_modifier_name)
    private val countView by bind<TextView>(R.id.history_modifier_count)
    private val dividerView by bind<View>(R.id.history_modifier_divider)

    fun populate(modifier: Modifier) {
        nameView.text = modifier.name
        // No sum of cost times count is shown here, only the count and the unit price formatted by
        // CostFormatUtility through the same format string.
        countView.text = context.getString(
            R.string.history_count_format,
            modifier.count,
            CostFormatUtility.getInstance(context).getNewFormatting(modifier.cost)
        )
    }

    fun hideDivider() = dividerView.gone()
}
