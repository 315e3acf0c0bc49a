package com.norneno.domain.controller

import android.content.Context
import com.norneno.data.db.DataBaseHelper
import com.norneno.data.db.dao.SettingsDao
import com.norneno.data.ws.response.BaseResponse
import com.norneno.domain.Basket
import com.norneno.domain.background.ILoadListener
import com.norneno.domain.background.NorneNoSpiceManager
import com.norneno.domain.command.ICommand
import com.norneno.domain.managers.ImageUrlManager

/** Runs the commands of one screen; attach and detach follow the screen's onStart and onStop. */
class NorneNoController(private val context: Context, private val dataBaseHelper: DataBaseHelper, private val basket: Basket) {

    private val spiceManager = NorneNoSpiceManager()

    fun attach(activity: Context) {
        spiceManager.start(activity)
    }

    fun detach() {
        if (spiceManager.isStarted) {
            spiceManager.shouldStop()
        }
    }

    fun <T : BaseResponse<*>> execute(command: ICommand<T>, listener: ILoadListener<in T>?) {
        spiceManager.loadData(command, listener)
    }

    /** Forgets everything of the old country: basket, saved settings, image paths and cached answers. */
    fun changeCountry() {
        basket.clear()
        SettingsDao(dataBaseHelper).clear()
        ImageUrlManager.resetPaths()
        spiceManager.removeAllDataFromCache()
    }
}
