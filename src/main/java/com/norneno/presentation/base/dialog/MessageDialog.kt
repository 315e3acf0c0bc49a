package com.norneno.presentation.base.dialog

import android.content.Context
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog

/**
 * A message with an OK button; the close consumer runs however the dialog is closed.
 */
class MessageDialog(private val context: Context, private val message: String) {

    /**
     * When unset, closing the dialog does nothing extra.
     */
    private var closeConsumer: ((Context) -> Unit)? = null

    /**
     * The string resource is resolved at once, not when the dialog shows.
     */
    constructor(context: Context, @StringRes resId: Int) : this(context, context.getString(resId))

    /**
     * The dismiss listener reads this field only when the dialog closes, so a consumer set after
     * show still runs if it is set before closing.
     */
    fun setCloseConsumer(closeConsumer: (Context) -> Unit) {
        this.closeConsumer = closeConsumer
    }

    fun show() {
        // The OK button has no listener of its own; it only dismisses, which then triggers the
        // close consumer.
        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { closeConsumer?.invoke(context) }
                .show()
    }
}
