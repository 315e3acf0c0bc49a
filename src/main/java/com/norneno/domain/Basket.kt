package com.norneno.domain

import com.norneno.data.dto.CartItem
import com.norneno.data.dto.foods.Food

/** The one basket of the app (see AppModule): a row per food and chosen parameter. */
class Basket {

    val items: MutableList<CartItem> = ArrayList()

    /** Puts the food's current portions in its row; a food with no portions left leaves the basket. */
    fun addFoodItem(food: Food) {
        val index = indexOf(food)
        val item = CartItem(food, food.chosenParameter, ArrayList(food.uniqueParameters))
        when {
            food.uniqueParameters.isEmpty() -> if (index >= 0) items.removeAt(index)
            index >= 0 -> items[index] = item
            else -> items.add(item)
        }
    }

    fun removeItem(food: Food) {
        val index = indexOf(food)
        if (index >= 0) {
            items.removeAt(index)
        }
    }

    fun clear() {
        items.clear()
    }

    private fun indexOf(food: Food) = items.indexOfFirst {
        it.food.id == food.id && it.foodParameter.parameterId == food.chosenParameter.parameterId
    }
}
