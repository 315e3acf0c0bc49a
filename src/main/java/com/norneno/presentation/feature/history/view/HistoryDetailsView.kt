/*
 * Fills a RelativeLayout with one order's history details. populate works in a fixed order:
 * status, address and contact rows, then food rows each followed by its modifiers, then the
 * discount, pickup-discount and total rows, then the action rows. It takes all of this from a
 * single Order and its cartOrder. Rows are inflated from layouts and added to child groups, and
 * only fields that have a value get a row. The progress, reorder-click and message helpers work
 * apart from populate and can be called at any time.
 */
package com.norneno.presentation.feature.history.view

import android.content.Context
import android.support.annotation.AttrRes
import android.support.design.widget.Snackbar
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.norneno.R
import com.norneno.data.SharedPrefUtil
import com.norneno.data.dto.DiscountType
import com.norneno.data.dto.history.CartOrder
import com.norneno.data.dto.history.CartOrderItem
import com.norneno.data.dto.history.Order
import com.norneno.data.dto.history.OrderAction
import com.norneno.domain.managers.StatusOrderMapper
import com.norneno.domain.utility.CostFormatUtility
import com.norneno.extension.bind
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.utils.PhoneNumberUtils
import com.norneno.presentation.utils.SnackBarManagers
import com.norneno.uikit.snakbar.ExtendedSnackBar

class HistoryDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val progressView by bind<View>(R.id.progress_view)

    private val infoGroup by bind<LinearLayout>(R.id.history_details_info_group)
    private val foodGroup by bind<LinearLayout>(R.id.history_details_food_group)

    private val discountItemView by bind<HistoryDetailsInfoView>(R.id.history_details_discount_item)
    private val discountPickupView by bind<HistoryDetailsInfoView>(R.id.history_details_discount_pickup)
    private val totalCostView by bind<HistoryDetailsInfoView>(R.id.history_details_total)
    private val actionsGroup by bind<LinearLayout>(R.id.history_details_actions)
    private val reorderView by bind<View>(R.id.history_details_reorder)

    /**
     * The cost step reads order.cartOrder for both discount rows, so the cartOrder must be
     * present, just as it is for the food step.
     */
    fun populate(order: Order) {
        addingInfoItems(order)
        addingFoodItems(order.cartOrder)
        addingCostInfo(order)
        addingActions(order.actions)
    }

    private fun addingInfoItems(order: Order) {
        val inflater = LayoutInflater.from(context)
        // Status
        addInfoItem(
            inflater,
            R.string.history_details_status,
            StatusOrderMapper.normalizeName(context, order.status)
        )
        // Number
        addInfoItem(inflater, R.string.history_details_number, order.number)
        // Pickup Address
        addInfoItem(inflater, R.string.history_details_pickup_address, order.pickupAddress)
        // Name
        addInfoItem(inflater, R.string.history_details_name, order.name)
        // Phone
        addInfoItem(
            inflater,
            R.string.history_details_phone,
            PhoneNumberUtils.formatNumberPhone(order.phone, SharedPrefUtil.getPhoneFormat(context))
        )
        // District Name
        addInfoItem(inflater, R.string.history_details_district, order.districtName)
        // Street
        addInfoItem(inflater, R.string.history_details_street, order.street)
        // Home
        addInfoItem(inflater, R.string.history_details_home, order.home)
        // Housing (Блок)
        addInfoItem(inflater, R.string.history_details_block, order.housing)
        // Entrance
        addInfoItem(inflater, R.string.history_details_entrance, order.entrance)
        // Code
        addInfoItem(inflater, R.string.history_details_code, order.code)
        // Floor
        addInfoItem(inflater, R.string.history_details_floor, order.floor)
        // Apartment
        addInfoItem(inflater, R.string.history_details_apartment, order.apartment)
        // Change
        addInfoItem(inflater, R.string.history_details_change, order.change)
        // Persons
        addInfoItem(inflater, R.string.history_details_person, order.persons)
        // Comment
        addInfoItem(inflater, R.string.history_details_comment, order.comment)

        // The divider is hidden on the last child so the info list ends without a separator. This
        // child is whichever row was appended last, which depends on which fields were filled.
        val lastView = infoGroup.getChildAt(infoGroup.childCount - 1) as HistoryDetailsInfoView
        lastView.hideDivider()
    }

    /**
     * Null and empty values add no row. For example, a pickup order with no street, floor or
     * apartment shows none of those titles. The value!! after the check cannot meet null, because
     * isNullOrEmpty is false only for a non-null value.
     */
    private fun addInfoItem(inflater: LayoutInflater, titleResString: Int, value: String?) {
        if (!value.isNullOrEmpty()) {
            val view = inflater.inflate(R.layout.history_item_info, infoGroup, false) as HistoryDetailsInfoView
            view.populate(titleResString, value!!)
            infoGroup.addView(view)
        }
    }

    private fun addingFoodItems(cartOrder: CartOrder) {
        val inflater = LayoutInflater.from(context)
        // Each food row is followed right away by its own modifier rows, so the group holds food
        // and modifier views mixed together in cart order.
        for (item in cartOrder.items) {
            val view =
                inflater.inflate(R.layout.history_item_food, foodGroup, false) as HistoryDetailsFoodView
            view.populate(item)
            foodGroup.addView(view)
            addModifierItem(inflater, item)
        }
        // The last child is a HistoryModifierView if the final item had modifiers, and a
        // HistoryDetailsFoodView if it did not. The when branch hides the divider on either type,
        // and any other type is left as it is.
        val lastView = foodGroup.getChildAt(foodGroup.childCount - 1)
        when (lastView) {
            is HistoryDetailsFoodView -> {
                lastView.hideDivider()
            }
            is HistoryModifierView -> {
                lastView.hideDivider()
            }
        }
    }

    private fun addModifierItem(inflater: LayoutInflater, item: CartOrderItem) {
        // Null modifiers return early and add nothing, while an empty list simply adds no rows.
        val modifiers = item.modifiers ?: return
        for (modifier in modifiers) {
            val view =
                inflater.inflate(R.layout.history_item_modifier, foodGroup, false) as HistoryModifierView
            view.populate(modifier)
            foodGroup.addView(view)
        }
    }

    private fun addingCostInfo(order: Order) {
        populateDiscount(order)
        populateDiscountPickup(order)

        // Unlike the two discount rows, the total is always shown. Its divider is hidden because
        // it closes the cost section.
        totalCostView.populate(
            R.string.history_details_total,
            CostFormatUtility.getInstance(context).getNewFormatting(order.total)
        )
        totalCostView.hideDivider()
    }

    private fun populateDiscount(order: Order) {
        val discount = order.cartOrder.discount
        // Null and zero both hide the row. A discount of 10 is shown by putting the text "10" into
        // the discount_format resource string.
        if (discount != null && discount != 0) {
            discountItemView.visible()
            discountItemView.populate(
                R.string.history_details_discount,
                String.format(context.getString(R.string.discount_format), discount.toString())
            )
        } else {
            discountItemView.gone()
        }
    }

    private fun populateDiscountPickup(order: Order) {
        val discountPickup = order.cartOrder.discountPickup
        // discountPickup is a string. For PERCENT it goes into discount_format as it is, so "15"
        // is shown as a percentage. For any other type it is parsed as a Double and formatted as a
        // cost, so "50" becomes 50.0 passed to getNewFormatting.
        if (discountPickup.isNullOrEmpty()) {
            discountPickupView.gone()
        } else {
            discountPickupView.visible()
            val discount = if (order.cartOrder.discountType == DiscountType.PERCENT) {
                String.format(context.getString(R.string.discount_format), order.cartOrder.discountPickup)
            } else {
                CostFormatUtility.getInstance(context).getNewFormatting(order.cartOrder.discountPickup!!.toDouble())
            }
            discountPickupView.populate(
                R.string.history_details_discount_pickup,
                discount
            )
        }
    }

    private fun addingActions(actions: List<OrderAction>) {
        // An empty actions list hides the whole group. Otherwise one inflated HistoryActionsView
        // is added to actionsGroup for each action, in list order.
        if (actions.isEmpty()) {
            actionsGroup.gone()
        } else {
            actionsGroup.visible()
            val inflater = LayoutInflater.from(context)
            for (action in actions) {
                val view = inflater.inflate(R.layout.history_actions_view, foodGroup, false) as HistoryActionsView
                view.populate(action)
                actionsGroup.addView(view)
            }
        }
    }

    /**
     * Only the click listener is set here, so the reorder behaviour belongs to the caller.
     */
    fun setRepeatClick(listener: View.OnClickListener) {
        reorderView.setOnClickListener(listener)
    }

    fun showProgress() = progressView.visible()

    fun hideProgress() = progressView.gone()

    /**
     * The message is resolved from a string resource and wrapped in an ExtendedSnackBar anchored
     * to this view. The inner snackBar is then handed to SnackBarManagers for display.
     */
    fun showMessage(resId: Int) {
        val message = context.getString(resId)
        val snackBar = ExtendedSnackBar(this, message, Snackbar.LENGTH_SHORT)
        SnackBarManagers.show(snackBar.snackBar)
    }
}
