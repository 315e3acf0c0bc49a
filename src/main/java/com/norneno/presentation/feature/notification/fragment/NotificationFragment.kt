/*
 * Shows the user's notifications as a list that loads more items at its end and can be refreshed
 * by swiping down. onViewCreated must run first, because it wires the views, the scroll-based
 * refresh gating and an EndlessAdapterWrapper around NotificationAdapter. onStart then either
 * requests the first page or refills the list from the cached first page. First-page results go
 * through RequestListener, which toggles the progress, list and empty views. Later pages go
 * through an anonymous listener that appends them, or shows an error in the wrapper's loading row.
 */
package com.norneno.presentation.feature.notification.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.norneno.R
import com.norneno.analytics.eventprovider.NotificationEvents
import com.norneno.data.dto.Notification
import com.norneno.data.ws.response.NotificationResponse
import com.norneno.domain.Globals
import com.norneno.domain.background.ErrorLoadListener
import com.norneno.domain.command.GetNotificationsCommand
import com.norneno.extension.gone
import com.norneno.extension.isNullOrEmpty
import com.norneno.extension.visible
import com.norneno.presentation.base.adapter.NorneNoLinearLayoutManager
import com.norneno.presentation.base.fragment.BaseMainFragment
import com.norneno.presentation.base.view.LoadingItemView
import com.norneno.presentation.feature.notification.adapter.NotificationAdapter
import com.norneno.uikit.endlesslist.EndlessAdapterWrapper
import com.norneno.uikit.endlesslist.LoadingStatusHolder
import com.octo.android.robospice.persistence.exception.SpiceException

/**
 * Fragment for managing of notifications
 */

class NotificationFragment : BaseMainFragment() {
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: EndlessAdapterWrapper<Notification, NotificationAdapter.ViewHolder>

    private lateinit var emptyView: View
    private lateinit var emptyText: TextView
    private lateinit var emptyImage: ImageView

    private lateinit var progressView: View

    /**
     * Invoked when the notification_go_to_menu view is clicked; while it is null, the click does
     * nothing.
     */
    var listener: (() -> Unit)? = null

    /**
     * Holds the first page from the last non-empty first-page load, so onStart can refill the
     * adapter without a request; pages added by loadMoreItems are not stored here.
     */
    private var notifications: List<Notification>? = null

    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    override fun getTitleResId(context: Context): Int {
        return R.string.title_notifications
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViews(view)

        val mainColor = ResourcesCompat.getColor(resources, R.color.main_color, null)
        refreshLayout.setColorSchemeColors(mainColor)

        val linearLayoutManager = NorneNoLinearLayoutManager(activity)
        recyclerView = view.findViewById(R.id.list_notification)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Swipe refresh is allowed only when item 0 is fully visible or the list is empty,
                // so a downward drag in the middle of the list scrolls the list instead of
                // starting a reload.
                val isItemAtTop = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
                refreshLayout.isEnabled = isItemAtTop || adapter.itemCount == 0
            }
        })
        // A swipe logs an analytics event and then reloads from scratch, discarding any pages
        // already shown.
        refreshLayout.setOnRefreshListener {
            NotificationEvents.updateNotifications()
            loadFirstItems()
        }

        val baseAdapter = NotificationAdapter()
        val inflater = LayoutInflater.from(activity)
        val loadingView = inflater.inflate(R.layout.list_item_loading, recyclerView, false) as LoadingItemView
        val loadingHolder = LoadingStatusHolder(loadingView)

        // The wrapper sits between the RecyclerView and NotificationAdapter and uses loadingHolder
        // as its loading row; its load-more callback hands a Notification to loadMoreItems, which
        // uses it as the paging point.
        adapter = EndlessAdapterWrapper(baseAdapter, recyclerView, loadingHolder)
        adapter.setOnLoadMoreListener { loadMoreItems(it) }
        recyclerView.adapter = adapter

        val menu = view.findViewById<View>(R.id.notification_go_to_menu)
        menu.setOnClickListener { listener?.invoke() }
    }

    private fun findViews(view: View) {
        refreshLayout = view.findViewById(R.id.swipe_refresh_notification)
        emptyView = view.findViewById(R.id.empty_view_notification)
        emptyText = view.findViewById(R.id.empty_text_notification)
        emptyImage = view.findViewById(R.id.empty_image_notification)
        progressView = view.findViewById(R.id.progress_view_notification)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start: with no cached page it hits the network, otherwise it replays the
        // cached first page and hides the empty view.
        if (notifications.isNullOrEmpty()) {
            loadFirstItems()
        } else {
            adapter.addFirstItems(notifications)
            emptyView.gone()
        }
    }

    /**
     * Load and populate adapter first notifications data
     */
    private fun loadFirstItems() {
        // Automatic load-more is switched off before the list is cleared, so no older-page request
        // runs while the first page is being fetched.
        adapter.autoLoadingEnabled = false
        adapter.clearAll()

        recyclerView.visible()
        emptyView.gone()
        showProgress()

        // The page size equals the wrapper's visibleThreshold, and a null id asks for the first
        // page rather than a page after some notification.
        val limit = adapter.visibleThreshold
        val command = GetNotificationsCommand(activity, null, limit)

        norneNoController.execute(command, RequestListener(activity))
    }

    /**
     * Load and populate adapter more notification data
     */
    private fun loadMoreItems(notification: Notification) {
        val limit = adapter.visibleThreshold
        val id = notification.id
        // The id of the notification passed in by the wrapper marks where the next page starts,
        // and the page size is the same as for the first page.
        val command = GetNotificationsCommand(activity, id, limit)

        norneNoController.execute(command, object : ErrorLoadListener<NotificationResponse>(activity) {
            override fun onSuccess(answer: NotificationResponse) {
                // Older items are appended to the list only; the notifications cache keeps just
                // the first page.
                adapter.addOldItems(answer.notifications)
            }

            override fun onFailure(throwable: Throwable) {
                super.onFailure(throwable)
                // Only a SpiceException shows the inline error in the loading row; for other
                // failures only the base listener's handling runs.
                if (throwable is SpiceException) {
                    adapter.setLoadingError(activity.getString(R.string.error_loading))
                }
            }
        })
    }

    /**
     * Show special view on empty screen
     */
    private fun showEmptyViewNotification(@StringRes resId: Int, isShowingImage: Boolean) {
        // The list is hidden while the message is shown; callers show the image only for a
        // successful empty result, not for errors.
        recyclerView.gone()
        emptyText.setText(resId)
        if (isShowingImage) {
            emptyImage.visible()
        } else {
            emptyImage.gone()
        }
        emptyView.visible()
    }

    private fun showProgress() {
        progressView.visible()
    }

    private fun hideProgress() {
        // A swipe-started reload shows the refresh spinner as well as progressView, so both must
        // be cleared.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        progressView.gone()
    }

    private inner class RequestListener(activity: Activity) : ErrorLoadListener<NotificationResponse>(activity) {
        override fun onSuccess(answer: NotificationResponse) {
            hideProgress()
            if (answer.notifications!!.isNotEmpty()) {
                refreshLayout.visible()
                // Cached so that a later onStart can repopulate the list without a request.
                notifications = answer.notifications
                adapter.addFirstItems(answer.notifications)
            } else {
                // Hiding refreshLayout also removes the swipe gesture, so the empty view offers no
                // pull-to-refresh.
                refreshLayout.gone()
                showEmptyViewNotification(R.string.notification_empty, true)
            }
        }

        override fun onFailure(throwable: Throwable) {
            super.onFailure(throwable)
            hideProgress()
            // Only a SpiceException replaces the list with the error message; other failures just
            // hide the progress.
            if (throwable is SpiceException) {
                refreshLayout.gone()
                showEmptyViewNotification(R.string.error_loading_notifications, false)
            }
        }
    }

    companion object {

        /**
         * Returns a new fragment with no arguments; all of its state is set up later, in
         * onViewCreated and onStart.
         */
        fun newInstance(): NotificationFragment {
            return NotificationFragment()
        }
    }
}
