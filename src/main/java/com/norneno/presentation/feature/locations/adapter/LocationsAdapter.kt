/*
 * Shows locations as single-line rows, filters them by name and reports taps. shownItems is what
 * the rows show, and it starts as the full list. filter rebuilds it from items, so each query is
 * applied to all items, not to the previous result.
 */
package com.norneno.presentation.feature.locations.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

/**
 * One adapter for countries, cities and districts: rows show nameOf(item), filter keeps the names
 * that contain the query.
 */
class LocationsAdapter<T>(
        private val items: List<T>,
        private val nameOf: (T) -> String?,
        private val listener: (T) -> Unit
) : RecyclerView.Adapter<LocationsAdapter.LocationViewHolder>() {

    private var shownItems = items

    class LocationViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun filter(query: String) {
        /**
         * An empty query keeps every item, and a null name counts as empty, so it is kept only
         * then. Matching ignores case, so "north" matches "Northfield".
         */
        shownItems = items.filter { nameOf(it).orEmpty().contains(query, ignoreCase = true) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = shownItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        return LocationViewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val item = shownItems[position]
        holder.textView.text = nameOf(item)
        holder.textView.setOnClickListener { listener(item) }
    }
}
