/*
 * Checks Basket, SumManager and DeliveryManager on one food with two sizes: same-size additions
 * share a row, and modifiers add to the sum. The working hours are built relative to the current
 * time, so the result does not depend on when the test runs.
 */
package com.norneno

import com.google.gson.Gson
import com.norneno.data.dto.delivery.DeliveryInfo
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Modifier
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import com.norneno.domain.Basket
import com.norneno.domain.managers.DeliveryManager
import com.norneno.domain.managers.SumManager
import com.norneno.presentation.feature.menu.manager.UniqueParametersManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** Rows per food and parameter, the sum with modifiers, the minimum sum, working hours past midnight. */
class BasketRulesTest {

    @Test
    fun basketSumAndDeliveryRules() {
        val food = Gson().fromJson("""{"id":1,"parameters":[{"parameterId":11,"cost":450},{"parameterId":12,"cost":650}]}""", Food::class.java)
        val basket = Basket()
        repeat(2) { UniqueParametersManager.incParameter(food); basket.addFoodItem(food) }
        food.uniqueParameters[0].categoryModifiers = listOf(CategoryModifiers(modifiers = listOf(Modifier(cost = 50.0, count = 2))))
        food.chosenParameters = 1
        food.uniqueParameters.clear()
        UniqueParametersManager.incParameter(food)
        basket.addFoodItem(food)
        assertEquals(listOf(2, 1), basket.items.map { it.uniqueParameters.size })
        // The sum is 450 × 2 for the first row, plus 50 × 2 for the modifier on its first entry,
        // plus 650 for the second row, which comes to 1650.
        assertEquals(450 * 2 + 50 * 2 + 650.0, SumManager().getSum(basket.items), 0.0)
        food.uniqueParameters.clear()
        basket.addFoodItem(food)
        assertEquals(listOf(11), basket.items.map { it.foodParameter.parameterId })

        val now = Calendar.getInstance().run { get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) }
        // Takes minutes past midnight shifted by m, wraps them at 1440 and formats them as HH:mm.
        // For example, at 23:30 (1410), time(60) gives 1470 % 1440 = 30, which is "00:30".
        val time = { m: Int -> ((now + m) % 1440).let { "%02d:%02d".format(it / 60, it % 60) } }
        val hours = { from: Int, to: Int -> DeliveryManager(City(), District(), DeliveryInfo(time(from), time(to), 300.0)) }
        // The window from one to two hours ahead leaves now outside it. Swapped, the window runs
        // past midnight and covers now.
        assertTrue(hours(60, 120).checkInNotWork())
        assertFalse(hours(120, 60).checkInNotWork())
        assertEquals(listOf(true, false), listOf(299.0, 300.0).map { hours(0, 1).isLessMinSum(it) })
    }
}
