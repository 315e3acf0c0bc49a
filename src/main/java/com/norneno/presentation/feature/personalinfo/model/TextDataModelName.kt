/*
 * Names the order form's text fields and ties each one to its hint string resource.
 * AbsPersonalInfoView lowercases a constant's name to get its order JSON key, so renaming a
 * constant changes the key that is sent.
 */
package com.norneno.presentation.feature.personalinfo.model

import com.norneno.R

enum class TextDataModelName(val hintResId: Int) {
    NAME(R.string.personal_info_hint_name),
    PHONE(R.string.personal_info_hint_phone),
    EMAIL(R.string.personal_info_hint_email),
    STREET(R.string.personal_info_hint_street),
    HOME(R.string.personal_info_hint_home),
    HOUSING(R.string.personal_info_hint_housing),
    ENTRANCE(R.string.personal_info_hint_entrance),
    CODE(R.string.personal_info_hint_code),
    FLOOR(R.string.personal_info_hint_floor),
    APARTMENT(R.string.personal_info_hint_apartment),
    CHANGE(R.string.personal_info_hint_change),
    PERSONS(R.string.personal_info_hint_persons),
    COMMENT(R.string.personal_info_hint_comment),
    PROMO_CODE(R.string.personal_info_hint_promo_code)
}
