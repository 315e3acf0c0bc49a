/*
 * Wraps a Snackbar made on a given view, or on an activity's content view with a string resource,
 * and raises the message's line limit to five in init. setAction and dismiss pass straight through
 * to the wrapped Snackbar, which is exposed so it can be shown.
 */
package com.norneno.uikit.snakbar

import android.app.Activity
import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.view.View
import android.widget.TextView

/**
 * A Snackbar whose text may take several lines; show it with SnackBarManagers.show(snackBar).
 */
class ExtendedSnackBar(view: View, text: String, duration: Int) {

    val snackBar: Snackbar = Snackbar.make(view, text, duration)

    constructor(activity: Activity, @StringRes resId: Int, duration: Int)
            : this(activity.findViewById<View>(android.R.id.content), activity.getString(resId), duration)

    init {
        snackBar.view.findViewById<TextView>(android.support.design.R.id.snackbar_text).maxLines = 5
    }

    fun setAction(@StringRes resId: Int, listener: View.OnClickListener) {
        snackBar.setAction(resId, listener)
    }

    fun dismiss() {
        snackBar.dismiss()
    }
}
