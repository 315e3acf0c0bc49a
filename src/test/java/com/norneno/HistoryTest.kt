/*
 * Exercises order history end to end under Robolectric. Orders are sent through SendOrderCommand,
 * the app is entered again, and the history list, the details screen and its repeat button are
 * checked against what was sent. The first test rewrites the served menu copy so that repeating
 * the second order is refused. The second test checks that repeat restores each basket row with
 * its own size and modifiers. Both expect the orders to be numbered 1001 and 1002 in the order
 * they were sent.
 */
package com.norneno

import android.app.Activity
import android.support.v4.view.GravityCompat
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norneno.data.ws.response.SendOrderResponse
import com.norneno.domain.background.ILoadListener
import com.norneno.domain.command.SendOrderCommand
import com.norneno.domain.managers.SumManager
import com.norneno.domain.utility.CostFormatUtility
import com.norneno.presentation.feature.basket.fragment.BasketFragment
import com.norneno.presentation.feature.history.activity.HistoryOrderDetailsActivity
import com.norneno.presentation.feature.main.activity.MainActivity
import com.norneno.presentation.feature.main.view.MainActivityView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Order history, order details and repeat order, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    /** Sends the order as the order form does: its JSON through SendOrderCommand on the screen's controller. */
    private fun send(main: MainActivity, items: String) {
        // The contact and address fields are fixed, with cash, no pickup and no pre-order, so only
        // the items differ between calls.
        val order = JsonObject()
        order.addProperty("name", "Иван")
        order.addProperty("phone", "+7 (900) 123-45-67")
        order.addProperty("street", "Ленина")
        order.addProperty("home", "5")
        order.add("items", JsonParser.parseString(items).asJsonArray)
        order.addProperty("pickup", false)
        order.addProperty("preOrder", false)
        order.addProperty("payment", "cash")
        var sent: SendOrderResponse? = null
        main.norneNoController.execute(SendOrderCommand(main, order), object : ILoadListener<SendOrderResponse> {
            // The answer is stored here for waitFor to poll, because it may arrive after execute
            // returns.
            override fun onSuccess(answer: SendOrderResponse) = run { sent = answer }
            override fun onFailure(throwable: Throwable) = throw AssertionError(throwable)
        })
        waitFor("order sent") { sent != null }
        // A response that arrives but reports an error still fails the test.
        assertFalse(sent!!.isError)
    }

    /** Taps the order's row and opens the details screen it starts. */
    private fun openDetails(main: MainActivity, number: String): HistoryOrderDetailsActivity {
        main.click("Заказ № $number")
        // peek, not next, leaves the intent queued, so the later nextStartedActivityForResult on
        // the main screen still finds it.
        val started = shadowOf(main).peekNextStartedActivityForResult().intent
        return Robolectric.buildActivity(HistoryOrderDetailsActivity::class.java, started).setup().get()
    }

    @Test
    fun historyListsSentOrdersShowsDetailsAndRepeatsAnOrder() {
        // A copy of the stand-in's data, so that the menu can change after the orders.
        lateinit var data: File
        // The data directory of the copy is captured so that menu.json can be edited later in the
        // test.
        val server = startServerOnCopy { data = it }
        val first = enter("Россия", "Москва", "Центральный")
        send(first, """[{"id":11,"count":2,"modifiers":[{"id":101,"count":1}]},{"id":41,"count":1,"modifiers":[]}]""")
        send(first, """[{"id":31,"count":1,"modifiers":[]}]""")

        // The next start takes the saved location.
        val main = enter()
        main.findViewById<MainActivityView>(R.id.main_activity_view).openDrawer(GravityCompat.START, false)
        idle()
        main.click("История заказов")
        waitFor("history") { main.screen().contains("Заказ № 1001") }
        val rows = main.screen()
        // 1002 must be present, since an indexOf of -1 falls outside the range, and it must be
        // listed above 1001.
        assertTrue(rows.indexOf("Заказ № 1002") in 0 until rows.indexOf("Заказ № 1001"))

        val details = openDetails(main, "1001")
        val cost = CostFormatUtility.getInstance(main)
        // 2 × (450 + 50) + 120 + delivery 100
        assertTrue(details.screen().containsAll(listOf("1001", "Иван", "Центральный", "Ленина", "5",
                "Маргарита, 30 см", "2 × ${cost.getNewFormatting(450.0)}", "Сыр", "1 × ${cost.getNewFormatting(50.0)}",
                "Морс, 0,5 л", "Итого", cost.getNewFormatting(1220.0))))
        details.click("Повторить заказ")
        waitFor("repeated") { details.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        // The details screen's OK result is passed to the main screen by hand against the request
        // it started, because Robolectric does not deliver results between activities.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idle()
        // A successful repeat switches the main screen to the basket page.
        assertEquals("Корзина", main.supportActionBar!!.title)
        val basket = main.fragmentManager.fragments.filterIsInstance<BasketFragment>().single().view!!
        // The same foods and modifiers as ordered: the basket's total is the order's.
        assertTrue(texts(basket).containsAll(listOf("Маргарита", "2", "Морс", "1", cost.getNewFormatting(1220.0))))

        // None of the second order's foods is on the menu any more.
        val menu = File(data, "menu.json")
        // The file is rewritten in place before the second details screen opens, so its repeat
        // sees the edited menu.
        menu.writeText(menu.readText().replace("1700000000", "1800000000").replace("\"parameterId\":3", "\"parameterId\":9"))
        val other = openDetails(main, "1002")
        other.click("Повторить заказ")
        waitFor("refusal") { other.screen().contains("Блюд из этого заказа больше нет в меню") }
        assertFalse(other.isFinishing)
        server.stop()
    }

    @Test
    fun repeatPutsBackEachRowWithItsOwnSizeAndModifiers() {
        val server = startServer()!!
        val first = enter("Россия", "Москва", "Центральный")
        // Two rows of one size (one with Сыр, one plain) and another size of the same food with Грибы ×2.
        send(first, """[{"id":11,"count":1,"modifiers":[{"id":101,"count":1}]},{"id":11,"count":1,"modifiers":[]},
            {"id":12,"count":1,"modifiers":[{"id":102,"count":2}]}]""")
        val main = enter()
        openPage(main, "История заказов")
        waitFor("history") { main.screen().contains("Заказ № 1001") }
        val details = openDetails(main, "1001")
        details.click("Повторить заказ")
        waitFor("repeated") { details.isFinishing }

        // Expects two rows, one per size. The 30 см row holds both portions sent with id 11, shown
        // as "Сыр×1" and an empty plain one. The 40 см row holds Грибы ×2.
        assertEquals(listOf("30 см: Сыр×1|", "40 см: Грибы×2"),
                main.basket.items.map { "${it.foodParameter.name}: ${portions(it)}" })
        // 450 + 50 + 450 + 650 + 2 × 40
        assertEquals(1680.0, SumManager().getSum(main.basket.items), 0.0)
        server.stop()
    }
}
