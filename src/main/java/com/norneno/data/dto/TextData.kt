package com.norneno.data.dto

/**
 * One field of the order form: name is a TextDataModelName in any case, group the form section.
 */
class TextData(
        var name: String = "",
        var group: String = "",
        var required: Boolean = false
)
