package com.norneno.presentation.base.fragment;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * A page of the main screen; its title names it in the left menu and the toolbar.
 */
public abstract class BaseMainFragment extends BaseFragment {

    @StringRes
    public abstract int getTitleResId(Context context);
}
