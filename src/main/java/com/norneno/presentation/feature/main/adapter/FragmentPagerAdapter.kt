/*
 * Shows a fixed list of fragments in a pager. Each fragment is added to the pager's container on
 * first use and detached, not removed, when it leaves, so it can be reattached later with its
 * state. The add, attach and detach calls of one pager update collect in a single lazily opened
 * transaction, which finishUpdate commits and runs at once.
 */
package com.norneno.presentation.feature.main.adapter

import android.app.Fragment
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Pages of android.app.Fragment (support-v13 is not served). Only the shown page gets the menu and
 * the user-visible hint, which BaseFragment uses for analytics.
 */
class FragmentPagerAdapter(
        private val fragmentManager: FragmentManager,
        private val fragments: List<Fragment>
) : PagerAdapter() {

    /**
     * Transaction for the current pager update; null between updates, and opened by
     * currentTransaction on the first change.
     */
    private var transaction: FragmentTransaction? = null
    private var primaryItem: Fragment? = null

    override fun getCount() = fragments.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = fragments[position]
        // A page created off screen starts without menu or hint; the current primary page keeps
        // its flags.
        if (fragment !== primaryItem) {
            fragment.setMenuVisibility(false)
            fragment.userVisibleHint = false
        }
        // A fragment detached by destroyItem is still held by the manager, so it is reattached
        // rather than added a second time.
        if (fragment.isDetached) {
            currentTransaction().attach(fragment)
        } else {
            currentTransaction().add(container.id, fragment)
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        currentTransaction().detach(obj as Fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        if (fragment !== primaryItem) {
            primaryItem?.let {
                it.setMenuVisibility(false)
                it.userVisibleHint = false
            }
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            primaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        transaction?.let {
            // commitAllowingStateLoss lets the pager update after the activity saved its state, at
            // the cost of losing this change on restore. executePendingTransactions makes the
            // fragment views exist before isViewFromObject is asked about them.
            it.commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        }
        transaction = null
    }

    override fun isViewFromObject(view: View, obj: Any) = (obj as Fragment).view === view

    private fun currentTransaction() = transaction ?: fragmentManager.beginTransaction().also { transaction = it }
}
