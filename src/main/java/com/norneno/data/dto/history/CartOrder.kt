package com.norneno.data.dto.history

import com.norneno.data.dto.DiscountType
import java.io.Serializable

// discount: percent; discountPickup: percent or sum as discountType says
class CartOrder(
        var items: List<CartOrderItem> = emptyList(),
        var discount: Int? = null,
        var discountPickup: String? = null,
        var discountType: DiscountType? = null
) : Serializable
