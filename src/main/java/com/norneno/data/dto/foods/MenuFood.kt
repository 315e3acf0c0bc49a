package com.norneno.data.dto.foods

/**
 * The menu as shown: top-level categories; hasParents when they hold sub-categories instead of foods.
 */
class MenuFood(
        var categories: List<CategoryFood>? = null,
        var hasParents: Boolean = false
)
