/*
 * Shows a support chat in a WebView through the Jivo SDK, configured from regional settings. On
 * start, if a chat model was already built, it starts the chat with it. Otherwise it requests the
 * newest order and builds the model from it. initChat checks the chat settings: missing chat
 * restarts the app, and missing fields or ids show a debug toast and hide progress. The first chat
 * message names the last order's time and number when an order exists. The progress view is shown
 * during loading and is then driven by the SDK's progress callbacks.
 */
package com.norneno.presentation.feature.chat

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast

import com.norneno.R
import com.norneno.data.db.dao.SettingsDao
import com.norneno.data.dto.history.Order
import com.norneno.data.ws.response.OrderHistoryResponse
import com.norneno.domain.Globals
import com.norneno.domain.background.ILoadListener
import com.norneno.domain.command.GetOrderHistoryCommand
import com.norneno.extension.toColorHex
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.base.dialog.MessageDialog
import com.norneno.presentation.base.fragment.BaseMainFragment
import com.jivosite.sdk.IProgress
import com.jivosite.sdk.JivoSdk
import com.jivosite.sdk.JivoSettingsModel
import com.octo.android.robospice.persistence.exception.SpiceException

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

class ChatMainFragment : BaseMainFragment() {

    companion object {
        fun newInstance() = ChatMainFragment()
    }

    /**
     * Filled in injectDi; initChat reads regional chat settings from it.
     */
    @Inject
    lateinit var settingsDao: SettingsDao

    private lateinit var webView: WebView
    private lateinit var progressView: View

    /**
     * A new instance is created on each startChat call.
     */
    private var jivoSdk: JivoSdk? = null
    /**
     * Cached after the first successful initChat, so later onStart calls skip the order history
     * request.
     */
    private var chatModel: JivoSettingsModel? = null

    override fun injectDi() {
        (activity!!.application as Globals).appComponent.inject(this)
    }

    override fun getTitleResId(context: Context) = R.string.support_chat

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.norneno_web_view)
        progressView = view.findViewById(R.id.progress_view)
    }

    /**
     * Runs after onViewCreated, so webView and progressView are set before loadLastOrder or
     * startChat uses them.
     */
    override fun onStart() {
        super.onStart()
        chatModel?.let {
            startChat(it)
        } ?: run {
            loadLastOrder()
        }
    }

    private fun loadLastOrder() {
        progressView.visible()
        // Requests a single order; firstOrNull gives null when the history is empty, which leads
        // to the no-last-order message.
        getNorneNoController().execute(GetOrderHistoryCommand(activity!!, count = 1), object : ILoadListener<OrderHistoryResponse> {
            override fun onSuccess(answer: OrderHistoryResponse) {
                initChat(answer.orders?.firstOrNull())
            }

            // Progress is hidden on every failure, but the error dialog appears only for a
            // SpiceException.
            override fun onFailure(throwable: Throwable) {
                progressView.gone()
                if (throwable is SpiceException) {
                    MessageDialog(activity!!, R.string.error_loading).show()
                }
            }
        })
    }

    private fun initChat(order: Order?) {
        val chat = settingsDao.regionalSettings?.chat
        when {
            // Without chat settings there is no way to configure the SDK, so the app is restarted.
            chat == null -> {
                restartApplication()
            }
            chat.fields == null -> {
                val message = String.format(activity!!.getString(R.string.error_debug), "Don't set fields in chat")
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                progressView.gone()
            }
            // Both keys must be present, because createModel reads them with !!.
            chat.fields["site_id"] == null || chat.fields["widget_id"] == null -> {
                val message = String.format(activity!!.getString(R.string.error_debug), "Don't set SITE_ID_KEY or WIDGET_ID_KEY")
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                progressView.gone()
            }
            else -> {
                chatModel = createModel(chat.fields, order)
                // The model is stored before starting, so a later onStart reuses it without
                // loading history again.
                startChat(chatModel!!)
            }
        }
    }

    private fun createModel(fields: Map<String, String>, order: Order?): JivoSettingsModel {
        val model = JivoSettingsModel()
        model.firstMessage = createFirstMessage(order)
        // Both theme colours are passed to the SDK as hex strings made by toColorHex.
        model.colorPrimary = ContextCompat.getColor(activity!!, R.color.main_color).toColorHex()
        model.colorText = ContextCompat.getColor(activity!!, R.color.white).toColorHex()
        model.siteId = fields["site_id"]!!
        model.widgetId = fields["widget_id"]!!
        model.appLink = "NorneNo_Mobile_Android"
        return model
    }

    private fun createFirstMessage(order: Order?): String {
        if (order == null) {
            return activity!!.getString(R.string.support_not_last_order)

        } else {
            // Hour and minute, then day and full month name, in the device locale.
            val format = SimpleDateFormat("HH:mm d MMMM", Locale.getDefault())
            // order.date is read with !!, so an order without a date throws here.
            val date = format.format(order.date!!)
            return String.format(activity!!.getString(R.string.support_last_order), date, order.number)
        }
    }

    private fun startChat(chatModel: JivoSettingsModel) {
        // Each start builds a new SDK on the same WebView and attaches the progress callbacks
        // before start is called.
        jivoSdk = JivoSdk(webView)
        jivoSdk!!.setProgress(object : IProgress {
            override fun show() {
                progressView.visible()
            }

            override fun hide() {
                progressView.gone()
            }
        })
        jivoSdk!!.start(chatModel)
    }
}
