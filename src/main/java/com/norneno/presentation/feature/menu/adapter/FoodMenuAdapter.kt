/*
 * Shows a fixed list of foods as FoodItemView rows. Every row gets the same listener for the plus,
 * minus, parameter and modifier actions.
 */
package com.norneno.presentation.feature.menu.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.norneno.R
import com.norneno.data.dto.foods.Food
import com.norneno.presentation.feature.menu.view.FoodItemView

class FoodMenuAdapter(
        private val foods: List<Food>,
        private val listener: FoodItemView.Listener
) : RecyclerView.Adapter<FoodMenuAdapter.FoodViewHolder>() {

    class FoodViewHolder(val foodItemView: FoodItemView) : RecyclerView.ViewHolder(foodItemView)

    override fun getItemCount() = foods.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_child, parent, false)
        // The root of the list_item_child layout must be a FoodItemView, or this cast throws.
        return FoodViewHolder(view as FoodItemView)
    }

    override fun onBindViewHolder(holder: FoodViewHolder, position: Int) {
        // populate rebinds the image, plus and minus clicks and every control it shows, so a
        // recycled row's visible controls act on the new food.
        holder.foodItemView.populate(foods[position], listener)
    }
}
