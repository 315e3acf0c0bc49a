package com.norneno.data.dto.history

import com.norneno.data.dto.foods.Modifier
import java.io.Serializable

// id: the FoodParameter.parameterId ordered; cost: the price of one portion
class CartOrderItem(
        var id: Int = 0,
        var name: String? = null,
        var count: Int = 0,
        var cost: Double = 0.0,
        var modifiers: List<Modifier>? = null
) : Serializable
