package com.norneno

import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The sales and notifications pages, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SalesNotificationsTest {

    @Test
    fun salesPageShowsTheSalesAndATapShowsOneWhole() {
        val server = startServer()
        val main = enter("Казахстан")
        openPage(main, "Акции")
        waitFor("sales") { main.screen().containsAll(listOf("Вторая пицца в подарок", "Скидка 10% на самовывоз")) }
        // Three rows in the sales list, though only two sale titles are checked by text.
        assertEquals(3, main.findViewById<RecyclerView>(R.id.sales_recyclerView).adapter!!.itemCount)
        assertEquals("Акции", main.supportActionBar!!.title)
        val text = main.window.decorView.withText("По вторникам при заказе двух пицц 40 см.") as TextView
        // A sale's description starts collapsed to three lines; tapping its title lifts the limit
        // to Int.MAX_VALUE.
        assertEquals(3, text.maxLines)
        main.click("Вторая пицца в подарок")
        assertEquals(Int.MAX_VALUE, text.maxLines)
        server?.stop()
    }

    private fun writeNotifications(data: File, count: Int) {
        val list = JsonArray()
        // Ids run 1..count, and each title and text carries its id, so the assertions can tell
        // notifications apart.
        for (id in 1..count) list.add(JsonObject().apply {
            addProperty("id", id)
            addProperty("title", "Новость $id")
            addProperty("text", "Текст $id")
            addProperty("date", "2024-05-01T10:00:00+03:00")
        })
        // The list is stored under the key "1" in the top-level object.
        File(data, "notifications.json").writeText(JsonObject().apply { add("1", list) }.toString())
    }

    @Test
    fun notificationsPageLoadsPagesAndRefreshes() {
        // A copy of the stand-in's data with more notifications than one page (20).
        lateinit var data: File
        val server = startServerOnCopy { data = it; writeNotifications(it, 25) }
        val main = enter("Россия", "Москва", "Центральный")
        openPage(main, "Уведомления")
        waitFor("first page") { main.screen().contains("Новость 25") }
        val list = main.findViewById<RecyclerView>(R.id.list_notification)
        // 21 rows: the first page of 20 and the loading row.
        assertEquals(20 + 1, list.adapter!!.itemCount) // the first page and the loading row

        // Scrolling to row 20, the loading row, requests the next page. That leaves all 25 and no
        // loading row.
        list.scrollToPosition(20)
        waitFor("next page") { list.adapter!!.itemCount == 25 }
        list.scrollToPosition(24)
        idle()
        // The oldest notification, Новость 1, is reachable at the end of the list.
        assertTrue(main.screen().containsAll(listOf("Новость 1", "Текст 1")))

        // One more notification is written before the refresh.
        writeNotifications(data, 26)
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_notification)
        // The layout keeps its listener in the private field mListener. Reading it by reflection
        // lets the test call onRefresh as a swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("refreshed") { list.adapter!!.itemCount > 0 }
        list.scrollToPosition(0)
        idle()
        // After the refresh the new Новость 26 shows at the top, next to Новость 25.
        assertTrue(main.screen().containsAll(listOf("Новость 26", "Новость 25")))
        server.stop()
    }

    @Test
    fun notificationsPageShowsTheEmptyViewForAChainWithNone() {
        val server = startServer()
        val main = enter("Казахстан")
        openPage(main, "Уведомления")
        // Казахстан's chain has no notifications, so the empty view shows.
        waitFor("empty view") { main.screen().contains("Уведомлений пока нет") }
        main.findViewById<View>(R.id.notification_go_to_menu).performClick()
        idle()
        // The empty view's button returns the pager to page 0, the menu.
        assertEquals(0, main.findViewById<ViewPager>(R.id.main_view_pager).currentItem)
        server?.stop()
    }
}
