/*
 * Creates the SQLite file with one table of name/JSON pairs, where the name is the primary key, so
 * each name holds at most one row. An upgrade drops the table and recreates it empty, so the saved
 * settings are lost then.
 */
package com.norneno.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * One key-value table; SettingsDao keeps its objects there as JSON.
 */
class DataBaseHelper(context: Context) : SQLiteOpenHelper(context, "norneno.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE_SETTINGS ($COLUMN_KEY TEXT PRIMARY KEY, $COLUMN_VALUE TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_SETTINGS")
        onCreate(db)
    }

    companion object {
        const val TABLE_SETTINGS = "settings"
        const val COLUMN_KEY = "name"
        const val COLUMN_VALUE = "json"
    }
}
