package com.norneno.data.dto.foods

import java.io.Serializable

/**
 * A size/price variant of a food. generateUniqueId tells apart the copies made per portion.
 */
class FoodParameter(
        var parameterId: Int = 0,
        var name: String? = null,
        var cost: Double = 0.0,
        var generateUniqueId: String? = null,
        var categoryModifiers: List<CategoryModifiers>? = null
) : Cloneable, Serializable {

    // Shallow: the copy shares categoryModifiers until the caller replaces them.
    public override fun clone(): FoodParameter = super.clone() as FoodParameter
}
