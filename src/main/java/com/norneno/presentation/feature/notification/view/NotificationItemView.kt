/*
 * Fills one notification row from a Notification: title and text as given, the date formatted with
 * the device locale, and a divider that shows on every row except the last.
 */
package com.norneno.presentation.feature.notification.view

import android.content.Context
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.norneno.R
import com.norneno.data.dto.Notification
import com.norneno.extension.bind
import com.norneno.extension.gone
import com.norneno.extension.visible

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Day without padding, full month name and 24-hour time, so in an English locale a date becomes
 * something like "5 March 14:30".
 */
private const val DATE_FORMAT_NOTIFICATION = "d MMMM HH:mm"

class NotificationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView by bind<TextView>(R.id.notification_title)
    private val textView by bind<TextView>(R.id.notification_text)
    private val dateView by bind<TextView>(R.id.notification_date)
    private val dividerView by bind<View>(R.id.notification_divider)

    fun populate(item: Notification, isLast: Boolean) {
        titleView.text = item.title
        textView.text = item.text
        // A null date sets null text, which leaves the date view empty rather than showing a stale
        // value from a reused row.
        dateView.text = item.date?.let { SimpleDateFormat(DATE_FORMAT_NOTIFICATION, Locale.getDefault()).format(it) }
        if (isLast) {
            dividerView.gone()
        } else {
            dividerView.visible()
        }
    }
}
