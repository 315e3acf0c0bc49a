/*
 * Shows the payment page for one transaction in a WebView and turns the page's navigation into an
 * activity result. startActivityForResult packs the transaction id and the success and fail
 * addresses into the intent. onCreate reads them back, loads the server's pay page for that id,
 * and checks every URL the page navigates to. A URL that starts with the success address calls
 * finishWithOk, one that starts with the fail address calls finishWithCancelled, and any other URL
 * loads in the WebView as usual.
 */
package com.norneno.presentation.feature.webpayment.activity

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import android.webkit.WebViewClient

import com.norneno.R
import com.norneno.data.SharedPrefUtil
import com.norneno.data.dto.payment.UrlBack
import com.norneno.domain.Globals
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.utils.PrimaryUtils

/**
 * Shows the server's payment page for one transaction; the page's redirect to the success or fail
 * address of UrlBack finishes with OK or 13.
 */
class WebPaymentActivity : NorneNoBaseActivity() {

    override fun injectDI() {
        (application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_payment)
        val toolbar = findViewById<Toolbar>(R.id.web_payment_toolbar)
        PrimaryUtils.makePrimaryToolBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        val success = intent.getStringExtra(EXTRA_SUCCESS)
        val fail = intent.getStringExtra(EXTRA_FAIL)
        val webView = findViewById<WebView>(R.id.web_payment_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                when {
                    // This is a prefix match, so parameters appended to the return address still
                    // count. Success is tested first, so a URL that matches both prefixes ends as
                    // success.
                    url.startsWith(success) -> finishWithOk()
                    url.startsWith(fail) -> finishWithCancelled()
                    else -> return false
                }
                return true
            }
        }
        // Without the extra the id is 0, and the page is still requested with transaction=0.
        val transactionId = intent.getIntExtra(EXTRA_TRANSACTION_ID, 0)
        webView.loadUrl("${SharedPrefUtil.getServerUrl(this)}pay?transaction=$transactionId")
    }

    companion object {
        private const val EXTRA_TRANSACTION_ID = "EXTRA_TRANSACTION_ID"
        private const val EXTRA_SUCCESS = "EXTRA_SUCCESS"
        private const val EXTRA_FAIL = "EXTRA_FAIL"

        fun startActivityForResult(fragment: Fragment, transactionId: Int, urlBack: UrlBack, requestCode: Int) {
            val intent = Intent(fragment.activity, WebPaymentActivity::class.java)
                    .putExtra(EXTRA_TRANSACTION_ID, transactionId)
                    .putExtra(EXTRA_SUCCESS, urlBack.success)
                    .putExtra(EXTRA_FAIL, urlBack.fail)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
