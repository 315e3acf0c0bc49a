package com.norneno.domain.managers.menu

import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Modifier
import com.norneno.data.dto.history.CartOrder
import com.norneno.data.dto.history.CartOrderItem
import com.norneno.data.ws.response.FoodItemsResponse

object GetFoodsFromCartOrder {

    fun getFoodsFromCartOrder(cartOrder: CartOrder, response: FoodItemsResponse): List<Food> {
        // Order items whose id matches no food parameter are dropped, so the result can be shorter
        // than the order.
        val foodsForBasket = cartOrder.items.mapNotNull {
            getFoodFromCartOrderItem(it, response)
        }
        if (foodsForBasket.isNotEmpty()) {
            // Categories are only force-unwrapped when at least one food matched.
            settingsInPrice(foodsForBasket, response.categories!!)
        }
        return foodsForBasket
    }

    /**
     * The first food with a parameter matching the item's id wins; that food object from the
     * response is modified in place.
     */
    private fun getFoodFromCartOrderItem(item: CartOrderItem, response: FoodItemsResponse): Food? =
        response.items!!
            .firstNotNullOfOrNull { food ->
                food.parameters
                    ?.withIndex()
                    ?.firstOrNull { it.value.parameterId == item.id }
                    ?.let { (index, _) ->
                        food.setChosenParameters(index)
                        // One chosen parameter per unit: count 3 leaves three entries, count 0
                        // leaves the list empty.
                        food.uniqueParameters.clear()
                        repeat(item.count) {
                            food.uniqueParameters.add(food.chosenParameter)
                        }
                        setModifiersFromCartOrder(
                            item.modifiers,
                            response.modifiers!!,
                            food
                        )
                        food
                    }
            }

    private fun setModifiersFromCartOrder(
        modifiersFromOrder: List<Modifier>?,
        categoryModifiers: List<CategoryModifiers>,
        food: Food
    ) {
        modifiersFromOrder?.let {
            categoryModifiers
                .flatMap { it.modifiers!! }
                .forEach { itemModifierFromCategory ->
                    setCountInModifier(it, itemModifierFromCategory)
                }
            // The whole modifier category list is attached; counts change only for modifiers named
            // in the order.
            food.chosenParameter.categoryModifiers = categoryModifiers
        }
    }

    private fun setCountInModifier(
        modifiersFromOrder: List<Modifier>,
        itemModifierFromCategory: Modifier
    ) {
        modifiersFromOrder.firstOrNull {
            it.id == itemModifierFromCategory.id
        }?.run {
            itemModifierFromCategory.count = count
        }
    }

    private fun settingsInPrice(
        foodsForBasket: List<Food>,
        categories: List<CategoryFood>
    ) {
        foodsForBasket.forEach { food ->
            categories.firstOrNull {
                it.id == food.categoryId
            }?.run {
                food.setInPrice(isInPrice())
                food.setInDiscount(isInDiscounts())
            }
        }
    }
}
