/*
 * Builds the pickup variant of the order form. isShowing accepts every field model whose group is
 * not "address", and a spinner of pickup addresses takes the place of those fields.
 * updateAddressesPickupView stores the list and builds the spinner rows from that same list, so
 * spinner position n always maps to addresses[n]. The list has to arrive before fillOrder can
 * write a pickupAddressId.
 */
package com.norneno.presentation.feature.personalinfo.view

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.norneno.R
import com.norneno.analytics.eventprovider.OrderEvents
import com.norneno.data.dto.PickupAddress
import com.norneno.extension.bind
import com.norneno.presentation.feature.personalinfo.model.TextDataModel
import com.google.gson.JsonObject

/**
 * The pickup form: a pickup address instead of the delivery address fields (group "address").
 */
class PersonalInfoPickupView(context: Context)
    : AbsPersonalInfoView(context, R.layout.view_personal_info_pickup, true) {

    private var addresses: List<PickupAddress> = emptyList()
    /**
     * Starts at 0, the position a freshly filled spinner selects, so that first automatic
     * selection is not logged. It is not reset when a new list arrives.
     */
    private var selectedPosition = 0
    private val addressSpinner: Spinner by bind(R.id.personal_pickup_address)

    override fun updateAddressesPickupView(addresses: List<PickupAddress>) {
        this.addresses = addresses
        addressSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, addresses.map { it.address })
        addressSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner also reports its first selection on layout; only a change is logged.
                if (position != selectedPosition) {
                    selectedPosition = position
                    OrderEvents.changePickupAddress(position.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun isShowing(model: TextDataModel) = model.group != "address"

    // No address is chosen until the addresses have arrived.
    override fun fillOrder(order: JsonObject): Boolean {
        // getOrNull covers both an empty list and the spinner's invalid position of -1 when it has
        // no items. In either case the order is left unchanged.
        val address = addresses.getOrNull(addressSpinner.selectedItemPosition) ?: return false
        order.addProperty("pickupAddressId", address.id)
        return true
    }
}
