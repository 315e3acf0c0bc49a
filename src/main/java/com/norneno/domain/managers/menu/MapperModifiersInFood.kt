package com.norneno.domain.managers.menu

import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food

/** Gives every parameter of a food its own copy of the modifier groups the food lists by id. */
class MapperModifiersInFood {

    fun map(foods: List<Food>, modifiers: List<CategoryModifiers>?) {
        for (food in foods) {
            val ids = food.modifiers ?: continue
            food.parameters?.forEach { parameter ->
                parameter.categoryModifiers = modifiers?.filter { it.id in ids }?.map { it.clone() }
            }
        }
    }
}
