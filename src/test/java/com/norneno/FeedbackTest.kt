/*
 * Drives the feedback page end to end under Robolectric against a local server. One feedback is
 * first refused twice by the form's own checks and then sent with text only. A second is sent with
 * an image, after the permission request and a refused pick. A fresh start must then list both.
 * The server's stored feedbacks show the refused attempts sent nothing, and stopping the server
 * checks that a failed refresh shows an error but keeps the earlier list.
 */
package com.norneno

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import com.karumi.dexter.DexterActivity
import com.norneno.presentation.feature.feedback.activity.SendFeedBackActivity
import com.norneno.presentation.feature.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL

/**
 * Native graphics really encodes and decodes bitmaps, which the attached PNG and the width and
 * height check rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Dexter's classes lack the JVM's stack map frames; instrumenting them lets Robolectric recompute the frames.
@Config(instrumentedPackages = ["com.karumi.dexter"])
class FeedbackTest {

    @Test
    fun sendsFeedbackWithTextOnlyAndWithAnImage() {
        val server = startServer()!!
        val main = enter("Россия", "Тверь")
        openPage(main, "Отзывы")
        waitFor("feedbacks") { main.screen().contains("Пицца остыла.") }

        val first = writeFeedback(main)
        // The first press has empty text and the second has no liked or disliked choice. Each must
        // show its notice, and only the third press sends.
        first.click("Отправить")
        waitFor("empty text notice") { first.screen().contains("Напишите текст отзыва") }
        first.findViewById<EditText>(R.id.feedback_text).setText("Всё вкусно")
        first.click("Отправить")
        waitFor("no type notice") { first.screen().contains("Отметьте, понравилось ли вам") }
        first.click("Понравилось")
        first.click("Отправить")
        // Waiting for isFinishing waits out the asynchronous send, since the screen closes only
        // after it.
        waitFor("first sent") { first.isFinishing }

        val second = writeFeedback(main)
        second.findViewById<EditText>(R.id.feedback_text).setText("Фото заказа")
        second.click("Не понравилось")
        val app = RuntimeEnvironment.getApplication()
        second.findViewById<View>(R.id.feedback_attach_image).performClick()
        // Dexter asks through its own activity (Android starts only declared ones); the user allows both.
        val ask = shadowOf(second).nextStartedActivity
        // getActivityInfo throws if the started activity is not declared in the manifest, so this
        // checks that DexterActivity can really be started.
        app.packageManager.getActivityInfo(ask.component!!, 0)
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, ask).setup().get()
        // This is the request Dexter's activity made; its request code and permissions are echoed
        // back in the result below.
        val asked = shadowOf(dexter).lastRequestedPermission
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // IntArray(2) holds two zeros, which is PERMISSION_GRANTED for both permissions, matching
        // the grant just made.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2))
        idle()
        val pick = shadowOf(second).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Content that is no image is refused with a notice.
        val notImage = Uri.parse("content://media/external/images/media/6")
        shadowOf(app.contentResolver).registerInputStream(notImage, "no image".byteInputStream())
        shadowOf(second).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(notImage))
        waitFor("refused image") { second.screen().contains("Не удалось прикрепить изображение") }
        val png = File(app.cacheDir, "photo.png")
        png.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://media/external/images/media/7")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        // The same pick request gets its second result, the real 8 × 6 PNG whose size is compared
        // with the server's copy at the end.
        shadowOf(second).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        second.click("Отправить")
        waitFor("second sent") { second.isFinishing }

        // The page keeps its first load; the app started again shows the list anew.
        val again = enter()
        openPage(again, "Отзывы")
        waitFor("both in the list") { again.screen().containsAll(listOf("Всё вкусно", "Фото заказа")) }
        // The refused attempts never reached the server: two seeded feedbacks and the two sent.
        val stored = JsonParser.parseString(URL("http://127.0.0.1:${server.port()}/get_feedbacks").readText())
                .asJsonObject.getAsJsonArray("feedBacks").map { it.asJsonObject }
        assertEquals(4, stored.size)
        // The stored image field is a URL; decoding what it serves shows the picture reached the
        // server at its original size.
        val image = URL(stored.first { it["text"].asString == "Фото заказа" }["image"].asString).openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(8, image.width)
        assertEquals(6, image.height)

        // A refresh that fails shows the error; back on the page, the list loaded before shows again.
        server.stop()
        pullToRefresh(again.findViewById(R.id.swipe_refresh_feedback))
        waitFor("refresh error") { again.screen().contains("Не удалось загрузить отзывы") }
        mainController.pause().stop().restart().resume()
        idle()
        assertTrue(again.screen().containsAll(listOf("Всё вкусно", "Пицца остыла.")))
    }

    /** What a pull on the list starts; the pull's own animation ends only on drawn frames, which no test draws. */
    private fun pullToRefresh(layout: SwipeRefreshLayout) =
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                    .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /**
     * Presses the send-feedback button, checks that the started intent targets
     * SendFeedBackActivity, and builds that activity from the intent. Robolectric records started
     * activities but does not launch them.
     */
    private fun writeFeedback(main: MainActivity): Activity {
        main.findViewById<View>(R.id.fab_to_send_feedback).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SendFeedBackActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SendFeedBackActivity::class.java, intent).setup().get()
    }
}
