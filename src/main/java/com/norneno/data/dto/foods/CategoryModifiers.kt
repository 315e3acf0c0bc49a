package com.norneno.data.dto.foods

import java.io.Serializable

/**
 * A group of modifiers; required means at least one of them must be chosen.
 */
class CategoryModifiers(
        var id: Int = 0,
        var name: String? = null,
        var required: Boolean = false,
        var modifiers: List<Modifier>? = null
) : Cloneable, Serializable {

    // The modifiers are cloned too, so counts set on the copy stay on the copy.
    public override fun clone(): CategoryModifiers =
            (super.clone() as CategoryModifiers).also { copy -> copy.modifiers = modifiers?.map { it.clone() } }
}
