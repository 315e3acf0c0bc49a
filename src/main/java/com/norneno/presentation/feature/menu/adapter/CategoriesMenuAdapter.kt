/*
 * Shows food categories as expandable rows whose children are that category's foods, using the
 * expandable RecyclerView library's adapter. For each row the library asks for a parent or child
 * holder, which inflates its layout, and then binds the row by passing its CategoryFood or Food to
 * the custom view's populate. Tapping a category row toggles it, and the row's arrow follows its
 * expansion state. Food rows get the constructor's listener.
 */
package com.norneno.presentation.feature.menu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.norneno.R
import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.Food
import com.norneno.presentation.feature.menu.view.FoodCategoryItemView
import com.norneno.presentation.feature.menu.view.FoodItemView

class CategoriesMenuAdapter(
        categories: List<CategoryFood>,
        private val listener: FoodItemView.Listener
) : ExpandableRecyclerAdapter<CategoryFood, Food, CategoriesMenuAdapter.CategoriesViewHolder, CategoriesMenuAdapter.FoodsViewHolder>(categories) {

    inner class CategoriesViewHolder(itemView: View) : ParentViewHolder<CategoryFood, Food>(itemView) {
        /**
         * The cast needs list_item_parent to inflate a FoodCategoryItemView at its root; any other
         * view throws ClassCastException when the holder is created.
         */
        private val categoryItemView: FoodCategoryItemView = itemView as FoodCategoryItemView

        fun populate(categoryFood: CategoryFood) {
            categoryItemView.populate(categoryFood)
            // Each bind replaces the listener from the row's previous category, and the listener
            // reads the holder's current state when tapped.
            categoryItemView.setOnClickListener {
                if (isExpanded) {
                    collapseView()
                } else {
                    expandView()
                }
            }
        }

        /**
         * Turns the arrow without animation, so a recycled holder points the right way for its new
         * category's state.
         */
        override fun setExpanded(expanded: Boolean) {
            super.setExpanded(expanded)
            categoryItemView.setRotationArrow(expanded)
        }

        /**
         * Runs on a user toggle and animates the arrow toward the new state.
         */
        override fun onExpansionToggled(expanded: Boolean) {
            super.onExpansionToggled(expanded)
            categoryItemView.startAnimationArrow(expanded)
        }

    }

    inner class FoodsViewHolder(itemView: View) : ChildViewHolder<Food>(itemView) {

        /**
         * list_item_child must likewise inflate a FoodItemView, or this cast throws.
         */
        private val foodItemView: FoodItemView = itemView as FoodItemView

        fun populate(item: Food) {
            foodItemView.populate(item, listener)
        }
    }

    override fun onCreateParentViewHolder(viewGroup: ViewGroup, i: Int): CategoriesViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_parent, viewGroup, false)
        return CategoriesViewHolder(view)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, i: Int): FoodsViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_child, viewGroup, false)
        return FoodsViewHolder(view)
    }

    override fun onBindParentViewHolder(viewHolder: CategoriesViewHolder, parentPosition: Int, parent: CategoryFood) {
        viewHolder.populate(parent)
    }

    override fun onBindChildViewHolder(viewHolder: FoodsViewHolder, parentPosition: Int, childPosition: Int, child: Food) {
        viewHolder.populate(child)
    }
}
