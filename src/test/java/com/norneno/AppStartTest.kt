package com.norneno

import android.graphics.Bitmap
import android.graphics.Canvas
import com.norneno.presentation.feature.locations.activity.LocationActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start as Android does it: Globals, then the launcher LocationActivity against the server stand-in.
 * Also the README's start example: with -Dserver.url it uses a running stand-in, prints the screen and saves
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun startShowsTheCountries() {
        val server = startServer(System.getProperty("server.url"))
        val activity = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        waitFor("countries") { activity.screen().contains("Казахстан") }
        assertTrue(activity.screen().contains("Россия"))

        println("Screen: " + activity.screen().filter { it.isNotBlank() })
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        server?.stop()
    }
}
