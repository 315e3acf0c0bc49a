/*
 * A list row that shows one cart item: its name, how many unique parameter entries it has, the
 * unit cost, the full cost for that count, and an optional modifier summary. Click handlers are
 * attached once in onFinishInflate and pass the currently bound item to the listener. populate
 * must run before any click, because cartItem is lateinit and reading it earlier throws. populate
 * stores the item, sum manager and listener, then fills the cost and modifier fields from them.
 */
package com.norneno.presentation.feature.basket.view

import android.content.Context
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.norneno.R
import com.norneno.data.SharedPrefUtil
import com.norneno.data.dto.CartItem
import com.norneno.domain.managers.ModifiersManager
import com.norneno.domain.managers.SumManager
import com.norneno.domain.utility.CostFormatUtility
import com.norneno.extension.getModifiersBasketCount
import com.norneno.extension.bind
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.base.view.CostTextView

class CartItemView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    // Replaced on each populate call; while it is null, clicks do nothing.
    var listener: Listener? = null
    // The click lambdas read this when the click happens, so a reused row reports the item bound
    // most recently.
    private lateinit var cartItem: CartItem
    private lateinit var sumManager: SumManager

    // Used only to count modifiers in updateModifierField.
    private val modifiersManager = ModifiersManager()

    private val plusView: View by bind(R.id.counter_plus)
    private val minusView: View by bind(R.id.counter_minus)
    private val countTextView: TextView by bind(R.id.counter_count)
    private val nameTextView: TextView by bind(R.id.basket_item_name)
    private val modifierTextView: TextView by bind(R.id.basket_item_modifier)
    private val costTextView: CostTextView by bind(R.id.basket_item_cost)
    private val costEqTextView: CostTextView by bind(R.id.basket_item_cost_equation)

    override fun onFinishInflate() {
        super.onFinishInflate()
        plusView.setOnClickListener { listener?.onPlusClick(cartItem) }
        minusView.setOnClickListener { listener?.onMinusClick(cartItem) }
        modifierTextView.setOnClickListener { listener?.onClickShowingModifiers(cartItem) }
    }

    fun populate(cartItem: CartItem, sumManager: SumManager, listener: Listener) {
        this.cartItem = cartItem
        this.sumManager = sumManager
        this.listener = listener

        nameTextView.text = cartItem.food.name
        with(cartItem.uniqueParameters) {
            // The counter shows the number of unique parameter entries; for example, three entries
            // display "3".
            countTextView.text = size.toString()
        }
        updateCostField()
        updateModifierField()
    }

    private fun updateCostField() {
        with(cartItem.foodParameter) {
            costTextView.setCost(cost)
            // The full-cost field gets the same unit cost and the same entry count that the
            // counter shows.
            costEqTextView.setFullCost(cost, cartItem.uniqueParameters.size)
        }
    }

    private fun updateModifierField() {
        with(cartItem.uniqueParameters) {
            val modifiersCount = modifiersManager.getModifiersCount(this)

            with(modifierTextView) {
                // With zero modifiers the field is hidden, so a reused row doesn't keep modifier
                // text from a previous item.
                if (modifiersCount > 0) {
                    visible()
                    // Adds up the modifier cost of every entry; the !! throws if any entry has
                    // null categoryModifiers.
                    val costModifiers = sumByDouble { sumManager.getModifierCost(it.categoryModifiers!!) }
                    val costModifiersText = getModifiersCost(costModifiers)
                    val res = context.resources
                    // The plural resource depends on the stored activity type. modifiersCount is
                    // passed as both the plural quantity and the first format argument, and the
                    // cost text is the second argument.
                    val quantity = getModifiersBasketCount(SharedPrefUtil.getActivityType(context))
                    text = res.getQuantityString(quantity, modifiersCount, modifiersCount, costModifiersText)
                } else {
                    gone()
                }
            }
        }
    }

    private fun getModifiersCost(costModifiers: Double): String {
        // A total of zero or less shows the free label instead of a formatted amount; for example,
        // 0.0 shows general_free.
        return if (costModifiers > 0) {
            CostFormatUtility.getInstance(context).getFormattingString(costModifiers)
        } else {
            context.getString(R.string.general_free)
        }
    }

    // Each callback receives the item that is bound when the click happens.
    interface Listener {
        fun onPlusClick(cartItem: CartItem)
        fun onMinusClick(cartItem: CartItem)
        fun onClickShowingModifiers(cartItem: CartItem)
    }
}
