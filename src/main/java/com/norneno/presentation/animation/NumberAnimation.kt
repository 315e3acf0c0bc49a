/*
 * Animates a CostTextView from its last shown amount to a new one, linearly over 300 ms. The
 * view's tag holds the last value as a Double. Every frame writes it there, and the next call
 * starts from it, or from 0.0 if the tag holds no Double. When sum.isInteger() holds, an Int
 * animator is used, otherwise a Float one.
 */
package com.norneno.presentation.animation

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.norneno.extension.isInteger
import com.norneno.presentation.base.view.CostTextView

object NumberAnimation {

    private const val ANIMATION_DURATION = 300

    fun animationNumber(textView: CostTextView, sum: Double) {
        if (sum.isInteger()) {
            animationNumber(textView, sum.toInt())
        } else {
            val from = getCurrentDouble(textView)
            // Equal values skip the animation and leave the tag as it was.
            if (sum == from) {
                return
            }

            val animation = ValueAnimator.ofFloat(from.toFloat(), sum.toFloat())
            animation.interpolator = LinearInterpolator()
            animation.addUpdateListener {
                val animatedValue = (it.animatedValue as Float).toDouble()
                textView.setCost(animatedValue)
                textView.tag = animatedValue
            }
            animation.duration = ANIMATION_DURATION.toLong()

            animation.start()
        }
    }

    private fun animationNumber(textView: CostTextView, sum: Int) {
        val from = getCurrentDouble(textView)
        // from.toInt() truncates, so a tag of 2.7 with sum 5 animates 2, 3, 4, 5.
        if (sum.toDouble() == from) {
            return
        }

        val animation = ValueAnimator.ofInt(from.toInt(), sum)
        animation.interpolator = LinearInterpolator()
        animation.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            textView.setCost(animatedValue)
            // Stored as Double so getCurrentDouble recognises it; a boxed Int tag would read back
            // as 0.0.
            textView.tag = animatedValue.toDouble()
        }
        animation.duration = ANIMATION_DURATION.toLong()

        animation.start()
    }

    private fun getCurrentDouble(textView: TextView): Double {
        val currentPrice = textView.tag

        return if (currentPrice is Double) {
            currentPrice
        } else {
            0.0
        }
    }
}
