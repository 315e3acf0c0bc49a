/*
 * Drives the order form's submission. The form view reports back, cash, or online orders through
 * its listener. A cash order runs SendOrderCommand and ends in a dialog. An online order runs
 * SendWebOrderCommand, opens WebPaymentActivity for a result, and onActivityResult maps that
 * result to a success or failure dialog. Both paths log OrderEvents, toggle the view's progress,
 * and offer a resend that replays the same JSON when the failure is a SpiceException. In pickup
 * mode, onStart also loads pickup addresses into the view, guarded by isLoading.
 */
package com.norneno.presentation.feature.personalinfo.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norneno.R
import com.norneno.analytics.eventprovider.OrderEvents
import com.norneno.data.dto.payment.UrlBack
import com.norneno.data.ws.response.SendOrderResponse
import com.norneno.data.ws.response.SendWebOrderResponse
import com.norneno.domain.Globals
import com.norneno.domain.background.ErrorLoadListener
import com.norneno.domain.command.GetPickupAddressesCommand
import com.norneno.domain.command.SendOrderCommand
import com.norneno.domain.command.SendWebOrderCommand
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.base.dialog.MessageDialog
import com.norneno.presentation.base.fragment.BaseFragment
import com.norneno.presentation.feature.personalinfo.dialog.ResendingDialog
import com.norneno.presentation.feature.personalinfo.fragmentview.PersonalInfoFragmentView
import com.norneno.presentation.feature.webpayment.activity.WebPaymentActivity
import com.google.gson.JsonObject
import com.octo.android.robospice.persistence.exception.SpiceException

import com.norneno.data.ws.response.PickupAddressesResponse

class PersonalInfoFragment : BaseFragment() {

    /**
     * Set only after a non-empty address list is applied, so later onStart calls skip the reload;
     * a failed request leaves it false and the next onStart retries.
     */
    private var isLoading = false
    private lateinit var personalInfoFragmentView: PersonalInfoFragmentView
    private var isPickupModeActive = false

    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pers_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is written by newInstance; a fragment built without those arguments has no
        // bundle to read here.
        isPickupModeActive = arguments.getBoolean("EXTRA_PICKUP_MODE")
        // The root of fragment_pers_info must itself be a PersonalInfoFragmentView, or this cast
        // throws.
        personalInfoFragmentView = view as PersonalInfoFragmentView
        personalInfoFragmentView.setPickupModeActive(isPickupModeActive, basket)
        personalInfoFragmentView.listener = object : PersonalInfoFragmentView.Listener {

            override fun onBackClick() {
                activity.finish()
            }

            override fun onSendOrderRequest(order: JsonObject) {
                sendOrderRequest(order)
            }

            override fun onSendWebOrderRequest(order: JsonObject, urlBack: UrlBack) {
                sendOrderWebRequest(order, urlBack)
            }
        }
    }

    /**
     * Progress is shown before the request and hidden by RequestWebOrderListener on both success
     * and failure.
     */
    private fun sendOrderWebRequest(order: JsonObject, urlBack: UrlBack) {
        personalInfoFragmentView.showProgress()
        OrderEvents.clickOrderingOnline()
        val command = SendWebOrderCommand(activity, order)
        norneNoController.execute(command, RequestWebOrderListener(order, urlBack, activity))
    }

    /**
     * Keeps the original order and urlBack so a resend can submit exactly the same payload.
     */
    private inner class RequestWebOrderListener(val order: JsonObject, val urlBack: UrlBack,
                                                activity: Activity) : ErrorLoadListener<SendWebOrderResponse>(activity) {

        override fun onSuccess(answer: SendWebOrderResponse) {
            // The server's transactionId identifies the payment to WebPaymentActivity; the outcome
            // of the order arrives later through onActivityResult.
            showWebPaymentScreen(answer.transactionId, urlBack)
            personalInfoFragmentView.hideProgress()
        }

        override fun onFailure(throwable: Throwable) {
            super.onFailure(throwable)
            OrderEvents.finishOrderFailure()
            personalInfoFragmentView.hideProgress()

            // A SpiceException from the request layer offers a retry through ResendingDialog; any
            // other error only shows the not-sent message.
            if (throwable is SpiceException) {
                showResendWebDialog(order, urlBack)
            } else {
                showSentFailDialog()
            }
        }
    }

    private fun showResendWebDialog(order: JsonObject, urlBack: UrlBack) {
        val dialog = ResendingDialog(activity)
        dialog.setAction {
            OrderEvents.clickResend()
            sendOrderWebRequest(order, urlBack)
        }
        dialog.show()
    }

    private fun showWebPaymentScreen(transactionId: Int, urlBack: UrlBack) {
        // 9865 must match the request code checked in onActivityResult, or the payment result is
        // never handled.
        WebPaymentActivity.startActivityForResult(this, transactionId, urlBack, 9865)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // RESULT_OK counts as success and resultCode 13 as failure; any other code, such as a
            // cancelled payment, shows nothing and leaves the user on the form.
            9865 ->
                if (resultCode == Activity.RESULT_OK) {
                    OrderEvents.finishOrderSuccess()
                    showSentSuccessDialog(true)
                } else if (resultCode == 13) {
                    OrderEvents.finishOrderFailure()
                    showSentFailDialog()
                }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun sendOrderRequest(order: JsonObject) {
        personalInfoFragmentView.showProgress()
        OrderEvents.clickOrderingCash()
        val command = SendOrderCommand(activity, order)
        norneNoController.execute(command, RequestOrderListener(order, activity))
    }

    private inner class RequestOrderListener(val order: JsonObject, activity: Activity) :
            ErrorLoadListener<SendOrderResponse>(activity) {

        override fun onSuccess(answer: SendOrderResponse) {
            personalInfoFragmentView.hideProgress()
            // A response can arrive normally yet carry an error flag, and that case is reported as
            // a failed order.
            if (answer.isError) {
                OrderEvents.finishOrderFailure()
                showSentFailDialog()
            } else {
                OrderEvents.finishOrderSuccess()
                showSentSuccessDialog(false)
            }
        }

        /**
         * Mirrors the web listener: failure is logged, progress hidden, and only a SpiceException
         * gets a resend offer.
         */
        override fun onFailure(throwable: Throwable) {
            super.onFailure(throwable)
            OrderEvents.finishOrderFailure()
            personalInfoFragmentView.hideProgress()
            if (throwable is SpiceException) {
                showResendDialog(order)
            } else {
                showSentFailDialog()
            }
        }
    }

    private fun showResendDialog(order: JsonObject) {
        val dialog = ResendingDialog(activity)
        dialog.setAction {
            OrderEvents.clickResend()
            // Re-entering sendOrderRequest shows progress again and logs another cash click before
            // resending.
            sendOrderRequest(order)
        }
        dialog.show()
    }

    private fun showSentFailDialog() {
        val dialog = MessageDialog(activity, R.string.personal_info_order_not_sent)
        dialog.show()
    }

    private fun showSentSuccessDialog(isWeb: Boolean) {
        // Online orders get a warning about a processing delay instead of the plain sent message.
        val messageResId: Int = if (isWeb) R.string.personal_info_warning_web_delay else R.string.personal_info_order_sent
        val dialog = MessageDialog(activity, messageResId)
        // The basket is cleared only once the success dialog closes. The host must be a
        // NorneNoBaseActivity or this cast throws.
        dialog.setCloseConsumer {
            basket.clear()
            (activity as NorneNoBaseActivity).finishWithOk()
        }
        dialog.show()
    }

    override fun onStart() {
        super.onStart()
        if (isPickupModeActive) {
            if (!isLoading) {
                loadPickupAddresses()
            }
        }
    }

    private fun loadPickupAddresses() {
        val command = GetPickupAddressesCommand(activity)
        norneNoController.execute(command, object : ErrorLoadListener<PickupAddressesResponse>(activity) {

            override fun onSuccess(answer: PickupAddressesResponse) {
                // The !! throws if the response has no address list at all, unlike an empty list,
                // which is handled below.
                val addresses = answer.pickupAddresses!!
                if (addresses.isEmpty()) {
                    // Without any pickup address the order cannot proceed, so closing the message
                    // finishes the host activity.
                    showMessage(R.string.personal_info_not_address) { this@PersonalInfoFragment.activity.finish() }
                } else {
                    personalInfoFragmentView.updateAddresses(addresses)
                    isLoading = true
                }
            }

            override fun onFailure(throwable: Throwable) {
                super.onFailure(throwable)
                isLoading = false
            }
        })
    }

    /**
     * The close callback receives a Context, which lets callers such as loadPickupAddresses act on
     * the activity when the dialog closes.
     */
    private fun showMessage(message: Int, closeConsumer: (Context) -> Unit) {
        val dialog = MessageDialog(activity, message)
        dialog.setCloseConsumer(closeConsumer)
        dialog.show()
    }

    companion object {

        val TAG: String = PersonalInfoFragment::class.java.canonicalName!!

        /**
         * This is the only place that writes the EXTRA_PICKUP_MODE argument read in onViewCreated;
         * for example, newInstance(true) makes onStart load pickup addresses.
         */
        fun newInstance(isPickupModeActive: Boolean): PersonalInfoFragment {
            val fragment = PersonalInfoFragment()
            val args = Bundle()
            args.putBoolean("EXTRA_PICKUP_MODE", isPickupModeActive)
            fragment.arguments = args
            return fragment
        }
    }

}
