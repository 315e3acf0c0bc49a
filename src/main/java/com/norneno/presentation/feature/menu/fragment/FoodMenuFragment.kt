/*
 * Shows the foods of one menu category in a list and lets the user add them to or remove them from
 * the shared basket. The caller must call setFoods before the view is created, because the adapter
 * and toolbar title are built from those values in onViewCreated. A plus or minus tap from a row
 * reaches AdapterListener, which checks whether the shop is open and then updates the basket.
 * Afterwards updateData copies the basket items back into the foods so the rows show current
 * state. updateData runs on resume, when the modifiers screen returns, and after a parameter
 * change.
 */
package com.norneno.presentation.feature.menu.fragment

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.norneno.R
import com.norneno.analytics.eventprovider.BasketEvents
import com.norneno.analytics.eventprovider.FoodItemEvents
import com.norneno.data.SettingsPrefs
import com.norneno.data.db.dao.SettingsDao
import com.norneno.data.dto.delivery.DeliveryInfo
import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import com.norneno.domain.Globals
import com.norneno.domain.managers.DeliveryManager
import com.norneno.domain.managers.menu.MapperCartItemInFood
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.base.fragment.BaseFragment
import com.norneno.presentation.feature.menu.adapter.FoodMenuAdapter
import com.norneno.presentation.feature.menu.dialog.ChooseFoodParametersDialog
import com.norneno.presentation.feature.menu.manager.UniqueParametersManager
import com.norneno.presentation.feature.menu.view.FoodItemView
import com.norneno.presentation.feature.modifiers.activity.ModifiersActivity
import com.norneno.presentation.utils.PrimaryUtils
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView

import javax.inject.Inject

class FoodMenuFragment : BaseFragment() {

    companion object {
        val TAG = FoodMenuFragment::class.java.canonicalName!!

        fun newInstance() = FoodMenuFragment()
    }

    /**
     * Stays null when foods was not set before onViewCreated, and updateData then does nothing.
     */
    private var adapter: FoodMenuAdapter? = null

    @Inject
    lateinit var settingsDao: SettingsDao

    private var city: City? = null
    private var district: District? = null
    private var deliveryInfo: DeliveryInfo? = null

    private var deliveryManager: DeliveryManager? = null

    private var foods: ArrayList<Food>? = null
    private var title: String? = null

    /**
     * Copies basket items into the displayed Food objects in updateData.
     */
    private val savingInFoodManager = MapperCartItemInFood()

    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    /**
     * Loads city, district and delivery info from the settings store. If any of them is missing,
     * the app restarts and deliveryManager stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        city = settingsDao.city
        district = settingsDao.district
        deliveryInfo = settingsDao.deliveryInfo

        if (city != null && district != null && deliveryInfo != null) {
            deliveryManager = DeliveryManager(city!!, district!!, deliveryInfo!!)
        } else {
            restartApplication()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_food_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar(view)
        val recyclerView = view.findViewById<NorneNoRecyclerView>(R.id.food_menu_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val fab = view.findViewById<FloatingActionButton>(R.id.fab_to_basket)
        fab.setImageDrawable(PrimaryUtils.getTextPrimaryButton(activity, R.drawable.side_cart))
        fab.setOnClickListener {
            BasketEvents.goToBasketFromSubMenu()
            (activity as NorneNoBaseActivity).finishWithOk() }
        // The adapter exists only if setFoods was called earlier, so a later setFoods alone does
        // not fill the list.
        foods?.let {
            adapter = createMenuAdapter(it)
            recyclerView.adapter = adapter
        }
    }

    private fun createMenuAdapter(foods: List<Food>): FoodMenuAdapter {
        return FoodMenuAdapter(foods, AdapterListener())
    }

    /**
     * When the shop is closed and pre-order mode is off, the tap only shows a toast and the basket
     * is left unchanged. For a food with required modifiers, the item goes into the basket first
     * and then the modifiers screen opens. The list then refreshes through onActivityResult rather
     * than right away.
     */
    private fun processPlusClick(food: Food?) {
        if (deliveryManager!!.checkInNotWork() && !SettingsPrefs.isPreOrderMode(activity)) {
            showMessage(R.string.error_shop_closed)
            return
        }
        FoodItemEvents.addFoodItemInMenu()
        UniqueParametersManager.incParameter(food!!)
        basket.addFoodItem(food)
        if (food.isRequiredModifiers) {
            showingModifiers(food)
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Works only when the food already carries unique parameters, which processPlusClick adds. A
     * tap on a food that was never added does nothing.
     */
    private fun processMinusClick(food: Food?) {
        if (deliveryManager!!.checkInNotWork() && !SettingsPrefs.isPreOrderMode(activity)) {
            showMessage(R.string.error_shop_closed)
            return
        }
        if (food!!.uniqueParameters.isNotEmpty()) {
            FoodItemEvents.removeFoodItemInMenu()
            UniqueParametersManager.decParameter(food)
            basket.addFoodItem(food)
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun initToolBar(rootView: View) {
        val toolbar = rootView.findViewById<Toolbar>(R.id.food_menu_toolbar)
        toolbar.title = title
        PrimaryUtils.makePrimaryToolBar(toolbar)
        toolbar.setNavigationOnClickListener { activity.finish() }
    }

    /**
     * When the user picks a choice, the food is removed from the basket, the list is refreshed,
     * and the new parameters are stored on the food.
     */
    private fun showingParametersDialog(food: Food?) {
        val dialog = ChooseFoodParametersDialog(activity, food!!.parameters!!)
        dialog.setListener {
            FoodItemEvents.changeFoodParameters()
            basket.removeItem(food)
            updateData()
            food.chosenParameters = it
        }
        dialog.show()
    }

    // 23409 is the request code for the modifiers screen
    private fun showingModifiers(food: Food) {
        ModifiersActivity.startActivity(this, food, 23409)
    }

    /**
     * The modifiers request refreshes the list whatever the result code is, so a cancelled screen
     * also refreshes it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 23409) {
            updateData()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showMessage(resId: Int) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Refreshes on every return to this screen, so basket changes made on other screens show in
     * the rows.
     */
    override fun onResume() {
        super.onResume()
        updateData()
    }

    /**
     * Both checks are needed: foods comes from setFoods and adapter from onViewCreated.
     */
    private fun updateData() {
        if (foods != null && adapter != null) {
            savingInFoodManager.savingFoods(foods!!, basket.items)
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Keeps a copy of the category's food list, so later changes to that list do not reach this
     * screen. Throws if the category's foods are null.
     */
    fun setFoods(categoryFood: CategoryFood) {
        this.foods = ArrayList(categoryFood.foods!!)
        this.title = categoryFood.name
    }

    private inner class AdapterListener : FoodItemView.Listener {
        override fun onPlusClick(food: Food?) {
            processPlusClick(food)
        }

        override fun onMinusClick(food: Food?) {
            processMinusClick(food)
        }

        /**
         * Opens modifiers only for a food that already has unique parameters, meaning it was added
         * through the plus button. Otherwise it asks the user to add the food first.
         */
        override fun onClickShowingModifiers(food: Food?) {
            if (food!!.uniqueParameters.isEmpty()) {
                showMessage(R.string.error_need_add_food)
            } else {
                showingModifiers(food)
            }
        }

        override fun onClickShowingParameters(food: Food?) {
            showingParametersDialog(food)
        }
    }
}
