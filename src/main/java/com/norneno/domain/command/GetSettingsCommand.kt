/*
 * Fetches the settings for the current city. After a successful live answer it copies parts of
 * that answer into local storage: the regional settings and delivery info go to SettingsDao, and
 * the activity type and phone format go to shared preferences.
 */
package com.norneno.domain.command

import android.content.Context
import com.norneno.data.SharedPrefUtil
import com.norneno.data.db.dao.SettingsDao
import com.norneno.data.ws.response.SettingsResponse
import javax.inject.Inject

class GetSettingsCommand @Inject constructor(context: Context, private val settingsDao: SettingsDao)
    : BaseCommand<SettingsResponse>(context, SettingsResponse::class.java, "get_settings") {

    // Cached like the menu, so the main screen still opens offline.
    override val cacheKey: String?
        get() = "settings_${settingsDao.city?.id}"

    override fun execute(): SettingsResponse {
        val response = super.execute()
        // Failed answers and answers served from cache are skipped, so the stored values change
        // only from a fresh server reply.
        if (!response.isError && !response.isCache) {
            response.regionalSettings?.let { settingsDao.saveRegionalSettings(it) }
            response.deliveryInfo?.let { settingsDao.saveDeliveryInfo(it) }
            SharedPrefUtil.setActivityType(context, response.activityType)
            SharedPrefUtil.setPhoneFormat(context, response.phoneFormat)
        }
        return response
    }
}
