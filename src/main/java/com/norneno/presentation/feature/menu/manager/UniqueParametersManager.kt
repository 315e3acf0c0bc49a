/*
 * Treats a food's uniqueParameters as a stack of copies of its chosenParameter: incParameter
 * appends a clone stamped with a time-based id, and decParameter drops the newest one.
 */
package com.norneno.presentation.feature.menu.manager

import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.FoodParameter

object UniqueParametersManager {
    fun incParameter(food: Food) {
        food.uniqueParameters.add(cloneParameter(food))
    }

    fun decParameter(food: Food) {
        // Removes the last entry, so on an empty list this throws; each call needs an earlier
        // incParameter.
        food.uniqueParameters.removeAt(food.uniqueParameters.size - 1)
    }

    private fun cloneParameter(food: Food): FoodParameter {
        val parameter = food.chosenParameter.clone()

        parameter.generateUniqueId = "ID_${System.currentTimeMillis()}"

        if (food.isHaveModifier) {
            parameter.categoryModifiers = food.chosenParameter.categoryModifiers!!.map { it.clone() }.toList()
        }

        return parameter
    }
}
