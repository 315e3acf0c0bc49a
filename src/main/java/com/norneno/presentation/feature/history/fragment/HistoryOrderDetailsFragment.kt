/*
 * Shows a past order's details and lets the user repeat the order by loading the current food
 * items and adding the matching ones to the basket. onCreate reads city, district, regional
 * settings and delivery info from the settings DAO and builds a DeliveryManager from them,
 * restarting the app if any of these is missing. onViewCreated takes the order from the
 * "EXTRA_ORDER" argument set by newInstance and binds it to the view. A repeat click checks
 * availability, runs the food items command, fills the basket and finishes the activity with OK.
 */
package com.norneno.presentation.feature.history.fragment

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norneno.R
import com.norneno.analytics.eventprovider.OrderEvents
import com.norneno.data.db.dao.SettingsDao
import com.norneno.data.dto.delivery.DeliveryInfo
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.history.Order
import com.norneno.data.dto.settings.isEnable
import com.norneno.data.dto.settings.RegionalSettings
import com.norneno.data.ws.response.FoodItemsResponse
import com.norneno.domain.Globals
import com.norneno.domain.background.ErrorLoadListener
import com.norneno.domain.command.GetFoodItemsCommand
import com.norneno.domain.managers.DeliveryManager
import com.norneno.domain.managers.menu.GetFoodsFromCartOrder
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.base.fragment.BaseFragment
import com.norneno.presentation.feature.history.view.HistoryDetailsView
import com.norneno.presentation.utils.PrimaryUtils
import javax.inject.Inject

class HistoryOrderDetailsFragment : BaseFragment() {

    private var deliveryInfo: DeliveryInfo? = null

    private var regionalSettings: RegionalSettings? = null

    private var deliveryManager: DeliveryManager? = null

    private lateinit var detailsView: HistoryDetailsView

    @Inject
    lateinit var settingsDao: SettingsDao

    @Inject
    lateinit var getFoodItemsCommand: GetFoodItemsCommand

    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val city = settingsDao.city
        val district = settingsDao.district
        regionalSettings = settingsDao.regionalSettings
        deliveryInfo = settingsDao.deliveryInfo

        // All four values are needed later, and checkEnabledAndOrdering dereferences
        // deliveryManager and regionalSettings with !!. Restarting here avoids reaching those
        // calls with nulls.
        if (regionalSettings == null || city == null || district == null || deliveryInfo == null) {
            restartApplication()
        } else {
            deliveryManager = DeliveryManager(city, district, deliveryInfo!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inflated layout root must itself be a HistoryDetailsView, or this cast throws.
        detailsView = view as HistoryDetailsView
        val toolbar = view.findViewById<Toolbar>(R.id.history_details_toolbar)
        PrimaryUtils.makePrimaryToolBar(toolbar)
        toolbar.setNavigationOnClickListener { activity.finish() }

        // The safe cast gives null when the argument is absent or is not an Order, and the screen
        // is then closed below.
        val order: Order? = arguments.getSerializable("EXTRA_ORDER") as? Order

        if (order == null) {
            activity.finish()
        } else {
            detailsView.populate(order)
            detailsView.setRepeatClick(View.OnClickListener {
                OrderEvents.clickRepeatOrder()
                checkEnabledAndOrdering(order)
            })
        }
    }

    private fun checkEnabledAndOrdering(order: Order) {
        // The repeat is refused only when checkInNotWork returns true and pre-ordering is not
        // enabled. If either condition fails, loading goes ahead.
        if (deliveryManager!!.checkInNotWork() && !isEnable(regionalSettings!!.preOrderSettings)) {
            detailsView.showMessage(R.string.error_shop_closed)
            return
        } else {
            loadFoodItems(order)
        }
    }

    private fun loadFoodItems(order: Order) {
        detailsView.showProgress()
        getNorneNoController().execute(getFoodItemsCommand, object : ErrorLoadListener<FoodItemsResponse>(activity) {

            // Progress is hidden before handing the error to the base listener's own handling.
            override fun onFailure(throwable: Throwable) {
                detailsView.hideProgress()
                super.onFailure(throwable)
            }

            override fun onSuccess(answer: FoodItemsResponse) {
                detailsView.hideProgress()
                setFoodsForBasket(order, answer)
            }
        })
    }

    private fun setFoodsForBasket(order: Order, answer: FoodItemsResponse) {
        // Maps the stored cart order onto the freshly loaded food items. An empty result is
        // reported as an incorrect basket, and nothing is added.
        val foodsForBasket: List<Food> = GetFoodsFromCartOrder.getFoodsFromCartOrder(order.cartOrder, answer)

        if (foodsForBasket.isEmpty()) {
            detailsView.showMessage(R.string.error_incorrect_basket)
        } else {
            for (food in foodsForBasket) {
                basket.addFoodItem(food)
            }
            (activity as NorneNoBaseActivity).finishWithOk()
        }
    }

    companion object {

        /**
         * canonicalName is nullable on the Java side, so !! asserts it is present for this named
         * class.
         */
        val TAG: String = HistoryOrderDetailsFragment::class.java.canonicalName!!

        /**
         * The "EXTRA_ORDER" key written here must match the key that onViewCreated reads.
         */
        fun newInstance(order: Order): HistoryOrderDetailsFragment {
            val detailsFragment = HistoryOrderDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable("EXTRA_ORDER", order)
            detailsFragment.arguments = bundle
            return detailsFragment
        }
    }
}
