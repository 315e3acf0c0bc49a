/*
 * Root drawer layout of the main screen: it sets up the toolbar and drawer toggle once inflated,
 * hosts the page pager, and switches between progress, error and content states. The drawer list
 * keeps a district header at row 0 followed by menu items, so each item row maps to pager page row
 * minus one. Picking a drawer row closes the drawer and moves the pager through setCurrentType.
 * initLeftMenu must run before addLeftMenuItems, since it creates the header the latter re-adds.
 */
package com.norneno.presentation.feature.main.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.annotation.AttrRes
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import com.norneno.R
import com.norneno.analytics.eventprovider.BasketEvents
import com.norneno.analytics.eventprovider.LeftMenuEvents
import com.norneno.data.dto.leftmenu.LeftMenuItem
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.dto.locations.District
import com.norneno.domain.managers.CrashlyticsManager
import com.norneno.extension.bind
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.feature.main.adapter.FragmentPagerAdapter
import com.norneno.presentation.feature.main.adapter.LeftMenuAdapter
import com.norneno.presentation.utils.SnackBarManagers
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView
import com.norneno.uikit.snakbar.ExtendedSnackBar

class MainActivityView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    private val progressView by bind<View>(R.id.progress_view)
    private val errorLoadingView by bind<View>(R.id.error_loading)
    private val mainViewPager by bind<ViewPager>(R.id.main_view_pager)

    /**
     * Last type passed to setCurrentType; null until the first selection, so the first call always
     * proceeds.
     */
    private var currentMenuTypeItem: MenuTypeItem? = null
    /**
     * Created in initLeftMenu; addLeftMenuItems reads it, so calling that first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var leftMenuHeader: LeftMenuItem
    private val leftMenuAdapter = LeftMenuAdapter()

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Runs here because the toolbar child only exists once inflation has finished.
        initToolbar()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.main_activity_toolbar)
        (context as NorneNoBaseActivity).setSupportActionBar(toolbar)

        val drawerArrow = DrawerArrowDrawable(context)
        drawerArrow.setColor(ContextCompat.getColor(context, R.color.white))
        toolbar.navigationIcon = drawerArrow

        val toggle = ActionBarDrawerToggle(
                context as NorneNoBaseActivity, this, toolbar,
                R.string.title_main_activity, R.string.title_main_activity
        )

        addDrawerListener(toggle)
    }

    fun initPager(
            pagerAdapter: FragmentPagerAdapter,
            select: (Int) -> Unit
    ) {
        mainViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(position: Int) {
                // Forwards only the selected page index; scroll callbacks are ignored.
                select(position)
            }
        })

        // Keeping as many offscreen pages as the adapter has means every page stays alive once
        // created.
        mainViewPager.offscreenPageLimit = pagerAdapter.count
        mainViewPager.adapter = pagerAdapter
    }

    fun showProgress() {
        progressView.visible()
        errorLoadingView.gone()
    }

    fun hideProgress() {
        progressView.gone()
    }

    fun showErrorView() {
        errorLoadingView.visible()
        mainViewPager.gone()
    }


    fun showContent() {
        mainViewPager.visible()
    }

    fun initLeftMenu(district: District, changeLocations: () -> Unit) {
        leftMenuAdapter.setListener {
            closeDrawers()
            if (it == MenuTypeItem.BASKET) BasketEvents.goToBasketFromLeftMenu()
            setCurrentType(it)
        }

        leftMenuHeader = LeftMenuItem(MenuTypeItem.HEADER, district.name, 0)
        leftMenuAdapter.add(leftMenuHeader)

        findViewById<NorneNoRecyclerView>(R.id.recycler_view_left_drawer).run {
            layoutManager = LinearLayoutManager(this@MainActivityView.context)
            adapter = leftMenuAdapter
        }

        findViewById<View>(R.id.change_location).setOnClickListener {
            LeftMenuEvents.clickChangeLocation()
            changeLocations()
        }

        // An empty phone hides the call button instead of wiring a handler.
        district.phone.let { phone ->
            if (phone.isEmpty()) {
                findViewById<View>(R.id.call_me).gone()
            } else {
                findViewById<View>(R.id.call_me).setOnClickListener {
                    LeftMenuEvents.clickCallUs()
                    callMe(phone)
                }
            }

        }
    }


    private fun callMe(phone: String) {
        try {
            // If no app can handle the tel: URI, startActivity throws ActivityNotFoundException,
            // which is logged and reported in a short snackbar instead of crashing.
            val callIntent = Intent(Intent.ACTION_VIEW)
            callIntent.data = Uri.parse("tel:$phone")
            context.startActivity(callIntent)
        } catch (e: ActivityNotFoundException) {
            CrashlyticsManager.logThrowable(e)
            ExtendedSnackBar(
                    this,
                    context.getString(R.string.error_not_call_applications),
                    Snackbar.LENGTH_SHORT
            ).let { SnackBarManagers.show(it.snackBar) }
        }
    }

    fun getLeftItemCount() = leftMenuAdapter.itemCount

    fun addLeftMenuItems(items: List<LeftMenuItem>) {
        // Clearing and then re-adding the header keeps it at row 0 and stops repeated calls from
        // duplicating items.
        leftMenuAdapter.clear()
        leftMenuAdapter.add(leftMenuHeader)
        leftMenuAdapter.addAll(items)
    }

    fun setCurrentType(type: MenuTypeItem) {
        // Selecting the current type again does nothing, so the pager and the checked row are not
        // reset.
        if (currentMenuTypeItem == type) return
        else currentMenuTypeItem = type

        // Linear scan for the first row of this type; an empty adapter or no match falls back to
        // row 0, the header.
        val position = (0..leftMenuAdapter.itemCount - 1).firstOrNull {
            leftMenuAdapter.getItem(it).type == type
        } ?: 0
        leftMenuAdapter.setItemChecked(position)
        // Pages are offset by the header: a type at drawer row 3 opens page 2, while the fallback
        // row 0 gives -1, which ViewPager treats as its first page.
        mainViewPager.setCurrentItem(position - 1, false)
    }
}
