package com.norneno

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import com.norneno.MenuTest.Companion.back
import com.norneno.MenuTest.Companion.dialog
import com.norneno.MenuTest.Companion.open
import com.norneno.MenuTest.Companion.startMain
import com.norneno.MenuTest.Companion.tap
import com.norneno.domain.command.GetOrderHistoryCommand
import com.norneno.domain.utility.CostFormatUtility
import com.norneno.presentation.feature.main.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.DeliveryServer
import java.net.HttpURLConnection
import java.net.URL

/** Ordering the basket by delivery, pickup, cash and web payment, and an order beyond stock. */
@RunWith(RobolectricTestRunner::class)
class OrderTest {

    private lateinit var server: DeliveryServer
    /**
     * Keyed by the form's field hints. send sets any field whose hint is not a key to an empty
     * string.
     */
    private val fields = mapOf("Имя*" to "Анна", "Телефон*" to "9001234567", "Улица*" to "Ленина", "Дом*" to "5")

    @Before
    fun setUp() {
        server = startServer()!!
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun userOrdersByDeliveryPickupAndWebPayment() {
        val main = startMain()
        main.add("Кухня", "Пицца", "Маргарита", "Пепперони")
        var form = main.order("Заказать доставку")
        // Without Дом* that field is left empty, and it must carry the required-field error.
        form.send(fields - "Дом*")
        assertEquals(form.getString(R.string.personal_info_error_required), form.fields().first { it.hint == "Дом*" }.error)
        // The default fields map submits the full set.
        form.send()
        form.close("Заказ отправлен")
        main.back(form)
        // After the first send the history holds exactly one order.
        with(orders(main).single()) {
            assertEquals(listOf("Маргарита, 30 см", "Пепперони, 30 см"), cartOrder.items.map { it.name })
            // A delivery order keeps the street and district and has no pickup address.
            assertEquals(listOf("Ленина", "Центральный", null), listOf(street, districtName, pickupAddress))
        }
        assertTrue(main.basket.items.isEmpty())

        main.add("Кухня", "Пицца", "Маргарита", "Пепперони")
        form = main.order("Заберу сам")
        val addresses = form.findViewById<Spinner>(R.id.personal_pickup_address)
        waitFor("pickup addresses") { addresses.adapter != null }
        // Index 1 picks the second pickup address, expected to be ул. Арбат, 10.
        addresses.setSelection(1)
        form.send()
        form.close("Заказ отправлен")
        main.back(form)
        // first() is the pickup order just sent, so the history lists the newest order first.
        assertEquals("ул. Арбат, 10", orders(main).first().pickupAddress)

        main.add("Кухня", "Пицца", "Маргарита", "Пепперони")
        form = main.order("Заказать доставку")
        form.click("Онлайн картой")
        form.send()
        // An unpaid return gives "Заказ не отправлен". The form stays open, so the same form is
        // sent again.
        form.pay(false)
        form.close("Заказ не отправлен")
        form.send()
        form.pay(true)
        // A paid return ends with the web-delay warning instead of the plain sent message.
        form.close(form.getString(R.string.personal_info_warning_web_delay))
        main.back(form)
        assertTrue(main.basket.items.isEmpty())
        // Four orders: the delivery, the pickup and both web-payment sends, the unpaid one
        // included.
        assertEquals(4, orders(main).size)
    }

    @Test
    fun refusesASumUnderTheMinimumAndAnOrderBeyondStock() {
        val main = startMain()
        main.add("Напитки", null, "Морс")
        main.click("Заказать доставку")
        // A single Морс is below the 300 minimum. The dialog quotes that sum in the app's cost
        // format, and no form is started.
        val minSum = CostFormatUtility.getInstance(main).getFormattingString(300.0)
        assertTrue(texts(dialog().window!!.decorView).contains(main.getString(R.string.basket_min_sum, minSum)))
        assertNull(shadowOf(main).peekNextStartedActivity())
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // Three Борщ are added while Морс stays in the basket, giving two basket lines.
        main.add("Кухня", "Супы", "Борщ", "Борщ", "Борщ")
        val form = main.order("Заказать доставку")
        form.send()
        val notInStock = form.getString(R.string.domain_error_not_stock, "Борщ", 2, 3)
        waitFor("not in stock") { ShadowDialog.getShownDialogs().any { texts(it.window!!.decorView).contains(notInStock) } }
        assertTrue(orders(main).isEmpty())
        // The refused order leaves both basket lines in place.
        assertEquals(2, main.basket.items.size)
    }

    /** Opens a category (and a sub-category) and adds one portion of each food; the fab goes to the basket. */
    private fun MainActivity.add(parent: String, category: String?, vararg foods: String) {
        // category is null for a plain category such as Напитки, whose foods show without a second
        // click.
        click(parent)
        val sub = open<Activity>()
        category?.let { sub.click(it) }
        foods.forEach { sub.tap(it, R.id.food_plus) }
        // The fab leaves the sub-menu for the basket; back then hands its result to the main
        // screen.
        sub.findViewById<View>(R.id.fab_to_basket).performClick()
        back(sub)
    }

    private fun MainActivity.order(button: String): Activity {
        click(button)
        return open()
    }

    private fun View.all(): List<View> =
            listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun Activity.fields() = window.decorView.all().filterIsInstance<EditText>()

    private fun Activity.send(values: Map<String, String> = fields) {
        // A field whose hint is missing from values is set to an empty string, which is how a
        // required field is left blank.
        fields().forEach { it.setText(values[it.hint.toString()] ?: "") }
        click("Отправить заказ")
    }

    private fun Activity.close(message: String) {
        // The wait needs the latest dialog to be showing and to contain the message anywhere in
        // its views.
        waitFor(message) { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains(message) } == true }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The WebView's part under Robolectric: the payment page's redirect reaches the WebViewClient. */
    private fun Activity.pay(paid: Boolean) {
        // The payment page is awaited first, since it is started only after the send is answered.
        waitFor("payment page") { shadowOf(this).peekNextStartedActivity() != null }
        val page = open<Activity>()
        val web = page.findViewById<WebView>(R.id.web_payment_view)
        val url = shadowOf(web).lastLoadedUrl
        // The transaction id is everything after "transaction=" in the loaded URL.
        if (paid) server.markPaid(url.substringAfter("transaction="))
        val http = URL(url).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of the payment page's answer can be
        // read directly.
        http.instanceFollowRedirects = false
        // The redirect target goes to the WebViewClient, as the WebView would hand it on during a
        // real load.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, http.getHeaderField("Location"))
        back(page)
    }

    /**
     * The !! fails the test if the command returns no order list.
     */
    private fun orders(main: Activity) = GetOrderHistoryCommand(main).execute().orders!!
}
