/*
 * Applies a MULTIPLY color filter using R.color.white, either to a drawable loaded from a resource
 * or to a toolbar's navigation icon.
 */
package com.norneno.presentation.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar

import com.norneno.R

object PrimaryUtils {

    fun getTextPrimaryButton(context: Context, resId: Int): Drawable {
        val drawable = ContextCompat.getDrawable(context, resId)!!
        // mutate gives this drawable its own state, so the color filter does not reach other
        // drawables loaded from the same resource.
        val mutated = drawable.mutate()
        return makePrimaryDrawable(context, mutated)
    }

    fun makePrimaryToolBar(toolbar: Toolbar) {
        // A toolbar without a navigation icon is left as it is; otherwise its current icon is
        // filtered in place and set back.
        val icon = toolbar.navigationIcon
        if (icon != null) {
            val context = toolbar.context
            val primaryIcon = makePrimaryDrawable(context, icon)
            toolbar.navigationIcon = primaryIcon
        }
    }

    private fun makePrimaryDrawable(context: Context, drawable: Drawable): Drawable {
        val primaryTextColor = ContextCompat.getColor(context, R.color.white)
        drawable.setColorFilter(primaryTextColor, PorterDuff.Mode.MULTIPLY)
        return drawable
    }

}
