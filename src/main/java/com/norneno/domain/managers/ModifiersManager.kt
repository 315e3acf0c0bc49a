package com.norneno.domain.managers

import com.norneno.data.dto.foods.FoodParameter

class ModifiersManager {

    /** How many modifiers are chosen over all the portions. */
    fun getModifiersCount(portions: List<FoodParameter>): Int =
            portions.sumOf { portion -> portion.categoryModifiers.orEmpty().sumOf { category -> category.modifiers.orEmpty().sumOf { it.count } } }
}
