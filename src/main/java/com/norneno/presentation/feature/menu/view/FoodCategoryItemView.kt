package com.norneno.presentation.feature.menu.view

import android.content.Context
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norneno.R
import com.norneno.data.dto.foods.CategoryFood

private const val DURATION = 200
private const val ROTATED_POSITION = 90F
private const val RELATIVE_TYPE = Animation.RELATIVE_TO_SELF
private const val CENTER_POSITION = 0.5F
private const val INITIAL_POSITION = 0F

class FoodCategoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var nameTextView: TextView
    private lateinit var arrowImageView: ImageView

    private lateinit var animationArrow: RotateAnimation
    private lateinit var animationArrowReverse: RotateAnimation

    /**
     * Children exist only after inflation; calling populate or the arrow methods earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        nameTextView = findViewById(R.id.category_name)
        arrowImageView = findViewById(R.id.category_arrow)

        // The animation adds to the view's rotation. It runs on collapse, after
        // setRotationArrow(false), so the arrow swings from 90 to 0 degrees, pivoting on its centre.
        animationArrow = RotateAnimation(
            ROTATED_POSITION,
            INITIAL_POSITION,
            RELATIVE_TYPE,
            CENTER_POSITION,
            RELATIVE_TYPE,
            CENTER_POSITION
        ).apply {
            duration = DURATION.toLong()
            fillAfter = true
        }

        // This runs on expand, after setRotationArrow(true), so the arrow swings from 0 to 90
        // degrees, ending where the rotation property already points.
        animationArrowReverse = RotateAnimation(
            -ROTATED_POSITION,
            INITIAL_POSITION,
            RELATIVE_TYPE,
            CENTER_POSITION,
            RELATIVE_TYPE,
            CENTER_POSITION
        ).apply {
            duration = DURATION.toLong()
            fillAfter = true
        }
    }

    fun populate(categoryFood: CategoryFood) {
        nameTextView.text = categoryFood.name
    }

    /**
     * Sets the resting angle without animation. startAnimationArrow then takes the state before
     * the toggle, as the list's onExpansionToggled passes it.
     */
    fun setRotationArrow(isExpanded: Boolean) {
        if (isExpanded) {
            arrowImageView.rotation = ROTATED_POSITION
        } else arrowImageView.rotation = INITIAL_POSITION
    }

    fun startAnimationArrow(isExpanded: Boolean) {
        val animation = if (isExpanded) animationArrow else animationArrowReverse
        arrowImageView.startAnimation(animation)
    }
}
