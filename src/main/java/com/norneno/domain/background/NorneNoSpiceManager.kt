/*
 * Loads command results through the RoboSpice service. It first reads any cached response and then
 * always goes to the network, passing the cached copy along so CustomRequestListener can fall back
 * to it. The command's cache key decides whether the cache step runs at all.
 */
package com.norneno.domain.background

import com.norneno.data.ws.response.BaseResponse
import com.norneno.data.ws.services.NorneNoSpiceService
import com.norneno.domain.command.ICommand
import com.octo.android.robospice.SpiceManager
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.SpiceRequest
import com.octo.android.robospice.request.listener.RequestListener

class NorneNoSpiceManager : SpiceManager(NorneNoSpiceService::class.java) {

    /**
     * загрузка данных: сначала из кэша, затем из сети
     *
     * @param command  - команда запроса
     * @param listener - слушатель события
     * @param <T>      - тип возращаемых данных
     */
    fun <T : BaseResponse<*>> loadData(command: ICommand<T>, listener: ILoadListener<in T>?) {
        // A null or empty key skips the cache read entirely.
        if (command.cacheKey.isNullOrEmpty()) {
            loadDataFromNetwork(command, listener, null)
        } else {
            // RoboSpice treats a duration of 0 as always returned, so a stored entry is used
            // whatever its age.
            val duration: Long = 0
            getFromCache(command.resultClass, command.cacheKey, duration, object : RequestListener<T> {

                // A failed cache read is ignored and the load goes on as if nothing were cached.
                override fun onRequestFailure(spiceException: SpiceException) {
                    loadDataFromNetwork(command, listener, null)
                }

                override fun onRequestSuccess(cache: T?) {
                    if (cache != null) {
                        // The command carries the cached copy's timestamp into the network
                        // request.
                        command.timestamp = cache.timestampLong
                    }
                    loadDataFromNetwork(command, listener, cache)
                }
            })
        }
    }


    private fun <T : BaseResponse<*>> loadDataFromNetwork(command: ICommand<T>, listener: ILoadListener<in T>?, cache: T?) {

        // With a null listener the request still runs, but the answer is dropped and nothing is
        // stored in the cache, since caching happens only in CustomRequestListener.
        val result: RequestListener<T>? =
                if (listener != null) CustomRequestListener(command, listener, cache, this) else null

        val request = object : SpiceRequest<T>(command.resultClass) {
            // The command's own execute performs the network work inside the spice service.
            override fun loadDataFromNetwork(): T = command.execute()
        }
        execute(request, result)
    }
}
