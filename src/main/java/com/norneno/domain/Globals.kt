/*
 * Sets up the application process at startup: crash reporting, dependency injection, the image
 * loader, analytics, one-off migration after a version change, and a few runtime flags. Order
 * matters in onCreate. Crash reporting starts before anything else can fail. Injection fills the
 * lateinit fields before analytics and migration read them.
 */
package com.norneno.domain

import android.app.Application
import android.support.v7.app.AppCompatDelegate

import com.crashlytics.android.Crashlytics
import com.norneno.R
import com.norneno.analytics.AnalyticsTracker
import com.norneno.data.SettingsPrefs
import com.norneno.data.SharedPrefUtil
import com.norneno.data.db.dao.SettingsDao
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.di.component.DaggerAppComponent
import com.norneno.domain.di.module.AppModule
import com.norneno.domain.managers.ChangeVersionAppManager
import com.norneno.domain.managers.CrashlyticsManager
import com.norneno.domain.utility.DomainUtils
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.utils.StorageUtils

import io.fabric.sdk.android.Fabric

import javax.inject.Inject

class Globals : Application() {

    /**
     * Filled by appComponent.inject in onCreate and used by checkMigrate, so migration must run
     * after injection.
     */
    @Inject
    lateinit var changeVersionManager: ChangeVersionAppManager

    @Inject
    lateinit var settingsDao: SettingsDao

    /**
     * Backing field for appComponent; stays null until the getter first builds the component.
     */
    private var diComponent: AppComponent? = null
    /**
     * Builds the component on first read and then returns the same instance, so the AppModule and
     * its new Basket are created only once.
     */
    val appComponent: AppComponent
        get() {
            if (diComponent == null) {
                diComponent = DaggerAppComponent.builder()
                        .appModule(AppModule(this, Basket()))
                        .build()
            }
            return diComponent!!
        }

    override fun onCreate() {
        super.onCreate()

        initStrictMode()
        initFabric()

        appComponent.inject(this)
        initUniversalImageLoader()

        AnalyticsTracker.getInstanceTracker().init(this, settingsDao)
        checkMigrate()

        // Pre-order mode is switched off again on every process start, whatever it was last time.
        SettingsPrefs.setIsPreOrderMode(this, false)

        //включает использование векторных ресурсов через AppCompat
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    private fun initStrictMode() {
    }

    private fun initFabric() {
        val builder = Fabric.Builder(this)

        builder.kits(Crashlytics())

        // Only the demo package keeps its own identifier; every other package name reports under
        // the main application identifier.
        if ("com.norneno.test.demo" != packageName) {
            builder.appIdentifier("com.norneno.application")
        } else {
            builder.appIdentifier("com.norneno.test.demo")
        }

        Fabric.with(builder.build())

        val appName = resources.getString(R.string.app_name)
        val country = resources.getString(R.string.point_zone)
        CrashlyticsManager.setAppName(appName, country)
        val userId = SharedPrefUtil.getUserId(this)
        // A stored user id of 0 is treated as no user, so the reports show "Unknown".
        if (userId == 0) {
            CrashlyticsManager.setUserId("Unknown")
        } else {
            CrashlyticsManager.setUserId(userId.toString())
        }
    }

    private fun initUniversalImageLoader() {
        val defaultOptions = DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build()

        val config = ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(UsingFreqLimitedMemoryCache(Runtime.getRuntime().maxMemory().toInt() / 5))
                .diskCache(UnlimitedDiskCache(StorageUtils.getIndividualCacheDirectory(this)))
                .build()

        ImageLoader.getInstance().init(config)
    }

    // при смене версии приложения выполняет миграцию и запоминает новую версию
    private fun checkMigrate() {
        val currentVersionApp = DomainUtils.getCurrentAppVersionCode(this)
        val oldVersionApp = SharedPrefUtil.getSavedAppVersion(this)
        // Migration runs before the new version is saved, so if run throws, the old version stays
        // stored and migration is tried again on the next start.
        if (currentVersionApp != oldVersionApp) {
            changeVersionManager.run(oldVersionApp)
            SharedPrefUtil.updateVersionApp(this, currentVersionApp)
        }
    }
}
