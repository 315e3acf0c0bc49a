/*
 * A RoboSpice service whose cache keeps each result as a JSON text file, written and read with
 * Gson. createCacheManager registers a single persister factory, which makes one file persister
 * per result class. Every cached type therefore goes through the same Gson round trip and must be
 * a class Gson can rebuild from its fields.
 */
package com.norneno.data.ws.services

import android.app.Application
import com.google.gson.Gson
import com.octo.android.robospice.SpiceService
import com.octo.android.robospice.persistence.CacheManager
import com.octo.android.robospice.persistence.exception.CacheLoadingException
import com.octo.android.robospice.persistence.exception.CacheSavingException
import com.octo.android.robospice.persistence.file.InFileObjectPersister
import com.octo.android.robospice.persistence.file.InFileObjectPersisterFactory
import java.io.File
import java.io.IOException

/** Runs the commands and keeps their answers as JSON files, one per cache key and class. */
class NorneNoSpiceService : SpiceService() {

    override fun createCacheManager(application: Application): CacheManager {
        val cacheManager = CacheManager()
        cacheManager.addPersister(GsonPersisterFactory(application))
        return cacheManager
    }

    private class GsonPersisterFactory(private val app: Application) : InFileObjectPersisterFactory(app) {

        override fun <T> createInFileObjectPersister(clazz: Class<T>, cacheFolder: File): InFileObjectPersister<T> =
                object : InFileObjectPersister<T>(app, clazz, cacheFolder) {

                    override fun readCacheDataFromFile(file: File): T = try {
                        // readText decodes UTF-8, matching writeText below. Any read or parse
                        // failure is wrapped in CacheLoadingException.
                        Gson().fromJson(file.readText(), clazz)
                    } catch (e: Exception) {
                        throw CacheLoadingException(e)
                    }

                    // Returns the same data object it was given. Only an IOException is wrapped,
                    // in CacheSavingException.
                    override fun saveDataToCacheAndReturnData(data: T, cacheKey: Any): T {
                        try {
                            getCacheFile(cacheKey).writeText(Gson().toJson(data))
                        } catch (e: IOException) {
                            throw CacheSavingException(e)
                        }
                        return data
                    }
                }
    }
}
