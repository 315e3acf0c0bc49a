/*
 * A main-screen fragment with no content of its own: it only injects itself through the
 * application's component and supplies a fixed title resource, whatever context is passed.
 */
package com.norneno.presentation.feature.main.fragment

import android.content.Context
import android.support.annotation.StringRes
import com.norneno.R
import com.norneno.domain.Globals
import com.norneno.presentation.base.fragment.BaseMainFragment

class EmptyFragment : BaseMainFragment() {

    companion object {

        fun newInstance() = EmptyFragment()
    }

    override fun injectDi() {
        (activity!!.application as Globals).appComponent.inject(this)
    }

    @StringRes
    override fun getTitleResId(context: Context) = R.string.title_empty

}
