package com.norneno.domain.managers

import com.norneno.data.dto.CartItem
import com.norneno.data.dto.foods.CategoryModifiers

class SumManager {

    /** Cost of the chosen modifiers of one portion. */
    fun getModifierCost(categoryModifiers: List<CategoryModifiers>): Double =
            categoryModifiers.sumOf { category -> category.modifiers.orEmpty().sumOf { it.cost * it.count } }

    /** Cost of the basket: every portion with its modifiers. */
    fun getSum(items: List<CartItem>): Double = items.sumOf { item ->
        item.uniqueParameters.sumOf { it.cost + getModifierCost(it.categoryModifiers.orEmpty()) }
    }
}
