/*
 * Reads and writes the location, registration and server-given values, each under its own key in
 * the default SharedPreferences. BaseCommand.execute puts the user, zone, chain, branch and
 * district values into every request. UpdateDataService uses the saved zone and district id to
 * find the location to refresh. Writes use apply, so they are queued to disk, but a read in the
 * same process right after already sees the new value.
 */
package com.norneno.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.norneno.R
import com.norneno.data.dto.locations.Country

/**
 * The saved location, registration and server-given values, in the default SharedPreferences.
 * Ids default to -1 (none chosen), the user id to 0 (not registered).
 */
object SharedPrefUtil {

    private const val SERVER_URL = "server_url"
    private const val USER_ID = "user_id"
    private const val ZONE = "zone"
    private const val CHAIN_ID = "chain_id"
    private const val BRANCH_ID = "branch_id"
    private const val DISTRICT_ID = "district_id"
    private const val APP_VERSION = "app_version"
    private const val NEED_DIALOG_SAVE_LOCATION = "need_dialog_save_location"
    private const val ACTIVITY_TYPE = "activity_type"
    private const val PHONE_FORMAT = "phone_format"

    /**
     * Each accessor fetches the default preferences anew, and the platform hands back its cached
     * instance, so no file is read per call.
     */
    private fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    // Ends with '/'; runs and tests put the stand-in server's address under "server_url".
    @JvmStatic
    fun getServerUrl(context: Context): String =
            prefs(context).getString(SERVER_URL, null) ?: context.getString(R.string.server_url)

    /**
     * 0 means not registered; only saveRegistration stores a real id.
     */
    @JvmStatic
    fun getUserId(context: Context) = prefs(context).getInt(USER_ID, 0)

    /**
     * A missing zone reads as an empty string, so callers never get null here.
     */
    @JvmStatic
    fun getZone(context: Context): String = prefs(context).getString(ZONE, null) ?: ""

    /**
     * The chain, branch and district ids stay -1 until saveRegistration or saveDistrictId stores
     * them. BaseCommand sends -1 as it is.
     */
    @JvmStatic
    fun getChainId(context: Context) = prefs(context).getInt(CHAIN_ID, -1)

    @JvmStatic
    fun getBranchId(context: Context) = prefs(context).getInt(BRANCH_ID, -1)

    @JvmStatic
    fun getDistrictId(context: Context) = prefs(context).getInt(DISTRICT_ID, -1)

    @JvmStatic
    fun saveCountryData(context: Context, country: Country) {
        // Only the country's zone is stored. A null zone removes the key, since putString with
        // null acts as remove, and getZone then returns "".
        prefs(context).edit().putString(ZONE, country.zone).apply()
    }

    @JvmStatic
    fun saveDistrictId(context: Context, districtId: Int) {
        prefs(context).edit().putInt(DISTRICT_ID, districtId).apply()
    }

    @JvmStatic
    fun saveRegistration(context: Context, userId: Int, zone: String, chainId: Int, branchId: Int) {
        // The four values go through one editor and one apply, so they are stored together. A
        // later saveCountryData overwrites this zone.
        prefs(context).edit()
                .putInt(USER_ID, userId)
                .putString(ZONE, zone)
                .putInt(CHAIN_ID, chainId)
                .putInt(BRANCH_ID, branchId)
                .apply()
    }

    /**
     * true until setNeedDialogSaveLocation runs, so the dialog is due on a fresh install.
     */
    @JvmStatic
    fun isNeedDialogSaveLocation(context: Context) = prefs(context).getBoolean(NEED_DIALOG_SAVE_LOCATION, true)

    // The dialog is shown once: after its action it is no longer needed.
    @JvmStatic
    fun setNeedDialogSaveLocation(context: Context) {
        prefs(context).edit().putBoolean(NEED_DIALOG_SAVE_LOCATION, false).apply()
    }

    /**
     * 0 until updateVersionApp has stored a version.
     */
    @JvmStatic
    fun getSavedAppVersion(context: Context) = prefs(context).getInt(APP_VERSION, 0)

    @JvmStatic
    fun updateVersionApp(context: Context, version: Int) {
        prefs(context).edit().putInt(APP_VERSION, version).apply()
    }

    // "shop" or the default food menu, see getTitle
    @JvmStatic
    fun getActivityType(context: Context): String = prefs(context).getString(ACTIVITY_TYPE, null) ?: ""

    @JvmStatic
    fun setActivityType(context: Context, activityType: String?) {
        // null removes the key, after which getActivityType returns "".
        prefs(context).edit().putString(ACTIVITY_TYPE, activityType).apply()
    }

    // Phone mask, '_' for a digit, e.g. "+7 (___) ___-__-__"; empty for none
    @JvmStatic
    fun getPhoneFormat(context: Context): String = prefs(context).getString(PHONE_FORMAT, null) ?: ""

    @JvmStatic
    fun setPhoneFormat(context: Context, phoneFormat: String?) {
        // null removes the key, so getPhoneFormat returns "", meaning no mask.
        prefs(context).edit().putString(PHONE_FORMAT, phoneFormat).apply()
    }
}
