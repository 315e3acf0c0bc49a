/*
 * Binds left menu rows from a list of LeftMenuItem. Items of type HEADER get the header layout;
 * all others get a layout whose root is a single TextView. The checked row is tracked by position
 * and drawn bold in the main colour. Taps on non-header rows pass the item's type to the listener
 * set with setListener.
 */
package com.norneno.presentation.feature.main.adapter

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.norneno.R
import com.norneno.data.dto.leftmenu.LeftMenuItem
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.uikit.recyclerlist.RecyclerListAdapter

private const val TYPE_HEADER = 0
private const val TYPE_ITEM = 1
/**
 * Colour of unchecked rows as ARGB; toInt() keeps the bit pattern, which gives a negative Int.
 */
private const val TEXT_COLOR = 0xFF212121.toInt()

/**
 * Row 0 is the header with the district; a tap on another row reports its type.
 */
class LeftMenuAdapter : RecyclerListAdapter<LeftMenuItem, RecyclerView.ViewHolder>() {

    private var listener: ((MenuTypeItem) -> Unit)? = null
    // NO_POSITION matches no row, so nothing is checked until setItemChecked is called.
    private var checkedPosition = RecyclerView.NO_POSITION

    fun setListener(listener: (MenuTypeItem) -> Unit) {
        this.listener = listener
    }

    fun setItemChecked(position: Int) {
        checkedPosition = position
        // Refreshes the whole list, so both the previously checked row and the newly checked one
        // are redrawn.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) =
            if (getItem(position).type == MenuTypeItem.HEADER) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_HEADER) R.layout.list_item_left_menu_header else R.layout.list_item_left_menu
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindCustomViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item.type == MenuTypeItem.HEADER) {
            holder.itemView.findViewById<TextView>(R.id.left_menu_header_title).text = item.title
        } else {
            // The item layout's root must be a TextView, or this cast throws.
            val textView = holder.itemView as TextView
            val isChecked = position == checkedPosition
            textView.text = item.title
            textView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
            textView.setTypeface(null, if (isChecked) Typeface.BOLD else Typeface.NORMAL)
            textView.setTextColor(if (isChecked) ContextCompat.getColor(textView.context, R.color.main_color) else TEXT_COLOR)
            // The listener is read at tap time, so one set after binding still receives taps; with
            // none set, taps are ignored.
            textView.setOnClickListener { listener?.invoke(item.type) }
        }
    }
}
