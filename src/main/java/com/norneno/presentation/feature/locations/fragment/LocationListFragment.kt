/*
 * Shows a searchable list of one kind of location. A subclass supplies names and search tracking,
 * and its setter passes the items in through setItems. onCreateView wraps those items in a
 * LocationsAdapter inside a plain RecyclerView. The search view in the options menu sends every
 * query change to that adapter's filter, and taps go to the listener set with setListener.
 */
package com.norneno.presentation.feature.locations.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.norneno.R
import com.norneno.domain.Globals
import com.norneno.presentation.base.fragment.BaseLocationFragment
import com.norneno.presentation.feature.locations.adapter.LocationsAdapter

/**
 * The list shared by countries, cities and districts, with a search item in the activity's
 * toolbar that filters it by name.
 */
abstract class LocationListFragment<T> : BaseLocationFragment() {

    /**
     * Read only when the view is created, so setItems has to come before onCreateView; later calls
     * do not reach an existing adapter.
     */
    private var items: List<T> = emptyList()
    private var listener: ((T) -> Unit)? = null
    /**
     * Null until onCreateView; a query typed before that is dropped by the safe call.
     */
    private var adapter: LocationsAdapter<T>? = null

    protected abstract fun getName(item: T): String?

    protected abstract fun trackSearchClick()

    protected fun setItems(items: List<T>) {
        this.items = items
    }

    fun setListener(listener: (T) -> Unit) {
        this.listener = listener
    }

    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and no search item appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The row tap calls listener?.invoke at tap time, so setListener may come before or after
        // the view exists.
        val locationsAdapter = LocationsAdapter(items, this::getName) { listener?.invoke(it) }
        adapter = locationsAdapter
        // The lists are stacked in one frame, so each one covers and blocks the list below it.
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = locationsAdapter
            setBackgroundColor(Color.WHITE)
            isClickable = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only the top list of the stack keeps a search item.
        menu.clear()
        // The support action bar's themed context makes the field match the toolbar; the !! throws
        // if the activity has no support action bar.
        val searchView = SearchView((activity as AppCompatActivity).supportActionBar!!.themedContext)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit is reported as handled, since the list already filters as the text changes.
            override fun onQueryTextSubmit(query: String) = true

            override fun onQueryTextChange(newText: String): Boolean {
                adapter?.filter(newText)
                return true
            }
        })
        val item = menu.add(R.string.locations_search)
        item.setIcon(R.drawable.abc_ic_search_api_material)
        item.actionView = searchView
        // The item shows as an icon and expands into the search view; onMenuItemActionExpand logs
        // the search and returns true so the expansion goes ahead.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                trackSearchClick()
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem) = true
        })
        this.searchView = item
    }
}
