package com.norneno.domain.managers.menu

import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.FoodParameter
import com.norneno.data.dto.foods.Modifier
import com.norneno.data.dto.history.CartOrder
import com.norneno.data.dto.history.CartOrderItem
import com.norneno.data.ws.response.FoodItemsResponse
import com.norneno.presentation.feature.menu.manager.UniqueParametersManager

object GetFoodsFromCartOrder {

    fun getFoodsFromCartOrder(cartOrder: CartOrder, response: FoodItemsResponse): List<Food> {
        // Each parameter gets its own copy of the modifier groups its food offers, as on the menu.
        MapperModifiersInFood().map(response.items!!, response.modifiers)
        val foodsByParameter = HashMap<Int, Food>()
        // Order items whose id matches no food parameter are dropped, so the result can be shorter
        // than the order; rows of one parameter share one food.
        val foodsForBasket = cartOrder.items.mapNotNull {
            getFoodFromCartOrderItem(it, response, foodsByParameter)
        }.distinct()
        if (foodsForBasket.isNotEmpty()) {
            // Categories are only force-unwrapped when at least one food matched.
            settingsInPrice(foodsForBasket, response.categories!!)
        }
        return foodsForBasket
    }

    /**
     * The first food with a parameter matching the item's id wins; a copy of it is made once for
     * each ordered parameter and holds that parameter's portions.
     */
    private fun getFoodFromCartOrderItem(
        item: CartOrderItem,
        response: FoodItemsResponse,
        foodsByParameter: MutableMap<Int, Food>
    ): Food? =
        response.items!!
            .firstNotNullOfOrNull { food ->
                food.parameters
                    ?.withIndex()
                    ?.firstOrNull { it.value.parameterId == item.id }
                    ?.let { (index, _) ->
                        foodsByParameter.getOrPut(item.id) {
                            food.clone().apply { setChosenParameters(index) }
                        }.apply {
                            // One copy of the chosen parameter per unit, as the menu's plus makes
                            // it, with this row's modifiers: count 0 adds none.
                            repeat(item.count) {
                                UniqueParametersManager.incParameter(this)
                                setModifiersFromCartOrder(item.modifiers, uniqueParameters.last())
                            }
                        }
                    }
            }

    private fun setModifiersFromCartOrder(
        modifiersFromOrder: List<Modifier>?,
        parameter: FoodParameter
    ) {
        modifiersFromOrder?.let {
            // Counts change only for modifiers named in the order.
            parameter.categoryModifiers.orEmpty()
                .flatMap { it.modifiers!! }
                .forEach { itemModifierFromCategory ->
                    setCountInModifier(it, itemModifierFromCategory)
                }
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
