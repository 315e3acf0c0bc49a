package com.norneno.presentation.base.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.norneno.analytics.GeneralAnalytics;
import com.norneno.domain.Basket;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.presentation.feature.locations.activity.LocationActivity;
import com.norneno.presentation.feature.main.fragment.EmptyFragment;

import javax.inject.Inject;

/**
 * Holds a NorneNoController of its own (attached while started) and the basket. A screen is
 * reported to GeneralAnalytics while it is started and visible to the user (pager pages get the
 * visible hint from the pager adapter).
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    protected NorneNoController norneNoController;

    @Inject
    protected Basket basket;

    private boolean isScreenTracked;

    /** Fills the injected fields; runs first in onCreate. */
    protected abstract void injectDi();

    public NorneNoController getNorneNoController() {
        return norneNoController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectDi();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        norneNoController.attach(getActivity());
        if (getUserVisibleHint()) {
            startTrackScreen();
        }
    }

    @Override
    public void onStop() {
        stopTrackScreen();
        norneNoController.detach();
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopTrackScreen();
        } else if (isResumed()) {
            startTrackScreen();
        }
    }

    private void startTrackScreen() {
        // EmptyFragment is no screen of its own: GeneralAnalytics does not know it.
        if (!isScreenTracked && !(this instanceof EmptyFragment)) {
            isScreenTracked = true;
            GeneralAnalytics.INSTANCE.trackStartScreen(this);
        }
    }

    private void stopTrackScreen() {
        if (isScreenTracked) {
            isScreenTracked = false;
            GeneralAnalytics.INSTANCE.trackStopScreen(this);
        }
    }

    /** Starts again from the location screen, which opens the main screen when a location is saved. */
    protected void restartApplication() {
        LocationActivity.Companion.startActivityAsTop(getActivity());
    }
}
