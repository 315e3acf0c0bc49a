/*
 * Base activity that injects dependencies, ties norneNoController to the started lifetime and
 * handles missing target apps. Subclasses supply injectDI, which onCreate calls before
 * super.onCreate. The controller is attached in onStart and detached in onStop, so it refers to
 * the activity only while started. If no app can handle a launch, startActivity and
 * startActivityForResult log the error and show a short toast instead of throwing.
 */
package com.norneno.presentation.base.activity

import android.app.Activity
import android.app.Fragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.Toast
import com.norneno.R
import com.norneno.domain.controller.NorneNoController
import com.norneno.domain.managers.BuggyAndroidManager
import com.norneno.domain.managers.CrashlyticsManager
import javax.inject.Inject

abstract class NorneNoBaseActivity : AppCompatActivity() {

    @Inject
    lateinit var norneNoController: NorneNoController

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so norneNoController is set when super.onCreate
        // recreates fragments.
        injectDI()
        super.onCreate(savedInstanceState)

        if (BuggyAndroidManager.isBuggyAndroid(this)) {
            // finish only schedules closing, so subclass code after super.onCreate still runs.
            finish()
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        norneNoController.attach(this)
    }

    @CallSuper
    override fun onStop() {
        norneNoController.detach()
        super.onStop()
    }

    override fun startActivity(intent: Intent) {
        try {
            super.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CrashlyticsManager.logThrowable(e)
            Toast.makeText(this, R.string.error_not_found_application, Toast.LENGTH_SHORT).show()
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            CrashlyticsManager.logThrowable(e)
            Toast.makeText(this, R.string.error_not_found_application, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    open fun finishWithOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun finishWithCancelled() {
        // Code 13 differs from RESULT_CANCELED (0) and RESULT_OK (-1), so callers can tell this
        // exit apart.
        setResult(13)
        finish()
    }

    protected fun addFragment(tag: String, creator: () -> Fragment) {
        var fragment = fragmentManager.findFragmentByTag(tag)

        // A fragment restored under this tag is reused, so recreating the activity adds no second
        // copy.
        if (fragment == null) {
            fragment = creator()
            // Allows the commit even after state is saved, at the risk of losing this transaction
            // on restore.
            fragmentManager.beginTransaction().replace(R.id.frame_layout, fragment, tag).commitAllowingStateLoss()
        }
    }

    /**
     * Must set norneNoController, which onStart and onStop use.
     */
    protected abstract fun injectDI()
}
