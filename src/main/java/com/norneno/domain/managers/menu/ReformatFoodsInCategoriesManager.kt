/*
 * Builds the menu tree in place. Each category gets the foods and child categories that point at
 * it, its foods take its price and discount flags, and the top-level categories form the MenuFood.
 */
package com.norneno.domain.managers.menu

import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.MenuFood

/** Puts the foods into their categories and the categories under their parents (parentId 0 = top level). */
class ReformatFoodsInCategoriesManager {

    fun run(foods: List<Food>, categories: List<CategoryFood>): MenuFood {
        for (category in categories) {
            category.foods = foods.filter { it.categoryId == category.id }
            category.subCategories = categories.filter { it.parentId == category.id }
            // Only the foods filtered just above get this category's flags.
            category.foods.forEach {
                it.setInPrice(category.isInPrice())
                it.setInDiscount(category.isInDiscounts())
            }
        }
        val topCategories = categories.filter { it.parentId == 0 }
        // The second argument is true when any top category has children.
        return MenuFood(topCategories, topCategories.any { it.subCategories.isNotEmpty() })
    }
}
