/*
 * Binds each Notification to a NotificationItemView row for a RecyclerListAdapter, and tells the
 * row whether it is the last one in the list. The adapter inflates the row, wraps it in a
 * ViewHolder, and then passes each item to that ViewHolder.
 */
package com.norneno.presentation.feature.notification.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norneno.R
import com.norneno.data.dto.Notification
import com.norneno.presentation.feature.notification.view.NotificationItemView
import com.norneno.uikit.recyclerlist.RecyclerListAdapter

class NotificationAdapter: RecyclerListAdapter<Notification, NotificationAdapter.ViewHolder>(){

    override fun onBindCustomViewHolder(viewHolder: ViewHolder, position: Int) {
        // isLast is true only for the final position; with an itemCount of 5, only position 4 gets
        // true, since 4 + 1 == 5.
        viewHolder.populate(getItem(position), position + 1 == itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_notification, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * The cast requires the root of list_item_notification to be a NotificationItemView; any
         * other root type throws ClassCastException here.
         */
        private val notificationView: NotificationItemView = itemView as NotificationItemView

        fun populate(item: Notification, isLast: Boolean){
            notificationView.populate(item, isLast)
        }
    }
}
