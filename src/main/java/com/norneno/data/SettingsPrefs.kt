/*
 * Keeps the pre-order mode flag in the default SharedPreferences; it reads false until
 * setIsPreOrderMode stores a value, and that write is queued with apply.
 */
package com.norneno.data

import android.content.Context
import android.preference.PreferenceManager

object SettingsPrefs {

    private const val PRE_ORDER_MODE = "pre_order_mode"

    @JvmStatic
    fun isPreOrderMode(context: Context) =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PRE_ORDER_MODE, false)

    @JvmStatic
    fun setIsPreOrderMode(context: Context, isPreOrderMode: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PRE_ORDER_MODE, isPreOrderMode).apply()
    }
}
