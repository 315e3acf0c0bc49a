/*
 * Converts a TextData record into a TextDataModel. The name string becomes a TextDataModelName
 * constant, and that constant then picks both the keyboard input type and the hint resource. A
 * required field gets an asterisk appended to its hint.
 */
package com.norneno.presentation.feature.personalinfo.model

import android.content.Context
import android.text.InputType

import com.norneno.data.dto.TextData
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName.*

import java.util.Locale

object TextDataModelMapper {

    fun map(context: Context, textData: TextData): TextDataModel {
        val name = getName(textData)
        return TextDataModel(name,
                textData.group,
                textData.required,
                getInputType(name),
                getHint(context, name, textData.required))
    }

    /**
     * Combines Android InputType flags with bitwise or. For example, COMMENT gets text class plus
     * sentence capitalisation plus multi-line. PROMO_CODE shares the phone keypad with PHONE, and
     * names not listed fall back to plain text.
     */
    private fun getInputType(name: TextDataModelName): Int {
        return when (name) {
            NAME, STREET -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            PHONE -> InputType.TYPE_CLASS_PHONE
            EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            PROMO_CODE -> InputType.TYPE_CLASS_PHONE
            COMMENT -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            ENTRANCE, FLOOR, APARTMENT, CHANGE, PERSONS -> InputType.TYPE_CLASS_NUMBER
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    /**
     * For example, a required field whose hint resource reads "Name" yields "Name*".
     */
    private fun getHint(context: Context, name: TextDataModelName, isRequired: Boolean): String {
        var hint = context.getString(name.hintResId)
        if (isRequired) {
            hint += "*"
        }
        return hint
    }

    /**
     * Locale.US keeps uppercasing independent of the device locale; under Turkish rules "i" would
     * become a dotted capital and fail to match. valueOf throws IllegalArgumentException when no
     * constant matches, so an unknown name aborts map.
     */
    fun getName(textData: TextData): TextDataModelName {
        return TextDataModelName.valueOf(textData.name.toUpperCase(Locale.US))
    }
}
