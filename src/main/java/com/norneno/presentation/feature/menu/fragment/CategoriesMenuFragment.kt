/*
 * Shows food categories as an expandable list, either as the main menu or as a sub-menu with its
 * own toolbar. The caller hands over categories with setParentCategory or setCategoryList before
 * the view is built, and onViewCreated wraps them in a CategoriesMenuAdapter. Plus and minus
 * clicks from item rows go through AdapterListener to processPlusClick and processMinusClick,
 * which check whether the shop is working, update UniqueParametersManager and the basket, then
 * redraw. updateData copies basket items back into the category foods through
 * MapperCartItemInFood; it runs on every resume and after the modifiers screen returns.
 * countExpandedItems follows the adapter's expand and collapse callbacks and decides when the
 * "hide all" item is visible.
 */
package com.norneno.presentation.feature.menu.fragment

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.norneno.R
import com.norneno.analytics.eventprovider.BasketEvents
import com.norneno.analytics.eventprovider.FoodItemEvents
import com.norneno.data.SettingsPrefs
import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.Food
import com.norneno.domain.Basket
import com.norneno.domain.Globals
import com.norneno.domain.managers.CrashlyticsManager
import com.norneno.domain.managers.menu.MapperCartItemInFood
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.base.fragment.BaseMenuFragment
import com.norneno.presentation.feature.menu.adapter.CategoriesMenuAdapter
import com.norneno.presentation.feature.menu.dialog.ChooseFoodParametersDialog
import com.norneno.presentation.feature.menu.manager.UniqueParametersManager
import com.norneno.presentation.feature.menu.view.FoodItemView
import com.norneno.presentation.feature.modifiers.activity.ModifiersActivity
import com.norneno.presentation.utils.PrimaryUtils
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView

class CategoriesMenuFragment : BaseMenuFragment() {

    companion object {
        val TAG = CategoriesMenuFragment::class.java.canonicalName!!

        // Request code for the modifiers screen
        private const val MODIFIERS_EDIT_INTENT = 7528

        /**
         * Returns a bare fragment; setParentCategory or setCategoryList must be called before its
         * view is created, otherwise no adapter is attached and the list stays empty.
         */
        fun newInstance(): CategoriesMenuFragment {
            return CategoriesMenuFragment()
        }
    }

    /**
     * Writes basket item data into the Food objects of categories, so rows show current counts.
     */
    private val savingInFoodManager = MapperCartItemInFood()

    /**
     * Null until one of the setters runs; while null, no adapter is made and updateData does
     * nothing.
     */
    private var categories: ArrayList<CategoryFood>? = null
    private var categoriesMenuAdapter: CategoriesMenuAdapter? = null

    /**
     * Taken from the toolbar menu in a sub-menu or from the options menu in the main menu; it
     * stays null until one of those is inflated.
     */
    private var hideAllItem: MenuItem? = null
    /**
     * Number of currently expanded groups, e.g. expand two groups gives 2, collapse one gives 1
     * and the hide-all item stays visible.
     */
    private var countExpandedItems = 0

    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets onCreateOptionsMenu add the hide-all item to the host's options menu.
        setHasOptionsMenu(true)
    }

    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_shop_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolBar(view)

        val foodsRecyclerView = view.findViewById<NorneNoRecyclerView>(R.id.menu_expandable_recycler_view)
        foodsRecyclerView.layoutManager = LinearLayoutManager(activity)

        initFloatingButton(view)

        // Without categories, the recycler view is left with no adapter.
        categories?.let {
            categoriesMenuAdapter = createCategoriesMenuAdapter(it)
            foodsRecyclerView.adapter = categoriesMenuAdapter
        }

        checkIsClosed()
    }

    private fun initToolBar(rootView: View) {
        val toolbar = rootView.findViewById<Toolbar>(R.id.categories_menu_toolbar)
        val shadow = rootView.findViewById<View>(R.id.menu_shadow)

        // A sub-menu shows its own toolbar with the category title, the hide-all item and a back
        // button that finishes the activity; the main menu hides the toolbar and uses the options
        // menu instead.
        if (isSubFragment) {
            toolbar.visible()
            shadow.visible()
            toolbar.title = title

            toolbar.inflateMenu(R.menu.hide_all_category)
            val menu = toolbar.menu
            initHideAllItem(menu)

            // Returns true only for the hide-all item, marking the click as handled.
            toolbar.setOnMenuItemClickListener {
                var result = false
                if (it.itemId == R.id.action_hide_all) {
                    hideAllCategory()
                    result = true
                }
                result
            }
            PrimaryUtils.makePrimaryToolBar(toolbar)

            toolbar.setNavigationOnClickListener { activity.finish() }
        } else {
            toolbar.gone()
            shadow.gone()
        }
    }

    private fun initHideAllItem(menu: Menu) {
        hideAllItem = menu.findItem(R.id.action_hide_all)
        val icon = PrimaryUtils.getTextPrimaryButton(activity, R.drawable.ic_hide_all)
        // Throws if the inflated menu has no action_hide_all item.
        hideAllItem!!.icon = icon
    }

    private fun initFloatingButton(view: View) {
        val fab = view.findViewById<FloatingActionButton>(R.id.fab_to_basket)
        fab.visible()

        val drawable = PrimaryUtils.getTextPrimaryButton(activity, R.drawable.side_cart)
        fab.setImageDrawable(drawable)

        // Logs a different analytics event for sub-menu and main menu, then calls the listener
        // only if one is set.
        fab.setOnClickListener {
            if (isSubFragment){
                BasketEvents.goToBasketFromSubMenu()
            } else{
                BasketEvents.goToBasketFromMainMenu()
            }

            listener?.invoke()
        }
    }

    private fun createCategoriesMenuAdapter(categories: List<CategoryFood>): CategoriesMenuAdapter {
        val categoriesMenuAdapter = CategoriesMenuAdapter(categories, AdapterListener())
        // Each expand or collapse adjusts the count and then re-checks whether hide-all should be
        // visible.
        categoriesMenuAdapter.setExpandCollapseListener(object : ExpandableRecyclerAdapter.ExpandCollapseListener {
            override fun onParentExpanded(parentPosition: Int) {
                countExpandedItems++
                checkVisibleHideAllItem()
            }

            override fun onParentCollapsed(parentPosition: Int) {
                countExpandedItems--
                checkVisibleHideAllItem()
            }
        })

        return categoriesMenuAdapter
    }

    private fun processPlusClick(food: Food?){
        // Blocked only when the shop is not working and pre-order mode is off; the user gets a
        // toast and the basket is left unchanged.
        if (deliveryManager!!.checkInNotWork() && !SettingsPrefs.isPreOrderMode(activity)) {
            showMessage(R.string.error_shop_closed)
            return
        }

        FoodItemEvents.addFoodItemInMenu()

        // The parameter is incremented before the food goes into the basket; foods with required
        // modifiers open the modifiers screen, whose result later triggers updateData instead of
        // an immediate redraw.
        UniqueParametersManager.incParameter(food!!)
        basket.addFoodItem(food)
        if (food.isRequiredModifiers){
            showingModifiers(food)
        } else {
            onBasketChange()
        }

    }

    private fun processMinusClick(food: Food?){
        if (deliveryManager!!.checkInNotWork() && !SettingsPrefs.isPreOrderMode(activity)) {
            showMessage(R.string.error_shop_closed)
            return
        }

        // A food with empty uniqueParameters is ignored, with no analytics event or basket change.
        if (food!!.uniqueParameters.isEmpty()){
            return
        }

        FoodItemEvents.removeFoodItemInMenu()

        UniqueParametersManager.decParameter(food)
        basket.addFoodItem(food)
        onBasketChange()
    }

    /**
     * Redraws every row; the footer is updated only in the main menu.
     */
    private fun onBasketChange(){
        categoriesMenuAdapter!!.notifyDataSetChanged()
        if (!isSubFragment) {
            updateFooter(basket)
        }
    }

    /**
     * Throws if the food or its parameters are null.
     */
    private fun showingParametersDialog(child: Food?){
        val dialog = ChooseFoodParametersDialog(activity, child!!.parameters!!)
        // On a choice, the food is removed from the basket and the counts are re-read and redrawn
        // before the new chosenParameters are stored on it.
        dialog.setListener({
            FoodItemEvents.changeFoodParameters()
            basket.removeItem(child)
            updateData(basket)
            onBasketChange()
            child.chosenParameters = it
        })
        dialog.show()
    }

    private fun showingModifiers(food: Food){
        ModifiersActivity.startActivity(this, food, MODIFIERS_EDIT_INTENT)
    }

    /**
     * The result code is not checked, so any return from the modifiers screen resyncs the counts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            MODIFIERS_EDIT_INTENT -> updateData(basket)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showMessage(resId: Int) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * The item is visible while countExpandedItems is above zero; if the item or adapter is
     * missing, an IllegalStateException is logged to Crashlytics instead of crashing.
     */
    private fun checkVisibleHideAllItem() {

        if (hideAllItem != null && categoriesMenuAdapter != null) {
            hideAllItem!!.isVisible = countExpandedItems > 0
        } else {
            val message = "checkVisibleHideAllItem hideAllItem == null || categoriesMenuAdapter == null"
            CrashlyticsManager.logThrowable(IllegalStateException(message))
        }
    }

    /**
     * Collapses every group, hides the item and logs an analytics event, with the same null guard
     * and logging as checkVisibleHideAllItem.
     */
    private fun hideAllCategory() {

        if (hideAllItem != null && categoriesMenuAdapter != null) {
            categoriesMenuAdapter!!.collapseAllParents()
            hideAllItem!!.isVisible = false
            FoodItemEvents.collapseAllFoodItem()
        } else {
            val message = "hideAllCategory hideAllItem == null || categoriesMenuAdapter == null"
            CrashlyticsManager.logThrowable(IllegalStateException(message))
        }
    }

    /**
     * Switches to sub-menu mode with the parent category name as toolbar title; throws if
     * subCategories is null.
     */
    fun setParentCategory(categoryFood: CategoryFood) {
        categories = ArrayList(categoryFood.subCategories!!)
        isSubFragment = true
        title = categoryFood.name
    }

    /**
     * Switches to main-menu mode; title is not set here.
     */
    fun setCategoryList(categories: List<CategoryFood>) {
        this.categories = ArrayList(categories)
        isSubFragment = false
    }

    override fun onResume() {
        super.onResume()
        // A sub-menu's categories are a copy taken when the main menu loaded, and the basket can
        // change on other screens, so the counts are synced again on every resume.
        updateData(basket)
    }

    /**
     * Works only once both the categories and the adapter exist; writes basket.items into the
     * category foods, then redraws the list.
     */
    override fun updateData(basket: Basket) {
        super.updateData(basket)

        if (categories != null && categoriesMenuAdapter != null) {
            savingInFoodManager.savingCategories(categories!!, basket.items)
            categoriesMenuAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first stops a second hide-all item when the menu is rebuilt, and the check sets
        // its visibility from the current expanded count.
        menu.clear()
        inflater.inflate(R.menu.hide_all_category, menu)
        initHideAllItem(menu)
        checkVisibleHideAllItem()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Same action as the toolbar click path used in sub-menu mode.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_hide_all -> {
                hideAllCategory()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Passes item-row callbacks to the fragment's handlers.
     */
    private inner class AdapterListener : FoodItemView.Listener {

        override fun onPlusClick(food: Food?) {
            processPlusClick(food)
        }

        override fun onMinusClick(food: Food?) {
            processMinusClick(food)
        }

        override fun onClickShowingModifiers(food: Food?) {
            // Opens modifiers only for a food with unique parameters; otherwise a toast is shown.
            if (food!!.uniqueParameters.isEmpty()){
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
