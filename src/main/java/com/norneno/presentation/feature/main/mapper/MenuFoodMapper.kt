/*
 * Builds a MenuFood from a food-items response and the current basket by handing the same response
 * item list to three helper steps in a fixed order, then returning what the categories step
 * produces.
 */
package com.norneno.presentation.feature.main.mapper

import com.norneno.data.dto.foods.MenuFood
import com.norneno.data.ws.response.FoodItemsResponse
import com.norneno.domain.Basket
import com.norneno.domain.managers.menu.MapperCartItemInFood
import com.norneno.domain.managers.menu.MapperModifiersInFood
import com.norneno.domain.managers.menu.ReformatFoodsInCategoriesManager

object MenuFoodMapper {

    fun map(
            response: FoodItemsResponse,
            basket: Basket
    ): MenuFood {
        MapperCartItemInFood().run {
            // Throws NullPointerException if the response has no items list, and the final call
            // does the same when categories is null.
            removeNotExistsFoodInBasket(response.items!!, basket.items)
            savingFoods(response.items!!, basket.items)
        }

        MapperModifiersInFood().map(response.items!!, response.modifiers)

        return ReformatFoodsInCategoriesManager().run(response.items!!, response.categories!!)
    }
}
