/*
 * Opens the feedback-sending screen. startActivity launches it with no extras, and injectDI takes
 * its dependencies from the component held by the Globals application. onCreate sets the shared
 * frame layout and adds SendFeedBackFragment under its TAG, passing newInstance as a factory
 * lambda.
 */
package com.norneno.presentation.feature.feedback.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.norneno.R
import com.norneno.domain.Globals
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.feature.feedback.fragment.SendFeedBackFragment

class SendFeedBackActivity : NorneNoBaseActivity() {

    override fun injectDI() {
        (application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pages_frame)
        addFragment(SendFeedBackFragment.TAG) { SendFeedBackFragment.newInstance() }
    }

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, SendFeedBackActivity::class.java))
        }
    }
}
