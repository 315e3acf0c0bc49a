/*
 * Exercises the menu and basket through the real screens. startMain walks the location picker to a
 * loaded MainActivity; open replays the last started intent into a new activity; tap clicks a
 * button inside the FoodItemView that holds a food name. back delivers a finished child's result
 * to its parent, which is how the modifiers screen's changes reach the sub-menu. OrderTest reuses
 * these companion helpers, and each test here gets a server from setUp that tearDown stops.
 */
package com.norneno

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.norneno.data.SettingsPrefs
import com.norneno.data.dto.delivery.DeliveryInfo
import com.norneno.domain.Globals
import com.norneno.presentation.feature.locations.activity.LocationActivity
import com.norneno.presentation.feature.main.activity.MainActivity
import com.norneno.presentation.feature.menu.view.FoodItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.DeliveryServer
import java.util.Calendar

/** The menu with a parent category (Кухня: Пицца, Супы) and a plain one (Напитки). */
@RunWith(RobolectricTestRunner::class)
class MenuTest {

    /**
     * lateinit because setUp assigns it before every test.
     */
    private lateinit var server: DeliveryServer

    @Before
    fun setUp() {
        // The !! makes setUp fail at once if startServer returns null.
        server = startServer()!!
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun userFillsTheBasketInASubMenu() {
        val main = startMain()
        main.click("Кухня")
        val sub = main.open<Activity>()
        sub.click("Пицца")
        // Two pluses on Маргарита; its count row is checked below as 2.
        repeat(2) { sub.tap("Маргарита", R.id.food_plus) }
        // The parameters dialog for Пепперони takes its second item (position 1, id 1).
        sub.tap("Пепперони", R.id.food_parameters)
        dialog().listView.performItemClick(null, 1, 1)
        repeat(2) { sub.tap("Пепперони", R.id.food_plus) }
        sub.tap("Маргарита", R.id.food_modifiers)
        val modifiers = sub.open<Activity>()
        (modifiers.window.decorView.withText("Сыр")!!.parent as View).findViewById<View>(R.id.modifier_plus).performClick()
        modifiers.click("Готово")
        // Готово finishes the modifiers screen, and back hands its result to the sub-menu.
        sub.back(modifiers)
        sub.tap("Пепперони", R.id.food_minus)

        // Each expected line pairs a food with its parameter name and the portions text.
        // Pepperoni's 40 см comes from the dialog's second item.
        assertEquals(listOf("Маргарита 30 см: Сыр×1|", "Пепперони 40 см: "),
                main.basket.items.map { "${it.food.name} ${it.foodParameter.name}: ${portions(it)}" })
        // The sub-menu's count for Маргарита reflects the two pluses.
        assertEquals("2", sub.food("Маргарита").findViewById<TextView>(R.id.food_count).text.toString())

        // Opened again, the parent category shows the basket's count, and plus goes on from it.
        main.click("Кухня")
        val again = main.open<Activity>()
        again.click("Пицца")
        assertEquals("2", again.food("Маргарита").findViewById<TextView>(R.id.food_count).text.toString())
        again.tap("Маргарита", R.id.food_plus)
        // Three entries after one more plus shows the reopened screen continued from the basket's
        // 2 instead of starting again.
        assertEquals(3, main.basket.items.first { it.food.name == "Маргарита" }.uniqueParameters.size)
    }

    @Test
    fun plusOutsideWorkingHoursNeedsPreOrder() {
        val main = startMain()
        // The current time in minutes since midnight.
        val now = Calendar.getInstance().run { get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) }
        // m % 1440 wraps past midnight. At 23:30 (1410), now + 60 = 1470 becomes 30, which formats
        // as 00:30.
        val time = { m: Int -> "%02d:%02d".format(m % 1440 / 60, m % 60) }
        (main.application as Globals).settingsDao.saveDeliveryInfo(DeliveryInfo(time(now + 60), time(now + 120)))
        main.click("Напитки")
        val sub = main.open<Activity>()

        sub.tap("Морс", R.id.food_plus)
        // A closed shop refuses the plus with a toast and leaves the basket empty.
        assertEquals(main.getString(R.string.error_shop_closed), ShadowToast.getTextOfLatestToast())
        assertTrue(main.basket.items.isEmpty())

        // With pre-order mode on, the same plus adds Морс.
        SettingsPrefs.setIsPreOrderMode(main, true)
        sub.tap("Морс", R.id.food_plus)
        assertEquals(listOf("Морс"), main.basket.items.map { it.food.name })
    }

    companion object {
        /** The first start: Россия, Москва, Центральный, the save-location notice, then the menu. */
        fun startMain(): MainActivity {
            val location = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
            waitFor("countries") { location.screen().contains("Россия") }
            listOf("Россия", "Москва", "Центральный").forEach { location.click(it) }
            // The only dialog expected here is the save-location notice, confirmed with its
            // positive button.
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waits for the picker to start the main screen once the save completes.
            waitFor("registration") { shadowOf(location).peekNextStartedActivity() != null }
            val main = location.open<MainActivity>()
            waitFor("menu") { main.screen().contains("Кухня") }
            return main
        }

        /**
         * The cast throws if the latest dialog is not an appcompat AlertDialog, or if there is
         * none.
         */
        fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

        /** Starts what was started last, its intent passed through a Parcel as Android does. */
        fun <T : Activity> Activity.open(): T {
            // nextStartedActivity takes the intent off the queue. With nothing started, the error
            // names the activity.
            val intent = shadowOf(this).nextStartedActivity ?: throw AssertionError("nothing started from $this")
            val parcel = Parcel.obtain()
            // The intent is written to a parcel and the position is rewound to 0 before reading. A
            // copy is rebuilt from it, so extras must survive parcelling as on a device.
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            // The rebuilt extras get a class loader before anything reads them.
            val copy = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
            // The parcel is recycled only after the copy is built.
            parcel.recycle()
            @Suppress("UNCHECKED_CAST")
            return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, copy).setup().get()
        }

        /** Hands the finished child's result to this activity (and to the fragment that asked). */
        fun Activity.back(child: Activity) {
            // The child must have called finish, or no result is ready to hand back.
            assertTrue("$child still open", child.isFinishing)
            // receiveResult matches the result to the request by the child's intent, then idle
            // lets the parent handle it.
            shadowOf(this).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
            idle()
        }

        fun Activity.food(name: String): View =
                generateSequence(window.decorView.withText(name)) { it.parent as? View }.first { it is FoodItemView }

        fun Activity.tap(food: String, id: Int) {
            // The view id is looked up inside that food's own item, so each food's buttons stay
            // separate.
            food(food).findViewById<View>(id).performClick()
            idle()
        }
    }
}
