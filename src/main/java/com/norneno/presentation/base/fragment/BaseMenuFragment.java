package com.norneno.presentation.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.dao.SettingsDao;
import com.norneno.data.dto.delivery.DeliveryInfo;
import com.norneno.data.dto.locations.City;
import com.norneno.data.dto.locations.District;
import com.norneno.domain.Basket;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.domain.managers.SumManager;
import com.norneno.extension.ExtensionsKt;
import com.norneno.presentation.animation.NumberAnimation;
import com.norneno.presentation.base.view.CostTextView;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A menu list: the main menu page (with the basket footer) or a sub-menu (isSubFragment). Its
 * layout includes view_menu_footer.
 */
public abstract class BaseMenuFragment extends BaseMainFragment {

    @Inject
    protected SettingsDao settingsDao;

    /** Null when the saved location is incomplete; the application is restarted then. */
    protected DeliveryManager deliveryManager;

    protected boolean isSubFragment;

    /** Go to the basket. */
    public Function0<Unit> listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        City city = settingsDao.getCity();
        District district = settingsDao.getDistrict();
        DeliveryInfo deliveryInfo = settingsDao.getDeliveryInfo();
        if (city != null && district != null && deliveryInfo != null) {
            deliveryManager = new DeliveryManager(city, district, deliveryInfo);
        } else {
            restartApplication();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isSubFragment) {
            updateFooter(basket);
        }
    }

    @Override
    public int getTitleResId(Context context) {
        return ExtensionsKt.getTitle(SharedPrefUtil.getActivityType(context));
    }

    /** Shows the closed notice outside the working hours. */
    protected void checkIsClosed() {
        if (deliveryManager != null) {
            boolean isClosed = deliveryManager.checkInNotWork();
            getView().findViewById(R.id.menu_closed_notice).setVisibility(isClosed ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the basket sum at the bottom of the page, hidden while the basket is empty. */
    protected void updateFooter(Basket basket) {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.menu_footer).setVisibility(basket.getItems().isEmpty() ? View.GONE : View.VISIBLE);
            CostTextView sumView = view.findViewById(R.id.menu_footer_sum);
            NumberAnimation.INSTANCE.animationNumber(sumView, new SumManager().getSum(basket.getItems()));
        }
    }

    /** Brings the page in line with the basket (called when the basket may have changed). */
    public void updateData(Basket basket) {
        if (!isSubFragment) {
            updateFooter(basket);
        }
    }
}
