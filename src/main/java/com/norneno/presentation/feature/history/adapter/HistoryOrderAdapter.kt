/*
 * Lists past orders as rows of number, date, status and total. onCreateViewHolder inflates a row
 * into an OrderHolder, and onBindCustomViewHolder passes the item at the position to populate. A
 * tap on a row hands that row's order to the listener set through setListener.
 */
package com.norneno.presentation.feature.history.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.norneno.R
import com.norneno.data.dto.history.Order
import com.norneno.domain.managers.StatusOrderMapper
import com.norneno.domain.utility.CostFormatUtility
import com.norneno.uikit.recyclerlist.RecyclerListAdapter

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Day, full month name and four-digit year, then the time in 24-hour hours and minutes; month
 * names follow the device locale.
 */
private const val DATE_FORMAT_ORDER = "d MMMM yyyy HH:mm"

class HistoryOrderAdapter : RecyclerListAdapter<Order, HistoryOrderAdapter.OrderHolder>() {

    /**
     * Null until setListener is called; taps before that do nothing.
     */
    private var listener: ((Order) -> Unit)? = null

    fun setListener(listener: (Order) -> Unit) {
        this.listener = listener
    }

    override fun onBindCustomViewHolder(viewHolder: OrderHolder, position: Int) {
        viewHolder.populate(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_history_order, parent, false)
        return OrderHolder(itemView)
    }

    inner class OrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val numberView: TextView = itemView.findViewById(R.id.history_order_number)
        private val dateView: TextView = itemView.findViewById(R.id.history_order_date)
        private val statusView: TextView = itemView.findViewById(R.id.history_order_status)
        private val totalView: TextView = itemView.findViewById(R.id.history_order_total)

        fun populate(order: Order) {
            val context = itemView.context
            numberView.text = context.getString(R.string.history_item_number, order.number)
            // A null date leaves the date view empty.
            dateView.text = order.date?.let { SimpleDateFormat(DATE_FORMAT_ORDER, Locale.getDefault()).format(it) }
            statusView.text = StatusOrderMapper.normalizeName(context, order.status)
            totalView.text = CostFormatUtility.getInstance(context).getNewFormatting(order.total)
            // The lambda reads listener at tap time, so a listener set after binding still gets
            // taps. The handler is replaced on every bind, so a reused holder reports its current
            // order.
            itemView.setOnClickListener { listener?.invoke(order) }
        }
    }
}
