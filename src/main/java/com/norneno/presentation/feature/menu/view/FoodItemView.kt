/*
 * A food row whose child views are found by id through the bind delegate, so a layout with these
 * ids must be inflated into this view. populate writes one food's image, name, chosen parameter's
 * cost and portion count. It also wires each control to the passed Listener, which decides what
 * plus, minus, parameters and modifiers do. Tapping the image logs an analytics event and opens
 * the same image URL enlarged in a dialog.
 */
package com.norneno.presentation.feature.menu.view

import android.content.Context
import android.support.annotation.AttrRes
import android.support.v7.app.AlertDialog
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.norneno.R
import com.norneno.analytics.eventprovider.FoodItemEvents
import com.norneno.data.dto.foods.Food
import com.norneno.domain.managers.ImageUrlManager
import com.norneno.extension.bind
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.base.view.CostTextView
import com.norneno.presentation.base.view.WebImageView

class FoodItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView: WebImageView by bind(R.id.food_image)
    private val nameTextView: TextView by bind(R.id.food_name)
    private val costTextView: CostTextView by bind(R.id.food_cost)
    private val countTextView: TextView by bind(R.id.food_count)
    private val plusView: View by bind(R.id.food_plus)
    private val minusView: View by bind(R.id.food_minus)
    private val parametersButton: Button by bind(R.id.food_parameters)
    private val modifiersButton: View by bind(R.id.food_modifiers)

    fun populate(food: Food, listener: Listener) {
        // The URL is built by ImageUrlManager from a base read from the context and the food's
        // image; the same value is reused for the enlarged view.
        val imageUrl = ImageUrlManager.normalizeUrl(ImageUrlManager.getFullFoodImgUrl(context), food.image)
        imageView.setImageUrl(imageUrl, true)
        imageView.setOnClickListener { showFullImage(imageUrl) }

        nameTextView.text = food.name
        costTextView.setCost(food.chosenParameter.cost)
        // The count shown is the size of uniqueParameters, so it only changes when that list
        // changes and populate runs again.
        countTextView.text = food.uniqueParameters.size.toString()

        plusView.setOnClickListener { listener.onPlusClick(food) }
        minusView.setOnClickListener { listener.onMinusClick(food) }

        // With one parameter there is nothing to pick, so the button is hidden; with two or more
        // it shows the chosen one's name.
        if (food.parameters.size > 1) {
            parametersButton.visible()
            parametersButton.text = food.chosenParameter.name
            parametersButton.setOnClickListener { listener.onClickShowingParameters(food) }
        } else {
            parametersButton.gone()
        }

        if (food.isHaveModifier) {
            modifiersButton.visible()
            modifiersButton.setOnClickListener { listener.onClickShowingModifiers(food) }
        } else {
            modifiersButton.gone()
        }
    }

    private fun showFullImage(imageUrl: String?) {
        FoodItemEvents.showFullFoodImage()
        val fullImageView = WebImageView(context)
        // adjustViewBounds keeps the image's aspect ratio inside the dialog.
        fullImageView.adjustViewBounds = true
        fullImageView.setImageUrl(imageUrl, true)
        AlertDialog.Builder(context).setView(fullImageView).show()
    }

    /**
     * Implemented by the screen that owns the rows; each method receives the food the row was
     * populated with.
     */
    interface Listener {
        fun onPlusClick(food: Food?)
        fun onMinusClick(food: Food?)
        fun onClickShowingModifiers(food: Food?)
        fun onClickShowingParameters(food: Food?)
    }
}
