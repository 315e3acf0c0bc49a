/*
 * Lets the user choose a country, city and district, registers the application with the chosen
 * zone, chain and branch, and then opens the main screen. In onCreate, if saved ids and a stored
 * district already exist, it skips the choice: it starts a location refresh and forwards straight
 * to the main screen. Otherwise onStart loads the locations with a command, and the response shows
 * either a country list or, when there is exactly one country, its cities. Any level with a single
 * entry is chosen automatically. Each choice is written to both SharedPrefUtil and settingsDao,
 * while newZone, newChainId and newBranchId collect the values that registerApplication needs.
 */
package com.norneno.presentation.feature.locations.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.norneno.R
import com.norneno.analytics.eventprovider.LocationsEvents
import com.norneno.analytics.eventprovider.ShortCutsEvents
import com.norneno.data.SharedPrefUtil
import com.norneno.data.db.dao.SettingsDao
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.locations.District
import com.norneno.data.ws.response.LocationsResponse
import com.norneno.data.ws.response.SendStaticResponse
import com.norneno.data.ws.services.UpdateDataService
import com.norneno.domain.Globals
import com.norneno.domain.background.ErrorLoadListener
import com.norneno.domain.command.GetLocationCommand
import com.norneno.domain.command.RegisterApplicationCommand
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.base.dialog.MessageDialog
import com.norneno.presentation.base.fragment.BaseLocationFragment
import com.norneno.presentation.feature.locations.dialog.SaveLocationDialog
import com.norneno.presentation.feature.locations.fragment.CitiesFragment
import com.norneno.presentation.feature.locations.fragment.CountriesFragment
import com.norneno.presentation.feature.locations.fragment.DistrictsFragment
import com.norneno.presentation.feature.main.activity.MainActivity
import com.octo.android.robospice.persistence.exception.SpiceException

import javax.inject.Inject

class LocationActivity : NorneNoBaseActivity() {
    @Inject
    lateinit var settingsDao: SettingsDao
    /**
     * The city or district list added most recently. Back handling and closeSearchView use it; the
     * country list is held separately in countryFragment, so its search view is never collapsed by
     * back.
     */
    private var currentFragment: BaseLocationFragment? = null
    private var countryFragment: CountriesFragment? = null
    /**
     * Set in addCityFragment. registerApplication unwraps it with !!, so registering before any
     * country is handled throws.
     */
    private var newZone: String? = null
    /**
     * Set together with newBranchId from the chosen city in addDistrictFragment; both stay 0 until
     * then.
     */
    private var newChainId = 0
    private var newBranchId = 0

    private lateinit var emptyView: View
    private lateinit var progressView: View
    private var district: District? = null

    override fun injectDI() {
        (application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be read before checkSavedDataInFastCache, because that check requires a non-null
        // district.
        district = settingsDao.district
        // When this forwards, finish() has already run, so Android skips onStart and no location
        // load starts, even though the layout below is still set.
        checkSavedDataInFastCache()

        setContentView(R.layout.activity_choose_location)
        val toolbar = findViewById<Toolbar>(R.id.choose_location_toolbar)
        setSupportActionBar(toolbar)
        emptyView = findViewById(R.id.error_loading_location)
        progressView = findViewById(R.id.progress_view)
    }

    private fun checkSavedDataInFastCache() {
        val chainId = SharedPrefUtil.getChainId(this)
        val branchId = SharedPrefUtil.getBranchId(this)
        val districtId = SharedPrefUtil.getDistrictId(this)
        val userId = SharedPrefUtil.getUserId(this)

        // Chain, branch and district ids use -1 as unset, but the user id must be positive. For
        // example, chainId 0 passes while userId 0 fails.
        if (chainId > -1
                && branchId > -1
                && districtId > -1
                && district != null
                && userId > 0) {
            UpdateDataService.startRefreshLocation(this)
            startForcedMainActivity()
        }
    }

    private fun startForcedMainActivity() {
        var typeItem = MainActivity.DEFAULT_MENU_TYPE
        // Without the extra, the default menu type is used and no shortcut event is sent.
        if (intent.hasExtra(EXTRA_TYPE_ITEM)) {
            typeItem = typeItemFromIntent
        }

        MainActivity.startActivity(this, typeItem)
        finish()
    }

    private val typeItemFromIntent: MenuTypeItem
        get() {
            val menuItemType = intent.getStringExtra(EXTRA_TYPE_ITEM)
            val type: MenuTypeItem
            // A missing or empty extra gives MENU. Any other value goes to valueOf, which throws
            // IllegalArgumentException for a name that is not in MenuTypeItem.
            if (menuItemType == null || menuItemType.isEmpty()) {
                type = MenuTypeItem.MENU
            } else {
                type = MenuTypeItem.valueOf(menuItemType)
            }
            // The analytics event is sent only when the intent marks the launch as coming from a
            // shortcut.
            if (intent.getBooleanExtra(EXTRA_IS_SHORT_CUT, false)) {
                ShortCutsEvents.clickShotCut(type.name)
            }
            return type
        }

    override fun onStart() {
        super.onStart()
        // Locations are reloaded only while no list is shown, i.e. on the first start or after a
        // failed load.
        if (countryFragment == null && currentFragment == null) {
            refreshLocations()
        }
    }

    private fun refreshLocations() {
        showProgress()
        // Hides the error view from a previous failed load so that it is not shown together with
        // the progress view on retry.
        emptyView.gone()
        val command = GetLocationCommand(this)
        norneNoController.execute(command, RequestListener(this))
    }

    /**
     * Only countryFragment is set here, not currentFragment. The list is added without a back
     * stack entry, so back from it leaves the activity.
     */
    private fun addCountryFragment(countries: ArrayList<Country>) {
        val fragment = CountriesFragment.newInstance()
        countryFragment = fragment
        fragment.setAllCountries(countries)
        fragment.setListener { country ->
            LocationsEvents.chosenCountry()
            addCityFragment(true, country)
        }
        // commitAllowingStateLoss lets the transaction run even after the state is saved, for
        // example when the response arrives in the background; the fragment may then be lost on
        // restore.
        fragmentManager.beginTransaction().add(R.id.frame_layout, fragment).commitAllowingStateLoss()
    }

    private fun addCityFragment(isHistory: Boolean, country: Country) {
        // The stored zone is compared before the new country's data is saved below.
        checkChangeCountry(country)
        SharedPrefUtil.saveCountryData(this, country)
        settingsDao.saveCountry(country)

        newZone = country.zone
        val cities = country.cityList
        // cityList must be non-null. A single city skips the city list and passes isOneCity as
        // true, so a single district in it later produces the auto-choose message.
        if (cities!!.size == 1) {
            addDistrictFragment(isHistory, cities[0], true)
        } else {
            val fragment = CitiesFragment.newInstance()
            fragment.setListener { city ->
                LocationsEvents.chosenCity()
                addDistrictFragment(true, city, false)
            }
            fragment.setAllCities(cities)
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.frame_layout, fragment)
            // isHistory is false only when the country itself was chosen automatically, so that
            // first list has no back stack entry.
            if (isHistory) {
                transaction.addToBackStack(null)
            }
            transaction.commitAllowingStateLoss()
            currentFragment = fragment
        }
    }

    private fun checkChangeCountry(country: Country) {
        val savedZone = SharedPrefUtil.getZone(this)
        if (country.zone != savedZone) {
            norneNoController.changeCountry()
        }
    }

    private fun addDistrictFragment(isHistory: Boolean,
                                    city: City,
                                    isOneCity: Boolean) {
        newBranchId = city.id
        newChainId = city.chainId
        val districts = city.districts
        // With one district, it is saved at once. The message dialog is shown only when the city
        // was also chosen automatically; for example, one city with one district shows the dialog,
        // while a picked city with one district goes straight on.
        if (districts!!.size == 1) {
            val district = districts[0]
            saveDistrict(district)
            if (isOneCity) {
                showMessageAutoChoose(city, district.name)
            } else {
                goToMainActivity()
            }
        } else {
            val fragment = DistrictsFragment.newInstance()
            fragment.setAllDistricts(districts)
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.frame_layout, fragment)
            if (isHistory) {
                transaction.addToBackStack(null)
            }
            transaction.commitAllowingStateLoss()

            // Collapses the search view of the previous list before the reference moves to the new
            // district list.
            if (currentFragment != null) {
                closeSearchView()
            }
            currentFragment = fragment

            fragment.setListener { district ->
                LocationsEvents.chosenDistrict()
                saveDistrict(district)
                goToMainActivity()
            }
        }
    }

    private fun showMessageAutoChoose(city: City, districtName: String?) {
        var message = getString(R.string.locations_auto_choose)
        // The format string takes the city name first and the district name second.
        message = String.format(message, city.name, districtName)
        MessageDialog(this, message).apply {
            setCloseConsumer { goToMainActivity() }
            show()
        }
    }

    private fun saveDistrict(district: District) {
        settingsDao.saveDistrict(district)
        SharedPrefUtil.saveDistrictId(this, district.id)
    }

    private fun goToMainActivity() {
        // While the flag is set, registration waits for the dialog's action; otherwise it runs at
        // once.
        if (SharedPrefUtil.isNeedDialogSaveLocation(this)) {
            showDialogSaveLocation()
        } else {
            registerApplication()
        }
    }

    private fun showDialogSaveLocation() {
        SaveLocationDialog(this).apply {
            setAction {
                SharedPrefUtil.setNeedDialogSaveLocation(this@LocationActivity)
                registerApplication()
            }
            show()
        }
    }

    private fun registerApplication() {
        // newChainId and newBranchId are still 0 if no city was handled.
        val command = RegisterApplicationCommand(this, newZone!!, newChainId, newBranchId)
        showProgress()
        norneNoController.execute(command, object : ErrorLoadListener<SendStaticResponse>(this) {
            override fun onFailure(throwable: Throwable) {
                super.onFailure(throwable)
                hideProgress()
                // Only a SpiceException shows the error dialog; other failures only reach the base
                // listener.
                if (throwable is SpiceException) {
                    MessageDialog(this@LocationActivity, R.string.error_unknown).show()
                }

            }

            override fun onSuccess(answer: SendStaticResponse) {
                hideProgress()
                // Unlike startForcedMainActivity, this always opens the default menu type and
                // ignores EXTRA_TYPE_ITEM.
                MainActivity.startActivity(this@LocationActivity, MainActivity.DEFAULT_MENU_TYPE)
                finish()
            }
        })
    }

    override fun onBackPressed() {
        // Back first collapses an expanded search view on the current list. Otherwise the normal
        // back runs, which pops a list from the back stack or finishes.
        if (currentFragment == null) {
            super.onBackPressed()
        } else if (!closeSearchView()) {
            super.onBackPressed()
        }
    }

    private fun closeSearchView(): Boolean {
        // Callers check currentFragment for null before calling, which is why !! holds here.
        val menuItem = currentFragment!!.searchView

        // A null searchView counts as not expanded and returns false.
        if (menuItem?.isActionViewExpanded == true) {
            menuItem.collapseActionView()
            return true
        }
        return false
    }

    private fun showProgress() {
        progressView.visible()
    }

    private fun hideProgress() {
        progressView.gone()
    }

    private inner class RequestListener(activity: Activity) : ErrorLoadListener<LocationsResponse>(activity) {
        override fun onSuccess(locationsResponse: LocationsResponse) {
            hideProgress()
            emptyView.gone()
            val countries = locationsResponse.countries
            // countries must be non-null. A single country goes straight to its cities with
            // isHistory false.
            if (countries!!.size == 1) {
                addCityFragment(false, countries[0])
            } else {
                addCountryFragment(countries)
            }
        }

        override fun onFailure(throwable: Throwable) {
            super.onFailure(throwable)

            // Only a SpiceException shows the error view. No fragment was added, so the next
            // onStart loads the locations again.
            if (throwable is SpiceException) {
                emptyView.visible()
            }
            hideProgress()
        }
    }

    companion object {

        const val EXTRA_TYPE_ITEM = "EXTRA_TYPE_ITEM"
        const val EXTRA_IS_SHORT_CUT = "EXTRA_IS_SHORT_CUT"

        fun startActivityAsTop(context: Context) {
            val intent = Intent(context, LocationActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes the existing task, so this activity starts
            // as the only one in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

}
