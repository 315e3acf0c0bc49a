/*
 * Swaps two views by scaling one up from zero and the other down to zero about their own centres,
 * both over 300 ms. Both views stay disabled while the animations run. When the grow animation
 * ends, the shrunk view is set to GONE and both are enabled again.
 */
package com.norneno.presentation.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.norneno.extension.gone
import com.norneno.extension.visible

private const val ANIMATION_DURATION = 300

private const val RELATIVE_TYPE = Animation.RELATIVE_TO_SELF

private const val CENTER_POSITION = .5f

class ScaleAndFadeAnimation {

    private val fadeIn = ScaleAnimation(
        0f,
        1f,
        0f,
        1f,
        RELATIVE_TYPE,
        CENTER_POSITION,
        RELATIVE_TYPE,
        CENTER_POSITION
    )
    private val fadeOut = ScaleAnimation(
        1f,
        0f,
        1f,
        0f,
        RELATIVE_TYPE,
        CENTER_POSITION,
        RELATIVE_TYPE,
        CENTER_POSITION
    )

    init {
        fadeIn.duration = ANIMATION_DURATION.toLong()
        fadeOut.duration = ANIMATION_DURATION.toLong()
    }

    fun run(fadeInView: View, fadeOutView: View) {
        fadeInView.isEnabled = false
        fadeOutView.isEnabled = false
        fadeInView.visible()
        // fadeIn is shared by every run on this instance, so each call replaces the listener and
        // only the latest views are handled at the end.
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The shrinking view keeps its layout space until this point.
                fadeOutView.gone()
                fadeInView.isEnabled = true
                fadeOutView.isEnabled = true
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        fadeInView.startAnimation(fadeIn)
        fadeOutView.startAnimation(fadeOut)
    }
}
