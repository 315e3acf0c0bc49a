/*
 * Fills one food row from a CartOrderItem and can hide its divider. populate formats both prices
 * with the CostFormatUtility instance for the context.
 */
package com.norneno.presentation.feature.history.view

import android.content.Context
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.norneno.R
import com.norneno.data.dto.history.CartOrderItem
import com.norneno.domain.utility.CostFormatUtility
import com.norneno.extension.bind
import com.norneno.extension.gone

/**
 * A food row of the order details: name, "count x price" and the row's sum.
 */
class HistoryDetailsFoodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameView by bind<TextView>(R.id.history_food_name)
    private val countView by bind<TextView>(R.id.history_food_count)
    private val costView by bind<TextView>(R.id.history_food_cost)
    private val dividerView by bind<View>(R.id.history_food_divider)

    fun populate(item: CartOrderItem) {
        val costFormat = CostFormatUtility.getInstance(context)
        nameView.text = item.name
        // history_count_format receives the count and the formatted unit price.
        countView.text = context.getString(R.string.history_count_format, item.count, costFormat.getNewFormatting(item.cost))
        // The sum is unit price times count before formatting: a cost of 150 with a count of 3 is
        // formatted from 450.
        costView.text = costFormat.getNewFormatting(item.cost * item.count)
    }

    /**
     * Hides only the divider; the name and prices stay as set.
     */
    fun hideDivider() = dividerView.gone()
}
