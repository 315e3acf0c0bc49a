/*
 * Thin wrapper over the Crashlytics static API that reports caught throwables and log messages,
 * and attaches the app name, country and user id to crash reports.
 */
package com.norneno.domain.managers

import com.crashlytics.android.Crashlytics

object CrashlyticsManager {
    fun logThrowable(throwable: Throwable) {
        Crashlytics.logException(throwable)
    }

    fun logMessage(message: String) {
        Crashlytics.log(message)
    }

    fun setAppName(appName: String, country: String) {
        Crashlytics.setString("AppName", appName)
        Crashlytics.setString("Country", country)
    }

    fun setUserId(userId: String) {
        Crashlytics.setUserIdentifier(userId)
    }
}
