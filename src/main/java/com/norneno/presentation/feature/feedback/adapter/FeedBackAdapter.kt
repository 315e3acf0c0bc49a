/*
 * Binds feedback entries to list rows. onCreateViewHolder inflates a row into a ViewHolder, and
 * onBindCustomViewHolder passes the item at the position to populate. populate sets the author,
 * date, type label, text and image on every call, because holders are reused for other entries.
 */
package com.norneno.presentation.feature.feedback.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.norneno.R
import com.norneno.data.dto.feedback.FeedBack
import com.norneno.data.dto.feedback.FeedBackType
import com.norneno.domain.managers.ImageUrlManager
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.base.view.WebImageView
import com.norneno.uikit.recyclerlist.RecyclerListAdapter

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Day without a leading zero, full month name and four-digit year; the month name follows the
 * device locale, since populate builds the formatter with Locale.getDefault().
 */
private const val DATE_FORMAT_FEEDBACK = "d MMMM yyyy"

class FeedBackAdapter : RecyclerListAdapter<FeedBack, FeedBackAdapter.ViewHolder>() {

    override fun onBindCustomViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.populate(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_feedback, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val authorView: TextView = itemView.findViewById(R.id.feedback_author)
        private val dateView: TextView = itemView.findViewById(R.id.feedback_date)
        private val typeView: TextView = itemView.findViewById(R.id.feedback_type)
        private val textView: TextView = itemView.findViewById(R.id.feedback_item_text)
        private val imageView: WebImageView = itemView.findViewById(R.id.feedback_image)

        fun populate(feedBack: FeedBack) {
            authorView.text = feedBack.author
            // A null date leaves the date view with no text.
            dateView.text = feedBack.date?.let { SimpleDateFormat(DATE_FORMAT_FEEDBACK, Locale.getDefault()).format(it) }
            // Only NEGATIVE picks the negative label; every other type, null included, shows as
            // positive.
            typeView.setText(if (feedBack.type == FeedBackType.NEGATIVE) R.string.feedback_negative else R.string.feedback_positive)
            textView.text = feedBack.text
            // A feedback without an image gets no image row.
            val baseUrl = ImageUrlManager.getFullFeedBackImgUrl(itemView.context)
            val url = ImageUrlManager.normalizeUrl(baseUrl, feedBack.image)
            // Both a null and an empty URL hide the image; visible() is needed in the other branch
            // because a reused holder may have been hidden for an earlier entry.
            if (url.isNullOrEmpty()) {
                imageView.gone()
            } else {
                imageView.visible()
                imageView.setImageUrl(url, true)
            }
        }
    }
}
