package com.norneno.domain.command

import android.content.Context
import com.norneno.data.db.dao.SettingsDao
import com.norneno.data.ws.response.FoodItemsResponse
import javax.inject.Inject

class GetFoodItemsCommand @Inject constructor(context: Context, private val settingsDao: SettingsDao)
    : BaseCommand<FoodItemsResponse>(context, FoodItemsResponse::class.java, "get_menu") {

    // One cached menu per city (branch), so another city's menu is never shown from the cache.
    override val cacheKey: String?
        get() = "menu_${settingsDao.city?.id}"
}
