/*
 * A past order as the order history returns it. It holds the delivery address in separate parts, a
 * pickup address, the ordered items in cartOrder, and the status changes in actions. Text fields
 * the server leaves out stay null. cartOrder and actions default to empty values when absent.
 */
package com.norneno.data.dto.history

import java.io.Serializable
import java.util.Date

class Order(
        var id: Int = 0,
        var number: String? = null,
        var date: Date? = null,
        var status: String? = null,
        var total: Double = 0.0,
        var pickupAddress: String? = null,
        var name: String? = null,
        var phone: String? = null,
        var districtName: String? = null,
        var street: String? = null,
        var home: String? = null,
        var housing: String? = null,
        var entrance: String? = null,
        var code: String? = null,
        var floor: String? = null,
        var apartment: String? = null,
        var change: String? = null,
        var persons: String? = null,
        var comment: String? = null,
        var cartOrder: CartOrder = CartOrder(),
        var actions: List<OrderAction> = emptyList()
) : Serializable
