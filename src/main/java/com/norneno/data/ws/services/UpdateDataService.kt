/*
 * Runs refreshLocation on a new thread for each start, logs any exception through
 * CrashlyticsManager, and then stops with that start's id. refreshLocation fetches the countries
 * again and finds the one whose zone matches the saved zone. It then searches all of that
 * country's cities for the district with the saved id. Only when both are found does it save them
 * to SettingsDao.
 */
package com.norneno.data.ws.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.norneno.data.SharedPrefUtil
import com.norneno.domain.Globals
import com.norneno.domain.command.GetLocationCommand
import com.norneno.domain.managers.CrashlyticsManager
import kotlin.concurrent.thread

/**
 * Refreshes the saved country and district (names, phone) from the server in the background, while
 * the app starts from the saved location without the picker.
 */
class UpdateDataService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        thread {
            try {
                refreshLocation()
            } catch (e: Exception) {
                CrashlyticsManager.logThrowable(e)
            }
            // stopSelf with a start id stops the service only if no later start has come in, so
            // overlapping refreshes keep it running until the last one ends.
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun refreshLocation() {
        val settingsDao = (application as Globals).settingsDao
        val zone = SharedPrefUtil.getZone(this)
        val districtId = SharedPrefUtil.getDistrictId(this)
        val country = GetLocationCommand(this).execute().countries?.firstOrNull { it.zone == zone } ?: return
        val district = country.cityList.orEmpty().flatMap { it.districts.orEmpty() }.firstOrNull { it.id == districtId } ?: return
        settingsDao.saveCountry(country)
        settingsDao.saveDistrict(district)
    }

    companion object {
        fun startRefreshLocation(context: Context) {
            context.startService(Intent(context, UpdateDataService::class.java))
        }
    }
}
