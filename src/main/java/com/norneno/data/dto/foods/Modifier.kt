/*
 * An add-on with its price and chosen count; clone copies these fields into a new object.
 */
package com.norneno.data.dto.foods

import java.io.Serializable

class Modifier(
        var id: Int = 0,
        var name: String? = null,
        var cost: Double = 0.0,
        var count: Int = 0
) : Cloneable, Serializable {

    public override fun clone(): Modifier = super.clone() as Modifier
}
