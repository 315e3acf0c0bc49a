/*
 * Shows an item-list dialog with one label per FoodParameter: its name and its cost as formatted
 * by CostFormatUtility. The tapped position is passed to the listener. The listener is read at tap
 * time, so a choice made while no listener is set is dropped.
 */
package com.norneno.presentation.feature.menu.dialog

import android.app.Activity
import android.support.v7.app.AlertDialog

import com.norneno.R
import com.norneno.data.dto.foods.FoodParameter
import com.norneno.domain.utility.CostFormatUtility

/**
 * Lists the food's parameters with their costs; the listener gets the index of the chosen one.
 */
class ChooseFoodParametersDialog(private val activity: Activity, private val parameters: List<FoodParameter>) {

    private var listener: ((Int) -> Unit)? = null

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun show() {
        val costFormat = CostFormatUtility.getInstance(activity)
        // The labels keep the list's order, so the index passed to the listener is also an index
        // into parameters.
        val names = parameters.map { "${it.name} — ${costFormat.getNewFormatting(it.cost)}" }.toTypedArray()
        AlertDialog.Builder(activity)
                .setTitle(R.string.menu_choose_parameter)
                .setItems(names) { _, index -> listener?.invoke(index) }
                .show()
    }
}
