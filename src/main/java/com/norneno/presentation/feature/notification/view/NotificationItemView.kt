package com.norneno.presentation.feature.notification.view

/**
 * Day without a leading zero, full month name, then 24-hour time.
 */
private const val DATE_FORMAT_NOTIFICATION = "d MMMM HH:mm"
