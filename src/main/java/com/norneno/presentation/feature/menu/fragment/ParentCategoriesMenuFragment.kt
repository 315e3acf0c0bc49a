/*
 * Shows the top-level menu categories in a list and passes the tapped category to
 * listenerCategory. The basket button sends an analytics event and then calls the listener
 * inherited from the base menu fragment. menuFood and listenerCategory must be set before
 * onViewCreated. The adapter is built there once and receives the current value of
 * listenerCategory.
 */
package com.norneno.presentation.feature.menu.fragment

import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norneno.R
import com.norneno.analytics.eventprovider.BasketEvents
import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.MenuFood
import com.norneno.domain.Globals
import com.norneno.presentation.base.fragment.BaseMenuFragment
import com.norneno.presentation.feature.menu.adapter.ParentCategoriesMenuAdapter
import com.norneno.presentation.utils.PrimaryUtils
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView

class ParentCategoriesMenuFragment : BaseMenuFragment() {

    companion object {
        fun newInstance() = ParentCategoriesMenuFragment()
    }

    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    /**
     * When this is null, or it has no categories, the list stays without an adapter.
     */
    var menuFood: MenuFood? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_categories_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val foodsRecyclerView = view.findViewById<NorneNoRecyclerView>(R.id.menu_recycler_view)
        foodsRecyclerView.layoutManager = LinearLayoutManager(activity)
        val fab = view.findViewById<FloatingActionButton>(R.id.fab_to_basket)
        fab.setImageDrawable(PrimaryUtils.getTextPrimaryButton(activity, R.drawable.side_cart))
        fab.setOnClickListener {
            BasketEvents.goToBasketFromMainMenu()
            listener?.invoke() }
        menuFood?.categories?.let {
            // listenerCategory is passed by value here, so assigning it after this point does not
            // reach the adapter.
            val menuAdapter = ParentCategoriesMenuAdapter(it, listenerCategory)
            foodsRecyclerView.adapter = menuAdapter
        }
        checkIsClosed()
    }

    /**
     * Called with the category the user taps in the list.
     */
    var listenerCategory: ((CategoryFood) -> Unit)? = null

}
