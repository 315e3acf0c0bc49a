package com.norneno.domain.managers.menu

import com.norneno.data.dto.CartItem
import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.Food

/** Shows the basket's portions and chosen parameters on the foods of the menu. */
class MapperCartItemInFood {

    fun savingFoods(foods: List<Food>, items: List<CartItem>) {
        for (food in foods) {
            food.uniqueParameters.clear()
            val item = items.firstOrNull { it.food.id == food.id } ?: continue
            food.chosenParameters = food.parameters!!.indexOfFirst { it.parameterId == item.foodParameter.parameterId }
            food.uniqueParameters.addAll(item.uniqueParameters)
        }
    }

    fun savingCategories(categories: List<CategoryFood>, items: List<CartItem>) {
        for (category in categories) {
            category.foods?.let { savingFoods(it, items) }
            category.subCategories?.let { savingCategories(it, items) }
        }
    }

    /** Drops the rows whose food or parameter the new menu no longer has. */
    fun removeNotExistsFoodInBasket(foods: List<Food>, items: MutableList<CartItem>) {
        items.removeAll { item ->
            foods.none { food ->
                food.id == item.food.id && food.parameters?.any { it.parameterId == item.foodParameter.parameterId } == true
            }
        }
    }
}
