/*
 * Bitmap helpers. One renders a drawable into a new ARGB_8888 bitmap, which ShortcutUtils uses for
 * shortcut icons. The other decodes an image from a content URI and writes it as a JPEG file into
 * an app-named folder of the public Pictures directory.
 */
package com.norneno.presentation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment

import com.norneno.R
import com.norneno.domain.managers.CrashlyticsManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * The bitmap takes the drawable's intrinsic size, so the drawable must report a positive width
     * and height; Bitmap.createBitmap rejects zero or negative sizes.
     */
    fun createBitmapFromDrawable(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Copies the image behind contentUri into a JPEG under public Pictures/<app_name> and returns
     * it. Returns null when the content gives no stream or no image, on IOException,
     * OutOfMemoryError, a failed mkdirs, or a name already taken.
     */
    fun getImageFileFromContentURI(context: Context, contentUri: Uri): File? {
        try {
            val appName = context.resources.getString(R.string.app_name)
            val cacheImageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName)
            // Decoding happens before any directory or file is made, so content that yields no
            // stream or no image returns null without touching storage.
            val bitmap = context.contentResolver.openInputStream(contentUri)?.use { BitmapFactory.decodeStream(it) }
                    ?: return null
            val isDirectoryCreated = makeDirIfNeed(cacheImageDir)
            if (isDirectoryCreated) {
                // The name is the current time in milliseconds plus .jpg. A second call within the
                // same millisecond finds the name taken, so createNewFile returns false and the
                // method returns null.
                val file = File(cacheImageDir, "${System.currentTimeMillis()}$CACHE_TYPE_IMAGE")
                if (file.createNewFile()) {
                    // QUALITY_COMPRESS of 70 is on the 0 to 100 JPEG quality scale.
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_COMPRESS, it) }
                    return file
                }
            }
        } catch (exception: IOException) {
            CrashlyticsManager.logThrowable(exception)
        } catch (error: OutOfMemoryError) {
            CrashlyticsManager.logThrowable(error)
        }
        return null
    }

    /**
     * True when the folder already exists or mkdirs creates it along with any missing parents.
     */
    private fun makeDirIfNeed(cacheImageDir: File): Boolean {
        var isDirectoryCreated = cacheImageDir.exists()
        if (!isDirectoryCreated) {
            isDirectoryCreated = cacheImageDir.mkdirs()
        }
        return isDirectoryCreated
    }
}

private const val CACHE_TYPE_IMAGE = ".jpg"
private const val QUALITY_COMPRESS = 70
