package com.norneno

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.view.GravityCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norneno.data.dto.CartItem
import com.norneno.data.ws.services.NorneNoSpiceService
import com.norneno.presentation.feature.locations.activity.LocationActivity
import com.norneno.presentation.feature.main.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.DeliveryServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** The host's part: the server stand-in on loopback, the app pointed at it, RoboSpice's service bound. */
fun startServer(url: String? = null): DeliveryServer? {
    val app = RuntimeEnvironment.getApplication()
    val server = if (url == null) DeliveryServer.start(0, File("stubs/server/data")) else null
    PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("server_url", url ?: "http://127.0.0.1:${server!!.port()}/").commit()
    val service = Robolectric.setupService(NorneNoSpiceService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, NorneNoSpiceService::class.java),
            service.onBind(Intent(app, NorneNoSpiceService::class.java)))
    return server
}

/** The server stand-in on a copy of its data, changed first by the test; the app is pointed at it. */
fun startServerOnCopy(change: (File) -> Unit): DeliveryServer {
    val data = Files.createTempDirectory("data").toFile()
    File("stubs/server/data").copyRecursively(data, true)
    change(data)
    val server = DeliveryServer.start(0, data)
    startServer("http://127.0.0.1:${server.port()}/")
    return server
}

/** A basket row's portions, each as the modifiers chosen for it ("Сыр×1"), joined by "|". */
fun portions(item: CartItem): String = item.uniqueParameters.joinToString("|") { portion ->
    portion.categoryModifiers.orEmpty().flatMap { it.modifiers.orEmpty() }.filter { it.count > 0 }
            .joinToString { "${it.name}×${it.count}" }
}

/** Runs the main looper (answers arrive there) until the condition holds; fails after a bounded time. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

/** Every text shown (visible views only), in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun Activity.screen() = texts(window.decorView)

/** The visible view that shows exactly this text. */
fun View.withText(text: String): View? = when {
    visibility != View.VISIBLE -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

fun Activity.click(text: String) {
    val view = window.decorView.withText(text) ?: throw AssertionError("no \"$text\" on ${screen()}")
    var v: View? = view
    while (v != null && !v.isClickable) v = v.parent as? View
    (v ?: view).performClick()
    idle()
}

/** The last main screen that enter() started, to stop and start it again. */
lateinit var mainController: ActivityController<MainActivity>

/** From the launcher: picks the given rows (country, city...), confirms the dialogs; returns the loaded main screen. */
fun enter(vararg rows: String, from: Intent? = null): MainActivity {
    val location = Robolectric.buildActivity(LocationActivity::class.java, from).setup().get()
    for (row in rows) {
        waitFor(row) { location.screen().contains(row) }
        location.click(row)
    }
    var next: Intent? = null
    waitFor("main screen") {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        next = shadowOf(location).nextStartedActivity
        next?.component?.className == MainActivity::class.java.name
    }
    mainController = Robolectric.buildActivity(MainActivity::class.java, next).setup()
    val main = mainController.get()
    waitFor("pages") { main.findViewById<ViewPager>(R.id.main_view_pager).adapter != null }
    return main
}

fun openPage(main: MainActivity, title: String) {
    main.findViewById<DrawerLayout>(R.id.main_activity_view).openDrawer(GravityCompat.START, false)
    idle()
    main.click(title)
}
