package com.norneno

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.norneno.data.SharedPrefUtil
import com.norneno.data.ws.services.UpdateDataService
import com.norneno.domain.managers.ImageUrlManager
import com.norneno.presentation.feature.locations.activity.LocationActivity
import com.norneno.presentation.feature.main.activity.MainActivity
import com.norneno.presentation.feature.menu.activity.SubMenuActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.DeliveryServer
import java.io.File

/** Choosing the location at first start, registration, the fast path and a change of location. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {

    /**
     * The Robolectric application, used to read string resources and the saved preferences.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Nullable because failedLoadShowsTheError never assigns it; the safe call in stop then does
     * nothing.
     */
    private var server: DeliveryServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    /**
     * Runs the full setup lifecycle with an optional intent, so a change-location intent taken
     * from MainActivity can be replayed into a fresh picker.
     */
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()

    /**
     * Names are handled in order, and each one is awaited before its click. The next list
     * (country, then city, then district) only shows after the previous pick.
     */
    private fun pick(activity: Activity, vararg names: String) = names.forEach { name ->
        waitFor(name) { activity.screen().contains(name) }
        activity.click(name)
    }

    /** Answers OK to the dialog that shows this message. */
    private fun ok(message: String) {
        // Captured inside the wait, so the dialog clicked is the one that matched, not a later
        // one.
        var dialog: Dialog? = null
        waitFor(message) {
            dialog = ShadowDialog.getLatestDialog()
            // Requiring both a showing dialog and the exact message keeps an older dismissed
            // dialog, or a different notice, from satisfying the wait.
            dialog?.isShowing == true && dialog!!.findViewById<TextView>(android.R.id.message).text == message
        }
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun startedMain(activity: Activity): Intent {
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity then takes it, so
        // the intent can be returned to the caller.
        waitFor("main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The picker must be finishing as well, not just have started the main screen.
        assertTrue(activity.isFinishing)
        return intent
    }

    @Test
    fun newUserPicksFromTheListsThenNextStartTakesTheFastPath() {
        server = startServer()
        val first = start()
        pick(first, "Россия", "Москва", "Центральный")
        ok(app.getString(R.string.locations_save_message))
        startedMain(first)
        assertEquals(1, SharedPrefUtil.getUserId(app))
        assertEquals(1, SharedPrefUtil.getChainId(app))

        // A second start with a saved location shows no lists and goes straight to the main
        // screen.
        val second = start()
        startedMain(second)
        // generateSequence drains the started-service queue until it yields null, so every service
        // the second start launched is searched, not only the first.
        val services = generateSequence { shadowOf(second).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(services.contains(UpdateDataService::class.java.name))
    }

    @Test
    fun loneCityAndDistrictAreChosenWithAMessageAndAnotherCountryEmptiesTheBasket() {
        server = startServer()
        val location = start()
        // Only Казахстан is picked; the auto-choose message names Алматы and Медеуский, and it
        // must come before the save message.
        pick(location, "Казахстан")
        ok(app.getString(R.string.locations_auto_choose, "Алматы", "Медеуский"))
        ok(app.getString(R.string.locations_save_message))
        // The main screen is built from the very intent the picker started.
        val main = Robolectric.buildActivity(MainActivity::class.java, startedMain(location)).setup().get()

        // A food in the basket through the menu: a parent category of foods, then its plus.
        pick(main, "Напитки")
        // The category click started SubMenuActivity; its intent is replayed here to build that
        // screen.
        val sub = Robolectric.buildActivity(SubMenuActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("foods") { sub.screen().contains("Морс") }
        // findViewById returns the first food_plus in the sub-menu, which adds the awaited Морс.
        sub.findViewById<TextView>(R.id.food_plus).performClick()
        assertEquals(1, main.basket.items.size)

        // Change location starts a new picker. Picking Россия there must empty the basket still
        // held by this main screen.
        main.findViewById<TextView>(R.id.change_location).performClick()
        val again = start(shadowOf(main).nextStartedActivity)
        pick(again, "Россия", "Москва", "Центральный")
        startedMain(again)
        assertTrue(main.basket.items.isEmpty())
    }

    @Test
    fun anotherCityOfTheSameCountryMovesTheImageAddresses() {
        server = startServer()
        val main = enter("Россия", "Москва", "Центральный")
        // Sales image URLs carry the chain and branch ids. Switching to Тверь moves the branch
        // from 1 to 2, while the chain stays 1.
        assertTrue(ImageUrlManager.getSalesImgUrl(main).contains("/chains/1/images/branches/1/"))
        main.findViewById<TextView>(R.id.change_location).performClick()
        // Only two names are given for Тверь, so no district is picked from a list.
        enter("Россия", "Тверь", from = shadowOf(main).nextStartedActivity)
        assertTrue(ImageUrlManager.getSalesImgUrl(main).contains("/chains/1/images/branches/2/"))
    }

    @Test
    fun withOneCountryARestartKeepsTheOneCityList() {
        // The copied locations.json is rewritten to hold only its first element, wrapped back in
        // an array. The picker then waits on a city (Тверь) with no country clicked.
        server = startServerOnCopy { data ->
            val locations = File(data, "locations.json")
            locations.writeText("[${JsonParser.parseString(locations.readText()).asJsonArray[0]}]")
        }
        val controller = Robolectric.buildActivity(LocationActivity::class.java).setup()
        val location = controller.get()
        waitFor("cities") { location.screen().contains("Тверь") }

        // A full pause, stop, restart and resume cycle. The city must then appear exactly once, so
        // the restart must not add a second copy of the list.
        controller.pause().stop().restart().resume()
        // Waits for the progress view to hide before counting.
        waitFor("no load") { location.findViewById<View>(R.id.progress_view).visibility != View.VISIBLE }
        assertEquals(1, location.screen().count { it == "Тверь" })
    }

    @Test
    fun failedLoadShowsTheError() {
        // The server is stopped before the activity starts, so the locations request has nothing
        // to reach, and the error text is awaited.
        startServer()!!.stop()
        val activity = start()
        waitFor("error") { activity.screen().contains(app.getString(R.string.error_loading_location)) }
    }
}
