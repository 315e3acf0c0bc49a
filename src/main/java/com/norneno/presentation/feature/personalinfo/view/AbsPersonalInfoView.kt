/*
 * The form is built in populate: it stores the basket, reads the regional settings from the app's
 * settings DAO and adds an EditText for each text-data entry that isShowing accepts. Pre-order and
 * payment controls appear only when their settings are enabled. The send button is wired only in
 * populate, so nothing is sent before it runs. sendOrder checks required fields and copies each
 * field into a JSON order keyed by its lowercased name. It then adds the basket items, the pickup
 * and pre-order flags and the subclass's data from fillOrder, and passes the order to the listener
 * as an online or cash order.
 */
package com.norneno.presentation.feature.personalinfo.view

import android.content.Context
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup

import com.norneno.R
import com.norneno.analytics.eventprovider.OrderEvents
import com.norneno.data.SettingsPrefs
import com.norneno.data.SharedPrefUtil
import com.norneno.data.dto.PickupAddress
import com.norneno.data.dto.foods.FoodParameter
import com.norneno.data.dto.payment.UrlBack
import com.norneno.data.dto.settings.RegionalSettings
import com.norneno.data.dto.settings.isEnable
import com.norneno.domain.Basket
import com.norneno.domain.Globals
import com.norneno.extension.bind
import com.norneno.extension.gone
import com.norneno.presentation.feature.personalinfo.model.TextDataModel
import com.norneno.presentation.feature.personalinfo.model.TextDataModelMapper
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName
import com.norneno.presentation.utils.PhoneNumberUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The order form: fields from the regional settings' text data, pre-order switch, payment choice
 * and the send button, which builds the order from the form and the basket.
 */
abstract class AbsPersonalInfoView(context: Context, layoutResId: Int, private val isPickup: Boolean)
    : LinearLayout(context) {

    /**
     * Read when the order is sent; if it is null, the order is built and then dropped.
     */
    var listener: Listener? = null
    private lateinit var basket: Basket
    private lateinit var regionalSettings: RegionalSettings
    /**
     * Each shown field paired with its model, in the order added; sendOrder walks this list.
     */
    private val fields = ArrayList<Pair<TextDataModel, EditText>>()

    private val fieldsGroup: LinearLayout by bind(R.id.personal_fields)
    private val preOrderView: SwitchCompat by bind(R.id.personal_pre_order)
    private val paymentGroup: RadioGroup by bind(R.id.personal_payment)

    init {
        orientation = VERTICAL
        // Inflating with this view as root attaches the layout's children to it, which lets the
        // bind lookups find them.
        LayoutInflater.from(context).inflate(layoutResId, this)
    }

    fun populate(basket: Basket) {
        this.basket = basket
        // !! throws if the regional settings are not loaded, so they must be in place before
        // populate.
        regionalSettings = (context.applicationContext as Globals).settingsDao.regionalSettings!!
        // Fields appear in textData order, minus those isShowing rejects.
        regionalSettings.textData.map { TextDataModelMapper.map(context, it) }.filter { isShowing(it) }.forEach { addField(it) }

        if (isEnable(regionalSettings.preOrderSettings)) {
            // The switch starts from the stored pre-order mode, and each change is written back to
            // preferences and logged.
            preOrderView.isChecked = SettingsPrefs.isPreOrderMode(context)
            preOrderView.setOnCheckedChangeListener { _, isChecked ->
                SettingsPrefs.setIsPreOrderMode(context, isChecked)
                OrderEvents.chosenPreOrder(isChecked)
            }
        } else {
            preOrderView.gone()
        }

        // When online payment is disabled the group is hidden; sendOrder still chooses the payment
        // branch from the group's checked button id.
        if (isEnable(regionalSettings.onlinePayment)) {
            paymentGroup.setOnCheckedChangeListener { _, checkedId ->
                OrderEvents.chosenPayment(if (checkedId == R.id.personal_payment_online) "Online" else "Cash")
            }
        } else {
            paymentGroup.gone()
        }
        findViewById<View>(R.id.personal_send).setOnClickListener { sendOrder() }
    }

    private fun addField(model: TextDataModel) {
        val editText = EditText(context)
        editText.hint = model.hint
        editText.inputType = model.inputType
        if (model.name == TextDataModelName.PHONE) {
            // The watcher is built from the stored phone format; when createWatcher returns null,
            // the field gets no formatting.
            PhoneNumberUtils.createWatcher(SharedPrefUtil.getPhoneFormat(context))?.installOn(editText)
        }
        fieldsGroup.addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        fields.add(Pair(model, editText))
    }

    private fun sendOrder() {
        val order = JsonObject()
        // Fields are checked in form order. The first empty required field stops the send, shows
        // an error and takes focus; later fields are not checked.
        for ((model, editText) in fields) {
            // Text is trimmed, so a required field holding only spaces counts as empty.
            val text = editText.text.toString().trim()
            if (model.isRequired && text.isEmpty()) {
                editText.error = context.getString(R.string.personal_info_error_required)
                editText.requestFocus()
                return
            }
            // The key is the enum name lowercased with the invariant locale, so the FLOOR field is
            // sent as floor.
            order.addProperty(model.name.name.lowercase(), text)
        }
        order.add("items", createItems())
        order.addProperty("pickup", isPickup)
        order.addProperty("preOrder", preOrderView.isChecked)
        // fillOrder runs after the common fields and items, so a subclass can read or replace
        // them; false stops here and nothing is sent.
        if (!fillOrder(order)) {
            return
        }
        if (paymentGroup.checkedRadioButtonId == R.id.personal_payment_online) {
            order.addProperty("payment", "online")
            // !! throws if online payment is chosen while the settings carry no return URL.
            listener?.onSendWebOrder(order, regionalSettings.urlBack!!)
        } else {
            order.addProperty("payment", "cash")
            listener?.onSendOrderRequest(order)
        }
    }

    /**
     * One entry per parameter and set of chosen modifiers: portions with the same modifiers share
     * an entry and its count.
     */
    private fun createItems(): JsonArray {
        val items = JsonArray()
        for (cartItem in basket.items) {
            // Portions are grouped by their modifier JSON. JsonArray equality compares contents,
            // so portions with the same modifier ids and counts in the same order share one entry.
            // For example, three portions, two plain and one with one extra modifier, give two
            // entries with counts 2 and 1.
            cartItem.uniqueParameters.groupBy { createModifiers(it) }.forEach { (modifiers, portions) ->
                val item = JsonObject()
                // Every entry of a cart item uses the cart item's foodParameter id, not the
                // parameter of each portion.
                item.addProperty("id", cartItem.foodParameter.parameterId)
                item.addProperty("count", portions.size)
                item.add("modifiers", modifiers)
                items.add(item)
            }
        }
        return items
    }

    private fun createModifiers(parameter: FoodParameter): JsonArray {
        val modifiers = JsonArray()
        // Only modifiers with a positive count are sent. Null category or modifier lists count as
        // empty, so a portion without any gives an empty array.
        parameter.categoryModifiers.orEmpty().flatMap { it.modifiers.orEmpty() }.filter { it.count > 0 }.forEach {
            val modifier = JsonObject()
            modifier.addProperty("id", it.id)
            modifier.addProperty("count", it.count)
            modifiers.add(modifier)
        }
        return modifiers
    }

    /**
     * Subclasses hide a field by returning false; a hidden field is not shown, checked or sent.
     */
    protected open fun isShowing(model: TextDataModel) = true

    /**
     * Adds the form's own fields; false keeps the order from being sent.
     */
    protected open fun fillOrder(order: JsonObject) = true

    /**
     * Does nothing here; subclasses may override it to show pickup addresses.
     */
    open fun updateAddressesPickupView(addresses: List<PickupAddress>) {}

    interface Listener {
        fun onSendOrderRequest(order: JsonObject)
        fun onSendWebOrder(order: JsonObject, urlBack: UrlBack)
    }
}
