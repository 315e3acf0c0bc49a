package com.norneno.presentation.feature.locations.dialog

import android.app.Activity
import android.support.v7.app.AlertDialog

import com.norneno.R

/**
 * Tells once that the chosen location is kept; its OK runs the action.
 */
class SaveLocationDialog(private val activity: Activity) {

    private var action: (() -> Unit)? = null

    fun setAction(action: () -> Unit) {
        this.action = action
    }

    fun show() {
        AlertDialog.Builder(activity)
                .setMessage(R.string.locations_save_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> action?.invoke() }
                .show()
    }
}
