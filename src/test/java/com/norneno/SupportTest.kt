package com.norneno

import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.net.NetworkInfo.State
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.JsonParser
import com.norneno.data.dto.ServerErrorDto
import com.norneno.data.ws.response.SendOrderResponse
import com.norneno.domain.background.ILoadListener
import com.norneno.domain.background.NorneNoServerHandler
import com.norneno.domain.command.SendOrderCommand
import com.norneno.domain.errorprocessor.PresentationErrorProcessor
import com.norneno.presentation.feature.menu.activity.SubMenuActivity
import com.octo.android.robospice.exception.NoNetworkException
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class SupportTest {

    @Test
    fun chatGreetsWithTheLastOrderAndNeedsItsFields() {
        val server = startServer()!!
        val main = enter("Россия", "Тверь")
        // The order time is read before and after the send. The greeting may match either, so a
        // minute change during the send still passes.
        val time = SimpleDateFormat("HH:mm d MMMM", Locale.getDefault())
        val before = time.format(Date())
        var sent = false
        // One item with id 41, cash payment and delivery to Ленина, sent straight through the
        // command without the order form.
        val order = JsonParser.parseString("""{"items":[{"id":41,"count":1,"modifiers":[]}],"pickup":false,"payment":"cash",
            "name":"Иван","phone":"+7 (900) 000-00-00","street":"Ленина","home":"1"}""").asJsonObject
        main.norneNoController.execute(SendOrderCommand(main, order), object : ILoadListener<SendOrderResponse> {
            override fun onSuccess(answer: SendOrderResponse) { sent = true }
            // A failed send turns into an AssertionError instead of leaving the wait hanging
            // unnoticed.
            override fun onFailure(throwable: Throwable) = throw AssertionError(throwable)
        })
        waitFor("order sent") { sent }
        val after = time.format(Date())

        // enter with no names reuses the saved location.
        val again = enter()
        openPage(again, "Чат поддержки")
        val web = shadowOf(again.findViewById<WebView>(R.id.norneno_web_view))
        waitFor("greeting") { web.lastLoadDataWithBaseURL != null }
        val greeting = web.lastLoadDataWithBaseURL.data
        // The greeting names the last order's time and the number 1001. The greeting text itself
        // is the assertion's message on failure.
        assertTrue(greeting, listOf(before, after).any { greeting.contains("Здравствуйте! Мой последний заказ от $it, номер 1001.") })

        again.findViewById<View>(R.id.change_location).performClick()
        enter("Казахстан", from = shadowOf(again).nextStartedActivity)
        // For the Казахстан location the chat shows a configuration toast instead of a greeting.
        waitFor("debug toast") { ShadowToast.showedToast("Ошибка настройки: Don't set fields in chat") }
        server.stop()
    }

    @Test
    fun menuShowsFromTheCacheWhenCurrentOrOffline() {
        val server = startServer()!!
        enter("Россия", "Тверь")
        val app = RuntimeEnvironment.getApplication()
        // Marks the cached copy, so only it can show the mark.
        var cached: File? = null
        waitFor("menu cached") {
            // Any cached file containing the quoted category name is taken as the menu's cache.
            cached = app.cacheDir.walk().firstOrNull { it.isFile && it.readText().contains("\"Кухня\"") }
            cached != null
        }
        // The cached copy is renamed, so only a menu read from the cache can show Кухня из кэша.
        cached!!.writeText(cached!!.readText().replace("\"Кухня\"", "\"Кухня из кэша\""))

        // With the server still up, the menu must still come from the cache.
        val current = enter()
        waitFor("cached menu") { current.screen().contains("Кухня из кэша") }

        server.stop()
        // After the server stops, the mobile network is reported disconnected. The menu must then
        // come only from the cache.
        val offline = ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, State.DISCONNECTED)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, offline)
        val noNet = enter()
        waitFor("menu offline") { noNet.screen().contains("Кухня из кэша") }
    }

    @Test
    fun walkThroughMenuAndBasketIsLogged() {
        val server = startServer()!!
        val main = enter("Россия", "Тверь")
        main.click("Напитки")
        // The request keeps the intent that receiveResult needs to match the result back to the
        // main screen.
        val request = shadowOf(main).nextStartedActivityForResult
        val sub = Robolectric.buildActivity(SubMenuActivity::class.java, request.intent).setup().get()
        waitFor("foods") { sub.screen().contains("Морс") }
        sub.findViewById<View>(R.id.food_plus).performClick()
        sub.findViewById<View>(R.id.fab_to_basket).performClick()
        shadowOf(main).receiveResult(request.intent, shadowOf(sub).resultCode, shadowOf(sub).resultIntent)
        idle()
        // counter_plus on the basket page adds one more portion of the same food.
        main.findViewById<View>(R.id.counter_plus).performClick()
        idle()

        val log = ShadowLog.getLogsForTag("Analytics").map { it.msg }
        val expected = listOf("start screen ParentCategoriesMenu in MainActivity", "start screen FoodMenu in SubMenuActivity",
                "FoodItemEventsDto: Click add Item Food / Menu", "BasketEventsDto: Click go to Basket / SubMenu",
                "stop screen ParentCategoriesMenu in MainActivity", "start screen Basket in MainActivity",
                "FoodItemEventsDto: Click add Item Food / Basket")
        // Filtering keeps log order but drops unrelated entries. The expected messages must appear
        // in this order, and other analytics lines are ignored.
        assertEquals(expected, log.filter { it in expected })
        server.stop()
    }

    @Test
    fun serverErrorsReachTheUserWithTheirMessages() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fun shown(description: String, name: String? = null, stock: Int = 0, need: Int = 0): String {
            // A SendOrderResponse carrying error 1, the description, and the food name with its
            // stock and needed counts.
            val answer = SendOrderResponse().apply {
                error = ServerErrorDto(1, description)
                this.name = name
                stockCount = stock
                needCount = need
            }
            // getException turns the response into an exception; processError shows it, and idle
            // lets the dialog appear before its message is read.
            PresentationErrorProcessor(activity).processError(NorneNoServerHandler.getException(answer))
            idle()
            return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
        }
        assertEquals("«Борщ»: в наличии 2, а нужно 3", shown("NOT IN STOCK", "Борщ", 2, 3))
        assertEquals("«Борщ» больше нет в меню", shown("NOT FIND ITEM", "Борщ"))
        assertEquals("Версия приложения устарела. Обновите его", shown("DEPRECATED API"))
        // An unknown description is shown to the user unchanged.
        assertEquals("NEW SERVER TEXT", shown("NEW SERVER TEXT"))
        // A NoNetworkException is reported as a toast rather than a dialog.
        PresentationErrorProcessor(activity).processError(NoNetworkException())
        assertEquals("Нет связи с сервером. Проверьте интернет", ShadowToast.getTextOfLatestToast())
    }
}
