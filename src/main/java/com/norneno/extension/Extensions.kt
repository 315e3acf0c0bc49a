package com.norneno.extension

import android.support.annotation.PluralsRes
import android.support.annotation.StringRes

import com.norneno.R

// The server's activity type of the chain: "shop" sells goods, anything else is a food menu.
private const val ACTIVITY_TYPE_SHOP = "shop"

@StringRes
fun getTitle(activityType: String?): Int =
        if (activityType == ACTIVITY_TYPE_SHOP) R.string.title_menu_shop else R.string.title_menu_food

// Plurals with the count and the cost text as arguments.
@PluralsRes
fun getModifiersBasketCount(activityType: String?): Int =
        if (activityType == ACTIVITY_TYPE_SHOP) R.plurals.modifiers_basket_shop else R.plurals.modifiers_basket_food

fun Double.isInteger() = this % 1.0 == 0.0

fun isNullOrEmpty(list: List<*>?) = list == null || list.isEmpty()

val List<*>?.isNullOrEmpty: Boolean
    @JvmName("isNullOrEmptyProperty") get() = this == null || isEmpty()

// "#RRGGBB" of a colour int, alpha dropped.
fun Int.toColorHex() = String.format("#%06X", this and 0xFFFFFF)
