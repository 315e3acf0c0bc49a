/*
 * Takes an Order through an intent extra and shows its details. startActivityForResult puts the
 * order under EXTRA_ORDER and starts this activity from a fragment. onCreate reads the order back
 * and builds HistoryOrderDetailsFragment with it.
 */
package com.norneno.presentation.feature.history.activity

import android.app.Fragment
import android.content.Intent
import android.os.Bundle

import com.norneno.R
import com.norneno.data.dto.history.Order
import com.norneno.domain.Globals
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.feature.history.fragment.HistoryOrderDetailsFragment

private const val EXTRA_ORDER = "EXTRA_ORDER"

/**
 * Hosts HistoryOrderDetailsFragment; the fragment finishes it with OK after a repeated order.
 */
class HistoryOrderDetailsActivity : NorneNoBaseActivity() {

    override fun injectDI() {
        (application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pages_frame)
        // The non-null cast throws if EXTRA_ORDER is absent, so the activity has to be started
        // through startActivityForResult.
        val order = intent.getSerializableExtra(EXTRA_ORDER) as Order
        addFragment(HistoryOrderDetailsFragment.TAG) { HistoryOrderDetailsFragment.newInstance(order) }
    }

    companion object {
        fun startActivityForResult(fragment: Fragment, order: Order, requestCode: Int) {
            val intent = Intent(fragment.activity, HistoryOrderDetailsActivity::class.java)
            intent.putExtra(EXTRA_ORDER, order)
            // Started from the fragment, so the result comes back to that fragment's
            // onActivityResult with requestCode; fragment.activity must be attached when this
            // runs.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
