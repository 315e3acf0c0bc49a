/*
 * Holds one form field's kind, group, required flag, Android input type and display hint.
 */
package com.norneno.presentation.feature.personalinfo.model

data class TextDataModel(
        val name: TextDataModelName,
        val group: String,
        val isRequired: Boolean,
        val inputType: Int,
        val hint: String
)
