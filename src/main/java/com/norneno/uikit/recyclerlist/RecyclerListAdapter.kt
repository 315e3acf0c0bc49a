/*
 * Keeps its own copy of the initial items. Each add, addAll or clear reports the whole data set as
 * changed rather than only the affected rows. The cast to VH in onBindViewHolder is unchecked, so
 * a holder of another type only fails inside onBindCustomViewHolder.
 */
package com.norneno.uikit.recyclerlist

import android.support.v7.widget.RecyclerView

/**
 * Keeps the rows' items; a subclass creates its holders and binds them as VH.
 */
abstract class RecyclerListAdapter<T, VH : RecyclerView.ViewHolder>(items: List<T> = emptyList())
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList(items)

    override fun getItemCount() = items.size

    fun getItem(position: Int): T = items[position]

    fun add(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addAll(newItems: List<T>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    abstract fun onBindCustomViewHolder(holder: VH, position: Int)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindCustomViewHolder(holder as VH, position)
    }
}
