/*
 * Fills one title and value row. populate sets the title from a string resource id and the value
 * as given, and hideDivider hides the divider under the row.
 */
package com.norneno.presentation.feature.history.view

import android.content.Context
import android.support.annotation.AttrRes
import android.support.annotation.StringRes
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.norneno.R
import com.norneno.extension.bind
import com.norneno.extension.gone

/**
 * One "title: value" row of the order details.
 */
class HistoryDetailsInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView by bind<TextView>(R.id.history_info_title)
    private val valueView by bind<TextView>(R.id.history_info_value)
    private val dividerView by bind<View>(R.id.history_info_divider)

    fun populate(@StringRes titleResId: Int, value: String) {
        // titleResId must name a string resource, since setText(Int) resolves it, while the value
        // string is shown unchanged.
        titleView.setText(titleResId)
        valueView.text = value
    }

    fun hideDivider() = dividerView.gone()
}
