package com.norneno.domain.managers

import android.content.Context
import java.io.File
import javax.inject.Inject

class ChangeVersionAppManager @Inject constructor(private val context: Context) {

    /** Cached answers were written with the old version's classes, so they are dropped. */
    fun run(oldVersion: Int) {
        File(context.cacheDir, "robospice-cache").deleteRecursively()
    }
}
