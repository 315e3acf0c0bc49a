package com.norneno.data.dto

import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.FoodParameter

/**
 * One basket row: a food with its chosen parameter and one copy of that parameter per portion.
 */
class CartItem(
        val food: Food,
        val foodParameter: FoodParameter,
        var uniqueParameters: MutableList<FoodParameter>
)
