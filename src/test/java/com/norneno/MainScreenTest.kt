/*
 * Checks the main screen reached by picking Россия, Москва, Центральный and saving. It covers the
 * drawer rows and pager pages, the sales shortcut routed through LocationActivity, and the dialog
 * raised when version.json demands a newer app. mainAfterPicking walks the picker and confirms the
 * save dialog; open then builds MainActivity from the started intent and waits for the menu. Each
 * test keeps its server in the field, so stop shuts it down afterwards.
 */
package com.norneno

import android.app.Dialog
import android.content.Intent
import android.content.pm.ShortcutManager
import android.support.v4.view.GravityCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.view.ViewGroup
import android.widget.TextView
import com.norneno.presentation.feature.locations.activity.LocationActivity
import com.norneno.presentation.feature.main.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.DeliveryServer
import java.io.File

/** The main screen after a saved location: menu, drawer, pages, shortcuts, version check. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Stays null until a test assigns it; stop then skips it.
     */
    private var server: DeliveryServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    private fun location(intent: Intent? = null) = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()

    /** Saves Россия / Москва / Центральный through the picker; returns the loaded main screen. */
    private fun mainAfterPicking(): MainActivity {
        val picker = location()
        for (name in listOf("Россия", "Москва", "Центральный")) {
            waitFor(name) { picker.screen().contains(name) }
            picker.click(name)
        }
        var dialog: Dialog? = null
        // also keeps whichever dialog was latest when the wait succeeded, so the positive button
        // pressed belongs to the dialog that was showing.
        waitFor("save dialog") { ShadowDialog.getLatestDialog().also { dialog = it }?.isShowing == true }
        (dialog as android.support.v7.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        // Peeks without taking the intent, so open can take it next.
        waitFor("main started") { shadowOf(picker).peekNextStartedActivity() != null }
        return open(shadowOf(picker).nextStartedActivity)
    }

    private fun open(intent: Intent): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Both Кухня and Напитки on screen marks the menu as loaded.
        waitFor("menu") { main.screen().containsAll(listOf("Кухня", "Напитки")) }
        return main
    }

    /**
     * The action bar title names the current page; the assertions compare it to page titles.
     */
    private fun MainActivity.pageTitle() = supportActionBar!!.title.toString()

    @Test
    @Config(qualifiers = "h1000dp") // room for every drawer row
    fun drawerListsEveryPageUnderTheDistrictAndEachRowOpensIt() {
        server = startServer()
        val main = mainAfterPicking()
        assertEquals(app.getString(R.string.title_menu_food), main.pageTitle())

        // The drawer is opened and idle follows before its rows are read.
        main.findViewById<DrawerLayout>(R.id.main_activity_view).openDrawer(GravityCompat.START)
        idle()
        val drawer = main.findViewById<ViewGroup>(R.id.recycler_view_left_drawer)
        val titles = listOf(R.string.title_menu_food, R.string.title_sales, R.string.title_basket, R.string.title_order_history,
                R.string.title_reviews, R.string.title_notifications, R.string.support_chat, R.string.title_about).map { app.getString(it) }
        // The drawer starts with the district heading and the chosen district. One row per page
        // follows, in the same order as the pager's pages.
        assertEquals(listOf(app.getString(R.string.ui_left_menu_district), "Центральный") + titles, texts(drawer))

        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)
        // Reversed order starts with the last page, so each click moves the pager away from where
        // it is. The pager index must equal the title's position in titles.
        for (title in titles.reversed()) {
            drawer.withText(title)!!.performClick()
            idle()
            assertEquals(title, main.pageTitle())
            assertEquals(titles.indexOf(title), pager.currentItem)
        }
    }

    @Test
    fun salesShortcutOpensTheSalesPage() {
        server = startServer()
        mainAfterPicking()
        // Saving a location leaves a dynamic shortcut whose id is idSALE.
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.first { it.id == "idSALE" }

        // The shortcut's intent goes to LocationActivity, which with a saved location finishes at
        // once and starts the main screen.
        val starter = location(shortcut.intent)
        assertTrue(starter.isFinishing)
        val main = open(shadowOf(starter).nextStartedActivity)
        assertEquals(app.getString(R.string.title_sales), main.pageTitle())
        // The sales page is pager index 1.
        assertEquals(1, main.findViewById<ViewPager>(R.id.main_view_pager).currentItem)
    }

    @Test
    fun serverRequiringANewerVersionTellsTheUser() {
        lateinit var data: File
        // startServerOnCopy hands over a writable copy of the server data. Its version.json gets a
        // minimum one above this build's VERSION_CODE.
        server = startServerOnCopy {
            data = it
            File(it, "version.json").writeText("{\"minAppVersion\":${BuildConfig.VERSION_CODE + 1}}")
        }

        mainAfterPicking()
        val message = app.getString(R.string.domain_error_deprecated_api)
        waitFor("deprecated message") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == message
        }
        // The copied data directory is deleted once the message has shown.
        data.deleteRecursively()
    }
}
