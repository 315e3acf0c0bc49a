/*
 * Reads a pickup flag from its intent and passes it to a PersonalInfoFragment, added under that
 * fragment's tag. The companion's startActivityForResult puts the flag under the same key read
 * here.
 */
package com.norneno.presentation.feature.personalinfo.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.norneno.R
import com.norneno.domain.Globals
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.feature.personalinfo.fragment.PersonalInfoFragment

/**
 * Hosts the order form; finishes with OK after a successful order (PersonalInfoFragment).
 */
class PersonalInfoActivity : NorneNoBaseActivity() {

    override fun injectDI() {
        (application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info)
        // A missing extra reads as false, meaning the order is not for pickup.
        val isPickup = intent.getBooleanExtra(EXTRA_PICKUP, false)
        addFragment(PersonalInfoFragment.TAG) { PersonalInfoFragment.newInstance(isPickup) }
    }

    companion object {
        private const val EXTRA_PICKUP = "EXTRA_PICKUP"

        /**
         * The requestCode is returned to the calling activity with the result this activity sets.
         */
        fun startActivityForResult(activity: Activity, isPickup: Boolean, requestCode: Int) {
            val intent = Intent(activity, PersonalInfoActivity::class.java).putExtra(EXTRA_PICKUP, isPickup)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
