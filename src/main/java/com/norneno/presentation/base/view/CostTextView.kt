/*
 * A text view that shows costs through the shared CostFormatUtility, leaving out the decimals when
 * the cost is whole.
 */
package com.norneno.presentation.base.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.norneno.R
import com.norneno.domain.utility.CostFormatUtility

class CostTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setCost(cost: Double) {
        // E.g. 150.0 shows no decimals, while 150.25 shows two.
        text = CostFormatUtility.getInstance(context).getNewFormatting(cost)
    }

    fun setCost(cost: Int) {
        // An Int cost shows the same as the equal Double.
        setCost(cost.toDouble())
    }

    /**
     * Shows the count and the cost of one, e.g. "3 × 150 ₽".
     */
    fun setFullCost(cost: Double, count: Int) {
        // The string resource gets the count as its first argument and the formatted cost as its
        // second.
        text = context.getString(R.string.ui_cost_full, count, CostFormatUtility.getInstance(context).getNewFormatting(cost))
    }
}
