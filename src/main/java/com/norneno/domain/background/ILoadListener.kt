package com.norneno.domain.background

/**
 * Receives either the loaded answer or the failure of a load.
 */
interface ILoadListener<T> {

    fun onSuccess(answer: T)

    fun onFailure(throwable: Throwable)
}
