/*
 * Device and build facts: the build's version code, and whether the smallest screen width reaches
 * 600dp.
 */
package com.norneno.domain.utility

import android.content.Context
import com.norneno.BuildConfig

object DomainUtils {

    fun getCurrentAppVersionCode(context: Context): Int = BuildConfig.VERSION_CODE

    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
