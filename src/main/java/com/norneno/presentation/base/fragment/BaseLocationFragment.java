package com.norneno.presentation.base.fragment;

import android.view.MenuItem;

/**
 * A location list; its search item lets LocationActivity collapse the search on Back.
 */
public abstract class BaseLocationFragment extends BaseFragment {

    private MenuItem searchView;

    public MenuItem getSearchView() {
        return searchView;
    }

    public void setSearchView(MenuItem searchView) {
        this.searchView = searchView;
    }
}
