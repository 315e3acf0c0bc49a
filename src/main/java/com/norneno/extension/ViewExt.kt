/*
 * Shorthand visibility setters for views, plus a view lookup deferred until first access, without
 * thread synchronization.
 */
package com.norneno.extension

import android.support.annotation.IdRes
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * The returned Lazy calls findViewById on first read, so the view must be inflated by then.
 */
fun <T : View> View.bind(@IdRes idRes: Int): Lazy<T> = unsafeLazy { findViewById<T>(idRes) }

private fun <T> unsafeLazy(initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE, initializer)
