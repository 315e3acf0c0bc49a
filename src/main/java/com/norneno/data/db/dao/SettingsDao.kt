/*
 * Stores the chosen country, district, regional settings and delivery info as Gson JSON, one row
 * per fixed key in the settings table. Each getter queries the database anew and parses a fresh
 * object, so changing a returned object stores nothing until a save follows. city is not stored
 * but derived, so it needs both the district and the country to be saved.
 */
package com.norneno.data.db.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.google.gson.Gson
import com.norneno.data.db.DataBaseHelper
import com.norneno.data.db.DataBaseHelper.Companion.COLUMN_KEY
import com.norneno.data.db.DataBaseHelper.Companion.COLUMN_VALUE
import com.norneno.data.db.DataBaseHelper.Companion.TABLE_SETTINGS
import com.norneno.data.dto.delivery.DeliveryInfo
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.settings.RegionalSettings

/**
 * These strings are the row keys. Renaming one leaves the row already stored under the old key
 * unread.
 */
private const val KEY_COUNTRY = "country"
private const val KEY_DISTRICT = "district"
private const val KEY_REGIONAL_SETTINGS = "regional_settings"
private const val KEY_DELIVERY_INFO = "delivery_info"

/**
 * The chosen location and the settings of its branch. null means not saved yet.
 */
class SettingsDao(private val dataBaseHelper: DataBaseHelper) {

    private val gson = Gson()

    // The city of the saved country that holds the saved district.
    val city: City?
        get() {
            // With no saved district there is no city.
            val districtId = district?.id ?: return null
            // Example: district 7 is saved, and the country has city A with districts 3 and 4 and
            // city B with district 7, so the result is B. A city with null districts never
            // matches, and with no match the result is null.
            return read(KEY_COUNTRY, Country::class.java)?.cityList?.firstOrNull { city ->
                city.districts?.any { it.id == districtId } == true
            }
        }

    val district: District?
        get() = read(KEY_DISTRICT, District::class.java)

    val regionalSettings: RegionalSettings?
        get() = read(KEY_REGIONAL_SETTINGS, RegionalSettings::class.java)

    val deliveryInfo: DeliveryInfo?
        get() = read(KEY_DELIVERY_INFO, DeliveryInfo::class.java)

    fun saveCountry(country: Country) = save(KEY_COUNTRY, country)

    fun saveDistrict(district: District) = save(KEY_DISTRICT, district)

    fun saveRegionalSettings(regionalSettings: RegionalSettings) = save(KEY_REGIONAL_SETTINGS, regionalSettings)

    fun saveDeliveryInfo(deliveryInfo: DeliveryInfo) = save(KEY_DELIVERY_INFO, deliveryInfo)

    /**
     * Deletes every row, so all four getters return null until the next saves.
     */
    fun clear() {
        dataBaseHelper.writableDatabase.delete(TABLE_SETTINGS, null, null)
    }

    private fun save(key: String, value: Any) {
        val values = ContentValues()
        values.put(COLUMN_KEY, key)
        values.put(COLUMN_VALUE, gson.toJson(value))
        // CONFLICT_REPLACE swaps out the existing row for the same key, so saving twice overwrites
        // instead of failing on the primary key.
        dataBaseHelper.writableDatabase.insertWithOnConflict(TABLE_SETTINGS, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun <T> read(key: String, type: Class<T>): T? {
        dataBaseHelper.readableDatabase.query(TABLE_SETTINGS, arrayOf(COLUMN_VALUE), "$COLUMN_KEY = ?", arrayOf(key),
                null, null, null).use {
            // use closes the cursor on return. A key with no row reads as null.
            return if (it.moveToFirst()) gson.fromJson(it.getString(0), type) else null
        }
    }
}
