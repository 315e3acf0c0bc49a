package com.norneno.analytics

import android.app.Activity
import android.content.Context
import android.util.Log

import com.norneno.analytics.dto.EventDto
import com.norneno.data.db.dao.SettingsDao

private const val TAG = "Analytics"

/**
 * No analytics service is named by the app, so every screen and event is written as one log line.
 */
object AnalyticsTracker {

    fun getInstanceTracker() = this

    fun init(context: Context, settingsDao: SettingsDao) {
        Log.i(TAG, "init ${context.packageName}, district ${settingsDao.district?.name}")
    }

    fun trackStartScreen(name: String, activity: Activity?) {
        Log.i(TAG, "start screen $name in ${activity?.javaClass?.simpleName}")
    }

    fun trackStopScreen(name: String, activity: Activity?) {
        Log.i(TAG, "stop screen $name in ${activity?.javaClass?.simpleName}")
    }

    fun trackEvent(event: EventDto) {
        Log.i(TAG, "${event.javaClass.simpleName}: ${event.action} / ${event.type}")
    }
}
