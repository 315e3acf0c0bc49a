/*
 * Runs the main screen. onStart loads the settings through the controller; on success it creates
 * shortcuts, then starts the version check and the menu load one after the other without waiting.
 * The menu answer is mapped to a MenuFood, and initPages builds the page pairs that the left menu
 * and the pager both follow, in the same order. Until that succeeds pages stays empty, which tells
 * onStart to load again; afterwards onStart only refreshes the menu page. Pages switch by type
 * through showPage, and any OK result from a started activity shows the refreshed basket.
 */
package com.norneno.presentation.feature.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norneno.R
import com.norneno.data.SharedPrefUtil
import com.norneno.data.db.dao.SettingsDao
import com.norneno.data.dto.foods.MenuFood
import com.norneno.data.dto.leftmenu.LeftMenuItem
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.ws.response.CheckVersionResponse
import com.norneno.data.ws.response.FoodItemsResponse
import com.norneno.data.ws.response.SettingsResponse
import com.norneno.domain.Basket
import com.norneno.domain.Globals
import com.norneno.domain.background.ErrorLoadListener
import com.norneno.domain.command.CheckVersionAppCommand
import com.norneno.domain.command.GetFoodItemsCommand
import com.norneno.domain.command.GetSettingsCommand
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.base.fragment.BaseMainFragment
import com.norneno.presentation.base.fragment.BaseMenuFragment
import com.norneno.presentation.feature.about.fragment.AboutFragment
import com.norneno.presentation.feature.basket.fragment.BasketFragment
import com.norneno.presentation.feature.chat.ChatMainFragment
import com.norneno.presentation.feature.feedback.fragment.FeedBackFragment
import com.norneno.presentation.feature.history.fragment.HistoryFragment
import com.norneno.presentation.feature.locations.activity.LocationActivity
import com.norneno.presentation.feature.main.adapter.FragmentPagerAdapter
import com.norneno.presentation.feature.main.fragment.EmptyFragment
import com.norneno.presentation.feature.main.mapper.MenuFoodMapper
import com.norneno.presentation.feature.main.view.MainActivityView
import com.norneno.presentation.feature.menu.activity.SubMenuActivity
import com.norneno.presentation.feature.menu.fragment.CategoriesMenuFragment
import com.norneno.presentation.feature.menu.fragment.ParentCategoriesMenuFragment
import com.norneno.presentation.feature.notification.fragment.NotificationFragment
import com.norneno.presentation.feature.sale.fragment.SalesFragment
import com.norneno.presentation.utils.ShortcutUtils
import javax.inject.Inject

/**
 * Holds the MenuTypeItem of the first page; startActivity puts it and initPages reads it.
 */
private const val EXTRA_TYPE = "EXTRA_TYPE"
/**
 * Passed to SubMenuActivity; onActivityResult does not compare request codes.
 */
private const val REQUEST_CODE_SUB_MENU = 3

/**
 * Loads the settings and the menu, then shows one page per left-menu item.
 */
class MainActivity : NorneNoBaseActivity() {

    /**
     * Filled by injectDI from the Globals component; they must be set before onCreate reads
     * settingsDao.
     */
    @Inject
    lateinit var settingsDao: SettingsDao

    @Inject
    lateinit var basket: Basket

    @Inject
    lateinit var getSettingsCommand: GetSettingsCommand

    @Inject
    lateinit var checkVersionAppCommand: CheckVersionAppCommand

    @Inject
    lateinit var getFoodItemsCommand: GetFoodItemsCommand

    private lateinit var mainView: MainActivityView
    /**
     * Pairs of type and fragment in page order. The left menu items, the pager adapter and the
     * position given to onPageSelected all index this list.
     */
    private var pages: List<Pair<MenuTypeItem, BaseMainFragment>> = emptyList()

    override fun injectDI() {
        (application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages are built again after loading, so no saved fragment state is restored.
        super.onCreate(null)
        setContentView(R.layout.activity_main)
        mainView = findViewById(R.id.main_activity_view)
        // The !! throws if no district is saved, so this activity needs a location chosen first;
        // the left menu's callback runs changeLocation.
        mainView.initLeftMenu(settingsDao.district!!) { changeLocation() }
        // Retry restarts from the settings, not from the step that failed.
        findViewById<View>(R.id.main_retry).setOnClickListener { loadSettings() }
    }

    override fun onStart() {
        super.onStart()
        // A load cut off by onStop starts again; once the pages exist, the basket may have changed
        // on another screen.
        if (pages.isEmpty()) {
            loadSettings()
        } else {
            (getPage(MenuTypeItem.MENU) as? BaseMenuFragment)?.updateData(basket)
        }
    }

    private fun loadSettings() {
        // The progress stays until loadMenu succeeds or one of the two loads with showError fails;
        // a failed version check does not clear it.
        mainView.showProgress()
        norneNoController.execute(getSettingsCommand, object : ErrorLoadListener<SettingsResponse>(this) {
            override fun onSuccess(answer: SettingsResponse) {
                // The menu title of the shortcuts depends on the activity type saved with the settings.
                ShortcutUtils.create(this@MainActivity)
                checkVersion()
                loadMenu()
            }

            override fun onFailure(throwable: Throwable) {
                // super.onFailure runs ErrorLoadListener's own handling before the error view
                // replaces the progress.
                super.onFailure(throwable)
                showError()
            }
        })
    }

    /**
     * A too old version is reported by the error processor; the app keeps working.
     */
    private fun checkVersion() {
        // Only onSuccess is overridden, so a failure goes to ErrorLoadListener's default handling
        // and never shows the error view.
        norneNoController.execute(checkVersionAppCommand, object : ErrorLoadListener<CheckVersionResponse>(this) {
            override fun onSuccess(answer: CheckVersionResponse) = Unit
        })
    }

    private fun loadMenu() {
        norneNoController.execute(getFoodItemsCommand, object : ErrorLoadListener<FoodItemsResponse>(this) {
            override fun onSuccess(answer: FoodItemsResponse) {
                mainView.hideProgress()
                mainView.showContent()
                initPages(MenuFoodMapper.map(answer, basket))
            }

            override fun onFailure(throwable: Throwable) {
                super.onFailure(throwable)
                showError()
            }
        })
    }

    private fun showError() {
        mainView.hideProgress()
        mainView.showErrorView()
    }

    private fun initPages(menuFood: MenuFood) {
        pages = listOf(
                MenuTypeItem.MENU to createMenuPage(menuFood),
                MenuTypeItem.SALE to SalesFragment.newInstance(),
                MenuTypeItem.BASKET to BasketFragment.newInstance().apply {
                    // The basket, history and notification pages move the user only by calling
                    // back into showPage with a type.
                    listener = object : BasketFragment.Listener {
                        override fun onGoToMenu() = showPage(MenuTypeItem.MENU)
                    }
                },
                MenuTypeItem.ORDER_HISTORY to HistoryFragment.newInstance().apply {
                    listener = object : HistoryFragment.Listener {
                        override fun onGoToBasket() = showPage(MenuTypeItem.BASKET)
                        override fun onGoToMenu() = showPage(MenuTypeItem.MENU)
                    }
                },
                MenuTypeItem.FEEDBACK to FeedBackFragment.newInstance(),
                MenuTypeItem.NOTIFICATIONS to NotificationFragment.newInstance().apply {
                    listener = { showPage(MenuTypeItem.MENU) }
                },
                // The chat page needs the chat settings of the branch.
                MenuTypeItem.CHAT to if (settingsDao.regionalSettings?.chat != null) ChatMainFragment.newInstance() else EmptyFragment.newInstance(),
                MenuTypeItem.ABOUT to AboutFragment.newInstance()
        )

        // Each left menu item takes the title resource its page reports for this context and the
        // icon for its type.
        mainView.addLeftMenuItems(pages.map { (type, page) ->
            LeftMenuItem(type, getString(page.getTitleResId(this)), getIconResId(type))
        })
        mainView.initPager(FragmentPagerAdapter(fragmentManager, pages.map { it.second })) { onPageSelected(it) }

        // The cast throws if the activity was started without EXTRA_TYPE, so it has to come
        // through startActivity.
        val type = intent.getSerializableExtra(EXTRA_TYPE) as MenuTypeItem
        // indexOfFirst gives -1 when the type has no page, and coerceAtLeast(0) turns that into
        // the first page, MENU.
        onPageSelected(pages.indexOfFirst { it.first == type }.coerceAtLeast(0))
    }

    private fun createMenuPage(menuFood: MenuFood): BaseMenuFragment {
        val goToBasket = { showPage(MenuTypeItem.BASKET) }
        // With parent categories, the menu page opens SubMenuActivity for a chosen category;
        // otherwise it shows the flat category list, with a null list shown as empty. Both reach
        // the basket through goToBasket.
        return if (menuFood.hasParents) {
            ParentCategoriesMenuFragment.newInstance().apply {
                this.menuFood = menuFood
                // this@MainActivity is needed because inside apply, this is the fragment.
                listenerCategory = { SubMenuActivity.startActivityForResult(this@MainActivity, it, REQUEST_CODE_SUB_MENU) }
                listener = goToBasket
            }
        } else {
            CategoriesMenuFragment.newInstance().apply {
                setCategoryList(menuFood.categories.orEmpty())
                listener = goToBasket
            }
        }
    }

    /**
     * Only four types have icons; every other type gets 0, which is not a valid resource id.
     */
    private fun getIconResId(type: MenuTypeItem) = when (type) {
        MenuTypeItem.MENU -> R.drawable.side_menu
        MenuTypeItem.SALE -> R.drawable.side_sale
        MenuTypeItem.BASKET -> R.drawable.side_cart
        MenuTypeItem.ORDER_HISTORY -> R.drawable.side_history
        else -> 0
    }

    /**
     * Null before the pages are built or when the type has no page, so callers use safe casts.
     */
    private fun getPage(type: MenuTypeItem) = pages.firstOrNull { it.first == type }?.second

    /**
     * Also called by the pager after a swipe, so the left menu follows it.
     */
    private fun onPageSelected(position: Int) {
        // position must be a valid index into pages; the pager positions match because its adapter
        // was built from the same list.
        val (type, page) = pages[position]
        mainView.setCurrentType(type)
        supportActionBar?.title = getString(page.getTitleResId(this))
        // Menu pages get the current basket and the basket page reloads; other pages are left as
        // they are.
        when (page) {
            is BaseMenuFragment -> page.updateData(basket)
            is BasketFragment -> page.updateData()
        }
    }

    private fun showPage(type: MenuTypeItem) {
        // Only tells MainActivityView the new type; the pager is not touched here.
        mainView.setCurrentType(type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // OK comes from the sub-menu (go to the basket) and the order form (order sent); the order
        // details answer the history page.
        if (resultCode == Activity.RESULT_OK) {
            (getPage(MenuTypeItem.BASKET) as? BasketFragment)?.updateData()
            showPage(MenuTypeItem.BASKET)
        }
    }

    /**
     * Removes the shortcuts and clears the saved district before LocationActivity starts, so it
     * starts with the district already cleared.
     */
    private fun changeLocation() {
        ShortcutUtils.remove(this)
        // Without a saved district LocationActivity shows the picker instead of coming back here.
        SharedPrefUtil.saveDistrictId(this, -1)
        LocationActivity.startActivityAsTop(this)
    }

    companion object {
        val DEFAULT_MENU_TYPE = MenuTypeItem.MENU

        /**
         * Puts the EXTRA_TYPE that initPages casts back, so this is the way to start the activity.
         */
        fun startActivity(context: Context, type: MenuTypeItem) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)
        }
    }
}
