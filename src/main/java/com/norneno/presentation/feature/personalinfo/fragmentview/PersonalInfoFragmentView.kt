/*
 * Hosts the personal-info screen and fills it with either a pickup form or a delivery form, chosen
 * by setPickupModeActive. Order submissions from the active form, and toolbar back presses, are
 * passed on to the outer Listener. showProgress and hideProgress switch the progress view.
 * setPickupModeActive must run before updateAddresses, because the form field is only assigned
 * there.
 */
package com.norneno.presentation.feature.personalinfo.fragmentview

import android.content.Context
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.norneno.R
import com.norneno.analytics.eventprovider.OrderEvents
import com.norneno.data.dto.PickupAddress
import com.norneno.data.dto.payment.UrlBack
import com.norneno.domain.Basket
import com.norneno.extension.bind
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.feature.personalinfo.view.AbsPersonalInfoView
import com.norneno.presentation.feature.personalinfo.view.PersonalInfoPickupView
import com.norneno.presentation.feature.personalinfo.view.PersonalInfoView
import com.norneno.presentation.utils.PrimaryUtils
import com.google.gson.JsonObject

class PersonalInfoFragmentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by setPickupModeActive; reading it earlier, as updateAddresses does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var personalInfoView: AbsPersonalInfoView
    var listener: Listener? = null

    private val progressView: View by bind(R.id.progress_view)
    private val content: LinearLayout by bind(R.id.personal_content)

    /**
     * Children exist only once inflation finishes. The back-click lambda reads listener when
     * clicked, so a listener assigned after inflation still gets the event.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val toolbar = findViewById<Toolbar>(R.id.personal_toolbar)
        PrimaryUtils.makePrimaryToolBar(toolbar)
        toolbar.setNavigationOnClickListener { listener?.onBackClick() }
    }

    fun showProgress() {
        progressView.visible()
    }

    fun hideProgress() {
        progressView.gone()
    }

    /**
     * Each call builds a fresh form and logs the matching analytics event, so switching modes
     * discards anything typed into the previous form.
     */
    fun setPickupModeActive(pickupModeActive: Boolean, basket: Basket) {
        when {
            pickupModeActive -> {
                personalInfoView = PersonalInfoPickupView(context)
                OrderEvents.selectPickup()
            }
            else -> {
                personalInfoView = PersonalInfoView(context)
                OrderEvents.selectDelivery()
            }
        }
        // The bridge reads the outer listener at each event; if it is null then, the order request
        // is silently dropped.
        personalInfoView.listener = object : AbsPersonalInfoView.Listener {
            override fun onSendOrderRequest(order: JsonObject) {
                listener?.onSendOrderRequest(order)
            }

            override fun onSendWebOrder(order: JsonObject, urlBack: UrlBack) {
                listener?.onSendWebOrderRequest(order, urlBack)
            }
        }
        // Clearing first keeps exactly one form in content; otherwise repeated mode switches would
        // stack forms.
        content.removeAllViews()
        content.addView(personalInfoView)
        // Populated after being attached, so the form is already in the hierarchy when it receives
        // the basket.
        personalInfoView.populate(basket)
    }

    /**
     * Goes to whichever form is current.
     */
    fun updateAddresses(addresses: List<PickupAddress>) {
        personalInfoView.updateAddressesPickupView(addresses)
    }

    interface Listener {
        fun onSendOrderRequest(order: JsonObject)
        fun onSendWebOrderRequest(order: JsonObject, urlBack: UrlBack)
        fun onBackClick()
    }
}
