/*
 * Reports screen start and stop for fragments. Each call resolves a fixed screen label from the
 * fragment's runtime class and writes an onStart or onStop line through CrashlyticsManager. It
 * then hands the label and the fragment's activity to the shared AnalyticsTracker instance. Both
 * tracking methods use the same label lookup, so a fragment always reports the same name at start
 * and at stop.
 */
package com.norneno.analytics

import com.norneno.domain.managers.CrashlyticsManager
import com.norneno.presentation.base.fragment.BaseFragment
import com.norneno.presentation.feature.about.fragment.AboutFragment
import com.norneno.presentation.feature.basket.fragment.BasketFragment
import com.norneno.presentation.feature.chat.ChatMainFragment
import com.norneno.presentation.feature.feedback.fragment.FeedBackFragment
import com.norneno.presentation.feature.feedback.fragment.SendFeedBackFragment
import com.norneno.presentation.feature.history.fragment.HistoryFragment
import com.norneno.presentation.feature.history.fragment.HistoryOrderDetailsFragment
import com.norneno.presentation.feature.locations.fragment.CitiesFragment
import com.norneno.presentation.feature.locations.fragment.CountriesFragment
import com.norneno.presentation.feature.locations.fragment.DistrictsFragment
import com.norneno.presentation.feature.menu.fragment.CategoriesMenuFragment
import com.norneno.presentation.feature.menu.fragment.FoodMenuFragment
import com.norneno.presentation.feature.menu.fragment.ParentCategoriesMenuFragment
import com.norneno.presentation.feature.notification.fragment.NotificationFragment
import com.norneno.presentation.feature.personalinfo.fragment.PersonalInfoFragment
import com.norneno.presentation.feature.sale.fragment.SalesFragment

object GeneralAnalytics {

    /**
     * Call this when the fragment starts. The label is computed first, so an unlisted fragment
     * throws before anything is logged or tracked.
     */
    fun trackStartScreen(fragment: BaseFragment) {
        val screenName = getScreenName(fragment)
        CrashlyticsManager.logMessage("onStart = $screenName")
        AnalyticsTracker.getInstanceTracker().trackStartScreen(screenName, fragment.activity)
    }

    fun trackStopScreen(fragment: BaseFragment) {
        val screenName = getScreenName(fragment)
        CrashlyticsManager.logMessage("onStop = $screenName")
        AnalyticsTracker.getInstanceTracker().trackStopScreen(screenName, fragment.activity)
    }

    /**
     * Branches are tested top to bottom, so a fragment that is an instance of several listed
     * classes gets the label of the first match. For example, a ChatMainFragment yields "Support
     * Chat", the only label that contains a space. Any other fragment type throws
     * IllegalArgumentException.
     */
    private fun getScreenName(fragment: BaseFragment) = when(fragment) {
        is AboutFragment -> "About"
        is BasketFragment -> "Basket"
        is CountriesFragment -> "ChooseCountry"
        is CitiesFragment -> "ChooseCity"
        is DistrictsFragment -> "ChooseDistrict"
        is PersonalInfoFragment -> "PersonalInfo"
        is SalesFragment -> "Sales"
        is CategoriesMenuFragment -> "CategoriesMenu"
        is ParentCategoriesMenuFragment -> "ParentCategoriesMenu"
        is FoodMenuFragment -> "FoodMenu"
        is HistoryFragment -> "HistoryOrder"
        is HistoryOrderDetailsFragment -> "HistoryOrderDetails"
        is FeedBackFragment -> "FeedBack"
        is SendFeedBackFragment -> "SendFeedBack"
        is NotificationFragment -> "Notifications"
        is ChatMainFragment -> "Support Chat"
        else -> {
            throw IllegalArgumentException("Not support this fragment in analytics!")
        }
    }
}
