/*
 * Shows order history as a paged list with pull-to-refresh and an empty or error screen.
 * onViewCreated finds the views and wires the adapter wrapper, the scroll and refresh listeners
 * and the empty-screen button. onStart and each refresh call loadFirstItems, which sends a
 * GetOrderHistoryCommand through norneNoController and hands the response to RequestListener.
 * Later pages are requested when the EndlessAdapterWrapper calls loadMoreItem. Tapping an order
 * opens a details activity for result, and an OK result is passed to the host through Listener.
 */
package com.norneno.presentation.feature.history.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.norneno.R
import com.norneno.analytics.eventprovider.EmptyScreenEvents
import com.norneno.analytics.eventprovider.OrderEvents
import com.norneno.data.dto.history.Order
import com.norneno.data.ws.response.OrderHistoryResponse
import com.norneno.domain.Globals
import com.norneno.domain.background.ErrorLoadListener
import com.norneno.domain.command.GetOrderHistoryCommand
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.base.adapter.NorneNoLinearLayoutManager
import com.norneno.presentation.base.fragment.BaseMainFragment
import com.norneno.presentation.base.view.LoadingItemView
import com.norneno.presentation.feature.history.activity.HistoryOrderDetailsActivity
import com.norneno.presentation.feature.history.adapter.HistoryOrderAdapter
import com.norneno.uikit.endlesslist.EndlessAdapterWrapper
import com.norneno.uikit.endlesslist.LoadingStatusHolder
import com.octo.android.robospice.persistence.exception.SpiceException

/**
 * Matched in onActivityResult to tell the details activity's result apart from other requests.
 */
private const val REQUEST_CODE_HISTORY_DETAILS_ORDER = 1

class HistoryFragment : BaseMainFragment() {

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    private lateinit var emptyTextView: TextView
    private lateinit var emptyImage: View
    private lateinit var emptyButton: View
    private lateinit var progressView: View
    /**
     * Lateinit and set only in onViewCreated, so loadFirstItems must not run before the view
     * exists or it throws UninitializedPropertyAccessException.
     */
    private lateinit var adapterWrapper: EndlessAdapterWrapper<Order, HistoryOrderAdapter.OrderHolder>

    /**
     * Host callback; while it is null, the basket and menu navigation requests are dropped.
     */
    var listener: Listener? = null

    companion object {
        fun newInstance() = HistoryFragment()
    }

    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViews(view)

        val colorScheme = ResourcesCompat.getColor(resources, R.color.main_color, null)
        swipeRefreshLayout.setColorSchemeColors(colorScheme)

        val linearLayoutManager = NorneNoLinearLayoutManager(activity)

        recyclerView.layoutManager = linearLayoutManager

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Pull-to-refresh is only allowed when the list is scrolled to the top
                swipeRefreshLayout.isEnabled = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
            }
        })

        // Refresh logs an analytics event and reloads from the first page; the spinner is turned
        // off by hideProgress once the request succeeds or fails.
        swipeRefreshLayout.setOnRefreshListener {
            OrderEvents.updateHistory()

            adapterWrapper.clearAll()
            loadFirstItems()
        }

        val historyOrderAdapter = HistoryOrderAdapter()
        historyOrderAdapter.setListener { goToDetails(it) }

        val layoutInflater = LayoutInflater.from(activity)
        val loadingView = layoutInflater.inflate(R.layout.list_item_loading, recyclerView, false)
        // The cast requires the root of list_item_loading to be a LoadingItemView, otherwise it
        // throws ClassCastException.
        val loadingHolder = LoadingStatusHolder(loadingView as LoadingItemView)

        adapterWrapper = EndlessAdapterWrapper(historyOrderAdapter, recyclerView, loadingHolder)
        // The wrapper passes an Order or null; loadMoreItem treats null as the end of the list.
        adapterWrapper.setOnLoadMoreListener { loadMoreItem(it) }

        recyclerView.adapter = adapterWrapper

        emptyButton.setOnClickListener {
            EmptyScreenEvents.goToMenuFromHistory()
            listener?.onGoToMenu()
        }
    }

    private fun findViews(view: View) {
        with(view) {
            swipeRefreshLayout = findViewById(R.id.history_swipe_refresh_layout)
            recyclerView = findViewById(R.id.history_order_list)
            emptyView = findViewById(R.id.empty_view_history)
            emptyTextView = findViewById(R.id.empty_text_history)
            emptyImage = findViewById(R.id.empty_image_history)
            emptyButton = findViewById(R.id.history_go_to_menu)
            progressView = findViewById(R.id.progress_view)
        }
    }

    private fun goToDetails(order: Order) {
        HistoryOrderDetailsActivity.startActivityForResult(this, order, REQUEST_CODE_HISTORY_DETAILS_ORDER)
    }

    /**
     * Reloads on every start, so the list is fetched again after returning from the details screen
     * or from the background.
     */
    override fun onStart() {
        super.onStart()

        loadFirstItems()
    }

    /**
     * Resets the screen to a loading state before the request; a null order id asks for the first
     * page, and the page size is the wrapper's visibleThreshold.
     */
    private fun loadFirstItems() {
        adapterWrapper.clearAll()
        recyclerView.visible()
        emptyView.gone()
        showProgress()

        val command = GetOrderHistoryCommand(activity, null, adapterWrapper.visibleThreshold)

        norneNoController.execute(command, RequestListener(activity))
    }

    /**
     * A null order marks the list as fully loaded without sending a request; otherwise the next
     * page is requested from that order's id onward.
     */
    private fun loadMoreItem(order: Order?) {
        if (order == null) {
            adapterWrapper.setLastItemLoaded(true)
        } else {

            val command = GetOrderHistoryCommand(activity, order.id, adapterWrapper.visibleThreshold)

            norneNoController.execute(command, object : ErrorLoadListener<OrderHistoryResponse>(activity) {
                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)

                    // Only a SpiceException shows the inline error in the loading footer; other
                    // failures get only the base listener's handling.
                    if (throwable is SpiceException) {
                        adapterWrapper.setLoadingError(activity.getString(R.string.error_loading))
                    }
                }

                override fun onSuccess(answer: OrderHistoryResponse) {
                    adapterWrapper.addOldItems(answer.orders)
                }
            })
        }
    }

    /**
     * Inner so it can reach the fragment's views and helper methods.
     */
    private inner class RequestListener(activity: Activity) : ErrorLoadListener<OrderHistoryResponse>(activity) {
        override fun onFailure(throwable: Throwable) {
            super.onFailure(throwable)
            hideProgress()
            if (throwable is SpiceException) {
                showEmptyTextView(R.string.error_loading_history, false)
            }
        }

        override fun onSuccess(answer: OrderHistoryResponse) {
            hideProgress()

            // The non-null assertion throws if the response has no order list; an empty list shows
            // the empty screen instead of the swipe layout.
            val orders = answer.orders!!

            if (!orders.isEmpty()) {
                swipeRefreshLayout.visible()
                adapterWrapper.addFirstItems(answer.orders)
            } else {
                swipeRefreshLayout.gone()
                showEmptyTextView(R.string.history_order_empty, true)
            }
        }
    }

    /**
     * isShowingImage switches the image and the go-to-menu button together; the load-error path
     * passes false, so only its text appears.
     */
    private fun showEmptyTextView(stringResId: Int, isShowingImage: Boolean) {
        recyclerView.gone()
        if (isShowingImage) {
            emptyImage.visible()
            emptyButton.visible()
        } else {
            emptyImage.gone()
            emptyButton.gone()
        }
        emptyTextView.setText(stringResId)
        emptyView.visible()
    }

    private fun showProgress() {
        progressView.visible()
    }

    private fun hideProgress() {
        // Clears the refresh spinner only when a swipe started it, since a first load from onStart
        // uses progressView instead.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        progressView.gone()
    }

    override fun getTitleResId(context: Context) = R.string.title_order_history

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK from the details screen opens the basket; every other result falls
        // through to the base class.
        if (requestCode == REQUEST_CODE_HISTORY_DETAILS_ORDER && resultCode == Activity.RESULT_OK) {
            listener?.onGoToBasket()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    interface Listener {
        fun onGoToBasket()

        fun onGoToMenu()
    }
}
