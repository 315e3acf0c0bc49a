/*
 * The basket page of the main screen. It lists each basket row, the goods sum, the delivery cost
 * and the total, and it lets the user change counts, clear the basket and start an order. In
 * onCreate the saved location gives a DeliveryManager, or the app restarts from the location
 * screen when any part of it is missing. updateData rebuilds every row and sum from the shared
 * basket on each resume and after each change, so the views keep no state of their own. Ordering
 * first checks the minimum sum, then opens the personal info screen for delivery or pickup.
 */
package com.norneno.presentation.feature.basket.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.norneno.R
import com.norneno.analytics.eventprovider.BasketEvents
import com.norneno.analytics.eventprovider.EmptyScreenEvents
import com.norneno.analytics.eventprovider.FoodItemEvents
import com.norneno.data.db.dao.SettingsDao
import com.norneno.data.dto.CartItem
import com.norneno.domain.Globals
import com.norneno.domain.managers.DeliveryManager
import com.norneno.domain.managers.SumManager
import com.norneno.domain.utility.CostFormatUtility
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.base.fragment.BaseMainFragment
import com.norneno.presentation.base.view.CostTextView
import com.norneno.presentation.feature.basket.view.CartItemView
import com.norneno.presentation.feature.menu.manager.UniqueParametersManager
import com.norneno.presentation.feature.modifiers.activity.ModifiersActivity
import com.norneno.presentation.feature.personalinfo.activity.PersonalInfoActivity

import javax.inject.Inject

class BasketFragment : BaseMainFragment() {

    /**
     * Filled by injection in BaseFragment.onCreate, before onCreate reads the saved location
     * through it.
     */
    @Inject
    lateinit var settingsDao: SettingsDao

    /**
     * The host sets this; the empty view's button and the min-sum dialog go to the menu through it.
     */
    var listener: Listener? = null

    /**
     * Stays null when any part of the saved location is missing; the application restarts in that
     * case.
     */
    private var deliveryManager: DeliveryManager? = null
    /**
     * SumManager keeps no state, so one instance serves both the rows and the sums.
     */
    private val sumManager = SumManager()

    /**
     * The lateinit views are bound in onViewCreated; updateData reads them, so it must not run
     * before that.
     */
    private lateinit var contentView: View
    private lateinit var emptyView: View
    private lateinit var itemsGroup: LinearLayout
    private lateinit var sumView: CostTextView
    private lateinit var deliveryView: TextView
    private lateinit var totalView: CostTextView

    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val city = settingsDao.city
        val district = settingsDao.district
        val deliveryInfo = settingsDao.deliveryInfo
        // All three parts are needed to build the manager; BaseMenuFragment applies the same
        // check.
        if (city != null && district != null && deliveryInfo != null) {
            deliveryManager = DeliveryManager(city, district, deliveryInfo)
        } else {
            restartApplication()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_basket, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view) {
            contentView = findViewById(R.id.basket_content)
            emptyView = findViewById(R.id.empty_view_basket)
            itemsGroup = findViewById(R.id.basket_items)
            sumView = findViewById(R.id.basket_sum)
            deliveryView = findViewById(R.id.basket_delivery)
            totalView = findViewById(R.id.basket_total)
            findViewById<View>(R.id.basket_clear).setOnClickListener { showClearBasketDialog() }
            // The order buttons pass isPickup: false for delivery, true for pickup.
            findViewById<View>(R.id.basket_order_delivery).setOnClickListener { order(false) }
            findViewById<View>(R.id.basket_order_pickup).setOnClickListener { order(true) }
            findViewById<View>(R.id.basket_go_to_menu).setOnClickListener {
                EmptyScreenEvents.goToMenuFromBasket()
                listener?.onGoToMenu()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming covers the return from the modifiers and personal info screens, so the page
        // shows any basket change made there.
        updateData()
    }

    /**
     * Rebuilds the rows and the sums from the basket; the host also calls it when the page is shown.
     */
    fun updateData() {
        val items = basket.items
        // An empty basket shows only the empty view, and the rows and sums are left as they were.
        if (items.isEmpty()) {
            contentView.gone()
            emptyView.visible()
            return
        }
        emptyView.gone()
        contentView.visible()

        // The old rows are dropped first, so each call rebuilds the list instead of appending to
        // it.
        itemsGroup.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        for (item in items) {
            // itemsGroup is passed only for layout params; the row is added after populate has
            // filled it.
            val cartItemView = inflater.inflate(R.layout.list_item_basket, itemsGroup, false) as CartItemView
            cartItemView.populate(item, sumManager, cartItemListener)
            itemsGroup.addView(cartItemView)
        }

        val sum = sumManager.getSum(items)
        // The delivery cost comes from the saved DeliveryInfo, not from the basket.
        val deliveryCost = deliveryManager!!.deliveryCost
        sumView.setCost(sum)
        // Zero or less shows the free label: 0.0 shows general_free, while 99.5 shows the cost
        // with two decimals.
        deliveryView.text = if (deliveryCost > 0) {
            CostFormatUtility.getInstance(activity).getFormattingString(deliveryCost)
        } else {
            getString(R.string.general_free)
        }
        // The total adds delivery to the goods sum, e.g. 450.0 + 99.5 = 549.5.
        totalView.setCost(sum + deliveryCost)
    }

    /**
     * Each row action changes the food or the basket, then redraws the whole page through
     * updateData.
     */
    private val cartItemListener = object : CartItemView.Listener {
        override fun onPlusClick(cartItem: CartItem) {
            FoodItemEvents.addFoodItemInBasket()
            // The food's parameters are changed before the food is passed to the basket.
            UniqueParametersManager.incParameter(cartItem.food)
            basket.addFoodItem(cartItem.food)
            updateData()
        }

        override fun onMinusClick(cartItem: CartItem) {
            FoodItemEvents.removeFoodItemInBasket()
            UniqueParametersManager.decParameter(cartItem.food)
            basket.addFoodItem(cartItem.food)
            updateData()
        }

        // The rows are rebuilt in onResume when the modifiers screen closes.
        override fun onClickShowingModifiers(cartItem: CartItem) {
            ModifiersActivity.startActivity(this@BasketFragment, cartItem.food, REQUEST_CODE_MODIFIERS)
        }
    }

    private fun showClearBasketDialog() {
        BasketEvents.showingClearBasketDialog()
        AlertDialog.Builder(activity)
                .setMessage(R.string.basket_clear_question)
                .setPositiveButton(R.string.basket_clear) { _, _ ->
                    BasketEvents.clearBasketPositive()
                    // The basket is cleared and the page redrawn only on the positive button; the
                    // negative button only reports the event.
                    basket.clear()
                    updateData()
                }
                .setNegativeButton(R.string.personal_info_cancel) { _, _ -> BasketEvents.clearBasketNegative() }
                .show()
    }

    private fun order(isPickup: Boolean) {
        // The minimum is checked against the goods sum without delivery: with minSum 500.0, a sum
        // of 450.0 shows the dialog and 500.0 goes on to the order.
        if (deliveryManager!!.isLessMinSum(sumManager.getSum(basket.items))) {
            showMinSumDialog(deliveryManager!!.minSum)
        } else {
            // isPickup is passed on, so the personal info screen knows which kind of order it is.
            PersonalInfoActivity.startActivityForResult(activity, isPickup, REQUEST_CODE_PERSONAL_INFO)
        }
    }

    private fun showMinSumDialog(minSum: Double) {
        BasketEvents.showMinSumDialog()
        // getFormattingString always shows two decimals here, unlike the sums shown through
        // CostTextView.
        val minSumText = CostFormatUtility.getInstance(activity).getFormattingString(minSum)
        AlertDialog.Builder(activity)
                .setMessage(getString(R.string.basket_min_sum, minSumText))
                .setPositiveButton(R.string.basket_go_to_menu) { _, _ ->
                    BasketEvents.goToMenuFromMinSumDialog()
                    // When no listener is set, the dialog just closes.
                    listener?.onGoToMenu()
                }
                .setNegativeButton(R.string.basket_close) { _, _ -> BasketEvents.closeMinSumDialog() }
                .show()
    }

    override fun getTitleResId(context: Context) = R.string.title_basket

    interface Listener {
        fun onGoToMenu()
    }

    companion object {
        // Started from the activity, so MainActivity gets the OK of a sent order.
        const val REQUEST_CODE_PERSONAL_INFO = 2
        /**
         * Private, so it is used only for the modifiers screen started from this class.
         */
        private const val REQUEST_CODE_MODIFIERS = 23410

        fun newInstance() = BasketFragment()
    }
}
