/*
 * Shows a paged list of feedback items with pull-to-refresh, an empty or error state, and buttons
 * that open the screen for writing feedback. onViewCreated finds the views, wraps FeedBackAdapter
 * in an EndlessAdapterWrapper and sets up the listeners; onStart then either redisplays the cached
 * first page held in feedback or requests it. The first page is fetched by GetFeedBacksCommand
 * with a null id and handled by RequestListener, which caches it and switches between the list,
 * empty and error views. Later pages pass the id of the item the wrapper hands to its load-more
 * callback and are appended. All views are lateinit, so every path needs onViewCreated to have run
 * first.
 */
package com.norneno.presentation.feature.feedback.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.norneno.R
import com.norneno.analytics.eventprovider.FeedBackEvents
import com.norneno.data.dto.feedback.FeedBack
import com.norneno.data.ws.response.FeedBackResponse
import com.norneno.domain.Globals
import com.norneno.domain.background.ErrorLoadListener
import com.norneno.domain.command.GetFeedBacksCommand
import com.norneno.extension.gone
import com.norneno.extension.isNullOrEmpty
import com.norneno.extension.visible
import com.norneno.presentation.base.adapter.NorneNoLinearLayoutManager
import com.norneno.presentation.base.fragment.BaseMainFragment
import com.norneno.presentation.base.view.LoadingItemView
import com.norneno.presentation.feature.feedback.activity.SendFeedBackActivity
import com.norneno.presentation.feature.feedback.adapter.FeedBackAdapter
import com.norneno.uikit.endlesslist.EndlessAdapterWrapper
import com.norneno.uikit.endlesslist.LoadingStatusHolder
import com.octo.android.robospice.persistence.exception.SpiceException

class FeedBackFragment : BaseMainFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var adapterWrapper: EndlessAdapterWrapper<FeedBack, FeedBackAdapter.ViewHolder>
    private lateinit var fab: FloatingActionButton
    /**
     * Cache of the first page, set only by a successful non-empty first load; it lives as long as
     * the fragment instance, so onStart can show it again without a request.
     */
    private var feedback: List<FeedBack>? = null
    private lateinit var emptyText: TextView
    private lateinit var emptyImage: ImageView
    private lateinit var emptyView: View
    private lateinit var progressView: View

    override fun injectDi() {
        (activity.application as Globals).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
        refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.main_color, null))
        val linearLayoutManager = NorneNoLinearLayoutManager(activity)
        fab.setOnClickListener {
            FeedBackEvents.clickWriteFeedback()
            SendFeedBackActivity.startActivity(activity)
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Refresh is allowed only when item 0 is fully visible or the list is empty; if
                // position 3 is the first fully visible item, pulling down scrolls the list
                // instead of refreshing.
                val isItemAtTop = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
                refreshLayout.isEnabled = isItemAtTop || adapterWrapper.itemCount == 0
            }
        })
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                FeedBackEvents.updateFeedBacks()
                loadFirstItems()
            }
        })
        val adapter = FeedBackAdapter()
        // Footer row that the wrapper shows while older items load or when loading them fails.
        val loadingItemView = LayoutInflater.from(activity).inflate(R.layout.list_item_loading, recyclerView, false) as LoadingItemView
        val holder = LoadingStatusHolder(loadingItemView)
        adapterWrapper = EndlessAdapterWrapper(adapter, recyclerView, holder)
        // The wrapper supplies the item whose id becomes the cursor for the next page.
        adapterWrapper.setOnLoadMoreListener(object : EndlessAdapterWrapper.OnLoadMoreListener<FeedBack> {
            override fun onLoadMore(item: FeedBack) {
                loadMoreItems(item)
            }
        })
        recyclerView.adapter = adapterWrapper
        // Second way to open SendFeedBackActivity; unlike the fab, it logs no analytics event.
        view.findViewById<View>(R.id.feedback_go_to_send_feedback).setOnClickListener {
            SendFeedBackActivity.startActivity(activity)
        }
    }

    private fun findViews(v: View) {
        refreshLayout = v.findViewById(R.id.swipe_refresh_feedback)
        fab = v.findViewById(R.id.fab_to_send_feedback)
        recyclerView = v.findViewById(R.id.list_feedback)
        emptyView = v.findViewById(R.id.empty_view_feedback)
        emptyText = v.findViewById(R.id.empty_text_feedback)
        emptyImage = v.findViewById(R.id.empty_image_feedback)
        progressView = v.findViewById(R.id.progress_view_feedback)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after returning from another activity, so the cached page avoids a
        // new request each time.
        if (feedback.isNullOrEmpty) {
            loadFirstItems()
        } else {
            emptyView.gone()
            // A failed or empty refresh may have hidden the list since.
            refreshLayout.visible()
            recyclerView.visible()
            fab.visible()
            adapterWrapper.addFirstItems(feedback)
        }
    }

    private fun loadFirstItems() {
        // Clears the old items and turns off automatic load-more while the first page is
        // requested.
        adapterWrapper.clearAll()
        adapterWrapper.setAutoLoadingEnabled(false)
        recyclerView.visible()
        fab.gone()
        emptyView.gone()
        showProgress()
        // The wrapper's visibleThreshold sets the page size, and null in place of an item id marks
        // the first-page request, unlike loadMoreItems.
        val commandFeedback = GetFeedBacksCommand(activity, adapterWrapper.visibleThreshold, null)
        norneNoController.execute(commandFeedback, RequestListener(activity))
    }

    private fun loadMoreItems(feedBack: FeedBack) {
        val commandFeedback = GetFeedBacksCommand(activity, adapterWrapper.visibleThreshold, feedBack.id)
        // Errors here keep the current list on screen. A SpiceException becomes an error message
        // in the footer row. Other errors get only the base listener's handling.
        norneNoController.execute(commandFeedback, object : ErrorLoadListener<FeedBackResponse>(activity) {
            override fun onFailure(throwable: Throwable) {
                super.onFailure(throwable)
                if (throwable is SpiceException) {
                    adapterWrapper.setLoadingError(activity.getString(R.string.error_loading))
                }
            }

            override fun onSuccess(answer: FeedBackResponse) {
                // Appends the page after the items already shown; it does not touch the feedback
                // cache.
                adapterWrapper.addOldItems(answer.feedBacks)
            }
        })
    }

    /**
     * Callers hide refreshLayout themselves; this method only swaps the list and fab for the
     * message, with the image shown or hidden as asked.
     */
    private fun showEmptyViewFeedBack(resId: Int, isShowingImage: Boolean) {
        recyclerView.gone()
        fab.gone()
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
        // Clears the swipe spinner when the load was started by a pull; for other loads it only
        // hides progressView.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        progressView.gone()
    }

    override fun getTitleResId(context: Context): Int {
        return R.string.title_reviews
    }

    /**
     * Inner class, so the callbacks can reach the fragment's views and cache.
     */
    private inner class RequestListener(activity: Activity) : ErrorLoadListener<FeedBackResponse>(activity) {
        override fun onSuccess(answer: FeedBackResponse) {
            hideProgress()
            // feedBacks must be non-null here. An empty first page hides the whole refresh layout
            // and shows the empty message with its image.
            if (!answer.feedBacks!!.isEmpty()) {
                refreshLayout.visible()
                fab.visible()
                feedback = answer.feedBacks
                adapterWrapper.addFirstItems(answer.feedBacks)
            } else {
                refreshLayout.gone()
                showEmptyViewFeedBack(R.string.feedback_empty, true)
            }
        }

        override fun onFailure(throwable: Throwable) {
            super.onFailure(throwable)
            hideProgress()
            // Only a SpiceException switches to the error view. Other failures leave the list
            // cleared and visible with the progress hidden.
            if (throwable is SpiceException) {
                refreshLayout.gone()
                showEmptyViewFeedBack(R.string.error_loading_feedback, false)
            }
        }
    }

    companion object {

        fun newInstance(): FeedBackFragment {
            return FeedBackFragment()
        }
    }
}
