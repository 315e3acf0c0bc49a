/*
 * Shows food categories as a flat list of tappable rows, reusing the parent row layout and view
 * from the expandable menu. Binding fetches the category at the position and populates its
 * FoodCategoryItemView. Tapping a row passes that category to the optional listener.
 */
package com.norneno.presentation.feature.menu.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norneno.R
import com.norneno.data.dto.foods.CategoryFood
import com.norneno.presentation.feature.menu.view.FoodCategoryItemView
import com.norneno.uikit.recyclerlist.RecyclerListAdapter

class ParentCategoriesMenuAdapter(
        categories: List<CategoryFood>,
        val listener: ((CategoryFood) -> Unit)?
) : RecyclerListAdapter<CategoryFood, ParentCategoriesMenuAdapter.CategoriesFoodsViewHolder>(categories) {

    inner class CategoriesFoodsViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        /**
         * list_item_parent must inflate a FoodCategoryItemView, or this cast throws when the
         * holder is created.
         */
        private val categoryItemView = itemView as FoodCategoryItemView

        fun populate(item: CategoryFood) {
            categoryItemView.populate(item)
            categoryItemView.setOnClickListener {
                // A null listener makes taps do nothing. The lambda captures this bind's item, so
                // a recycled row reports the category it currently shows.
                listener?.let { it(item) }
            }
        }
    }

    override fun onBindCustomViewHolder(holder: CategoriesFoodsViewHolder, position: Int) {
        val item = getItem(position)
        holder.populate(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_parent, parent, false)
        return CategoriesFoodsViewHolder(view)
    }

}
