/*
 * Shows snackbars one at a time. The head of the queue is the one on screen, and each dismissal
 * removes the head and shows the next.
 */
package com.norneno.presentation.utils

import android.support.design.widget.BaseTransientBottomBar
import android.support.design.widget.Snackbar

object SnackBarManagers {
    private val queue = mutableListOf<Snackbar>()

    fun show(snackbar: Snackbar) {
        addSnackBar(snackbar)
        // Only a snackbar that lands in an empty queue is shown at once; later ones wait for the
        // dismissal callback.
        if (queue.size == 1) {
            queue[0].show()
        }
    }

    private fun addSnackBar(snackbar: Snackbar) {
        // Shows the next queued snackbar once this one is dismissed
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                showNextSnackBar()
            }
        })
        queue.add(snackbar)
    }

    internal fun showNextSnackBar() {
        if (!queue.isEmpty()) {
            // The head is removed whichever snackbar was dismissed; this is correct because only
            // the head is ever shown.
            queue.removeAt(0)
            if (!queue.isEmpty()) {
                queue[0].show()
            }
        }
    }
}
