/*
 * Base listener whose failures all go to a PresentationErrorProcessor built from the given
 * activity; subclasses only supply onSuccess.
 */
package com.norneno.domain.background

import android.app.Activity
import android.support.annotation.CallSuper

import com.norneno.domain.errorprocessor.PresentationErrorProcessor

abstract class ErrorLoadListener<T>(fragmentActivity: Activity) : ILoadListener<T> {

    private val errorProcessor: PresentationErrorProcessor

    init {
        errorProcessor = PresentationErrorProcessor(fragmentActivity)
    }

    /**
     * Subclasses that override onFailure must call super, or the error never reaches the
     * processor.
     */
    @CallSuper
    override fun onFailure(throwable: Throwable) {
        errorProcessor.processError(throwable)
    }
}
