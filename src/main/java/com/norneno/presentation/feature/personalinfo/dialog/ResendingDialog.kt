/*
 * Builds the dialog's builder once, at construction. Each show call creates a new dialog from that
 * builder. The positive button runs whatever action is set at tap time.
 */
package com.norneno.presentation.feature.personalinfo.dialog

import android.content.Context
import android.support.v7.app.AlertDialog

import com.norneno.R

/**
 * Offers to send the same order again after a network failure.
 */
class ResendingDialog(context: Context) {

    private var action: (() -> Unit)? = null

    private val builder = AlertDialog.Builder(context)
            .setMessage(R.string.personal_info_resend_message)
            .setPositiveButton(R.string.personal_info_resend) { _, _ -> action?.invoke() }
            .setNegativeButton(R.string.personal_info_cancel, null)

    fun setAction(action: () -> Unit) {
        this.action = action
    }

    fun show() {
        builder.show()
    }
}
