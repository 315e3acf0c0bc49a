/*
 * A footer row that switches between its progress view and its error block. Its child views are
 * found by id through the bind delegate, so the inflated layout must contain all four ids before
 * either method is called.
 */
package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.norneno.R
import com.norneno.extension.bind
import com.norneno.extension.gone
import com.norneno.extension.visible

/**
 * The row after a paged list: a spinner while the next page loads, or the error with a retry button.
 */
class LoadingItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressView by bind<View>(R.id.loading_item_progress)
    private val errorView by bind<View>(R.id.loading_item_error)
    private val errorTextView by bind<TextView>(R.id.loading_item_error_text)
    private val retryView by bind<View>(R.id.loading_item_retry)

    fun showLoading() {
        // The error block is hidden, so only the spinner shows.
        progressView.visible()
        errorView.gone()
    }

    fun showError(message: String, retry: View.OnClickListener) {
        progressView.gone()
        errorTextView.text = message
        // Replaces any earlier retry listener, so a click runs only the latest one.
        retryView.setOnClickListener(retry)
        // The text and listener are set before the block becomes visible, so it never shows stale
        // content.
        errorView.visible()
    }
}
