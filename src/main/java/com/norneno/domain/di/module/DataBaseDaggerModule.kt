/*
 * Supplies the database layer: a DataBaseHelper built on the injected Context, plus a SettingsDao
 * and a UserDao on top of that helper.
 */
package com.norneno.domain.di.module

import android.content.Context
import com.norneno.data.db.DataBaseHelper
import com.norneno.data.db.dao.SettingsDao
import com.norneno.data.db.dao.UserDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataBaseDaggerModule {

    @Provides
    @Singleton
    fun providerDataBaseHelper(context: Context): DataBaseHelper = DataBaseHelper(context)

    @Provides
    @Singleton
    fun providerSettingsDao(dataBaseHelper: DataBaseHelper): SettingsDao = SettingsDao(dataBaseHelper)

    @Provides
    fun providerUserDao(dataBaseHelper: DataBaseHelper): UserDao = UserDao(dataBaseHelper)
}
