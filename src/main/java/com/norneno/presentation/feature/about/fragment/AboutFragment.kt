/*
 * A main-screen page that shows the app's version name. Injection through the application
 * component fills the base fields before onCreate continues.
 */
package com.norneno.presentation.feature.about.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norneno.BuildConfig
import com.norneno.R
import com.norneno.domain.Globals
import com.norneno.presentation.base.fragment.BaseMainFragment

class AboutFragment : BaseMainFragment() {

    companion object {
        /**
         * Takes no arguments, so there is nothing to keep across recreation.
         */
        fun newInstance() = AboutFragment()
    }

    /**
     * Called by BaseFragment.onCreate before super.onCreate; the host's application must be
     * Globals.
     */
    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    override fun getTitleResId(context: Context) = R.string.title_about

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // VERSION_NAME fills the single argument of the about_version string resource.
        view.findViewById<TextView>(R.id.about_version).text = getString(R.string.ui_about_version, BuildConfig.VERSION_NAME)
    }
}
