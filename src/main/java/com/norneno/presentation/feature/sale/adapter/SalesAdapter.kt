/*
 * Binds a fixed list of sales to RecyclerView rows. Each row loads the sale's image from the sales
 * image base URL, sets the title and text, and caps the text at SHORT_TEXT_LINES lines. The click
 * listener is set again on every bind, so a tap logs a sale click and lifts the cap for that row
 * only.
 */
package com.norneno.presentation.feature.sale.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.norneno.R
import com.norneno.analytics.eventprovider.SalesEvents
import com.norneno.data.dto.Sale
import com.norneno.domain.managers.ImageUrlManager
import com.norneno.presentation.base.view.WebImageView

private const val SHORT_TEXT_LINES = 3

/**
 * Rows show the sale's text cut to a few lines; a tap shows it whole.
 */
class SalesAdapter(private val sales: List<Sale>) : RecyclerView.Adapter<SalesAdapter.ViewHolder>() {

    override fun getItemCount() = sales.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_sale, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.populate(sales[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: WebImageView = itemView.findViewById(R.id.sale_image)
        private val titleView: TextView = itemView.findViewById(R.id.sale_title)
        private val textView: TextView = itemView.findViewById(R.id.sale_text)

        fun populate(sale: Sale) {
            val baseUrl = ImageUrlManager.getSalesImgUrl(itemView.context)
            imageView.setImageUrl(ImageUrlManager.normalizeUrl(baseUrl, sale.image), true)
            titleView.text = sale.title
            textView.text = sale.text
            // The cap is set on every bind because holders are recycled. Otherwise a row expanded
            // by an earlier tap would stay expanded when it shows another sale.
            textView.maxLines = SHORT_TEXT_LINES
            itemView.setOnClickListener {
                SalesEvents.clickSale()
                textView.maxLines = Int.MAX_VALUE
            }
        }
    }
}
