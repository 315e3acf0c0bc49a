/*
 * Turns RoboSpice request results into ILoadListener callbacks. A copy from the cache is delivered
 * when the network is unreachable or the response says the cache is still current. Server error
 * responses become domain exceptions, and fresh successful answers are stored under the command's
 * cache key.
 */
package com.norneno.domain.background

import com.norneno.data.ws.response.BaseResponse
import com.norneno.domain.command.ICommand
import com.octo.android.robospice.SpiceManager
import com.octo.android.robospice.exception.NoNetworkException
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener

class CustomRequestListener<T : BaseResponse<*>>(private val command: ICommand<T>, listener: ILoadListener<in T>, private val cache: T?, private val spiceManager: SpiceManager) : RequestListener<T> {

    private val listener: ILoadListener<in T>

    init {
        this.listener = listener
    }

    override fun onRequestFailure(spiceException: SpiceException) {
        // The wrapped cause is preferred so that listeners and the NoNetworkException check see
        // the real failure.
        val exception = spiceException.cause ?: spiceException

        // Only a missing network falls back to the cached copy; any other failure reaches the
        // listener even when a cache exists.
        if (cache != null && exception is NoNetworkException) {
            listener.onSuccess(cache)
        } else {
            listener.onFailure(exception)
        }

    }

    override fun onRequestSuccess(answer: T?) {
        if (answer == null) {
            listener.onFailure(NoNetworkException())
        } else if (answer.isCache) {
            // Relies on a cached copy having been passed in; without one this throws a
            // NullPointerException.
            listener.onSuccess(cache!!)

        } else if (answer.isError) {
            listener.onFailure(NorneNoServerHandler.getException(answer))
        } else {
            saveCacheIfNeed(answer)
            listener.onSuccess(answer)
        }
    }

    /**
     * Commands without a cache key are never stored.
     */
    private fun saveCacheIfNeed(answer: T) {
        val cacheKey = command.cacheKey
        if (cacheKey != null) {
            spiceManager.putInCache(cacheKey, answer)
        }
    }
}
