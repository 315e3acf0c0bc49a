package com.norneno.domain.managers

import android.app.Activity

object BuggyAndroidManager {

    // No device or Android version is known to break the app, so no activity is refused.
    fun isBuggyAndroid(activity: Activity): Boolean = false
}
