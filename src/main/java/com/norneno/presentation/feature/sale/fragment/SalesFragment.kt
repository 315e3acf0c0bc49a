/*
 * Shows the sales screen. onViewCreated binds the views. onStart then either reuses the sales kept
 * in the sales field or runs GetSalesCommand through norneNoController. The response goes through
 * processSales, which either puts a SalesAdapter on the recycler view or shows the empty view with
 * a message. The progress view is visible while the request runs and is hidden on both success and
 * failure. The fragment lifecycle calls onViewCreated before onStart, so the lateinit views are
 * bound before they are used.
 */
package com.norneno.presentation.feature.sale.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.norneno.R
import com.norneno.data.dto.Sale
import com.norneno.data.ws.response.SalesResponse
import com.norneno.domain.Globals
import com.norneno.domain.background.ErrorLoadListener
import com.norneno.domain.command.GetSalesCommand
import com.norneno.extension.gone
import com.norneno.extension.isNullOrEmpty
import com.norneno.extension.visible
import com.norneno.presentation.base.adapter.NorneNoLinearLayoutManager
import com.norneno.presentation.base.fragment.BaseMainFragment
import com.norneno.presentation.feature.sale.adapter.SalesAdapter
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView
import com.octo.android.robospice.persistence.exception.SpiceException

class SalesFragment : BaseMainFragment() {
    private lateinit var salesRecyclerView: NorneNoRecyclerView
    private lateinit var emptyView: View
    private lateinit var emptyTextView: TextView
    private lateinit var emptyImage: View
    private lateinit var progressView: View

    /**
     * Last loaded list, kept while this fragment instance lives so onStart can show it again
     * without a request. An empty result is stored too, which makes the next onStart request
     * again.
     */
    private var sales: ArrayList<Sale>? = null

    companion object {
        fun newInstance(): SalesFragment {
            return SalesFragment()
        }
    }

    override fun injectDi() {
        (activity!!.application as Globals).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sales, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        salesRecyclerView = view.findViewById(R.id.sales_recyclerView)
        salesRecyclerView.layoutManager = NorneNoLinearLayoutManager(activity!!)
        emptyView = view.findViewById(R.id.empty_view_sales)
        emptyTextView = view.findViewById(R.id.empty_text_sales)
        emptyImage = view.findViewById(R.id.empty_image_sales)
        progressView = view.findViewById(R.id.progress_view)
    }

    override fun onStart() {
        super.onStart()
        // A network request runs only when isNullOrEmpty reports no cached sales; otherwise the
        // cached list is bound straight away.
        if (isNullOrEmpty(this.sales)) {
            loadSales()
        } else {
            showSales(this.sales!!)
        }
    }

    private fun loadSales() {
        // Resets any earlier empty or error state first, because showEmptyTextView hides the list
        // and shows the empty view.
        salesRecyclerView.visible()
        emptyView.gone()
        showProgress()

        val command = GetSalesCommand(activity!!)
        norneNoController.execute(command, object : ErrorLoadListener<SalesResponse>(activity!!) {

            override fun onSuccess(answer: SalesResponse) {
                hideProgress()
                processSales(answer)
            }

            override fun onFailure(throwable: Throwable) {
                super.onFailure(throwable)
                hideProgress()
                // Only a SpiceException puts the error text in the empty view, without the image.
                // Any other failure only hides the progress after the base listener's onFailure.
                if (throwable is SpiceException) {
                    showEmptyTextView(R.string.error_loading_sales, false)
                }
            }
        })
    }

    private fun processSales(answer: SalesResponse) {
        this.sales = answer.sales
        // No sales shows the no-sales text with the image, while a load error shows its text
        // without it.
        if (this.sales!!.isEmpty()) {
            showEmptyTextView(R.string.error_not_sales, true)
        } else {
            showSales(this.sales!!)
        }
    }

    private fun showProgress() {
        progressView.visible()
    }

    private fun hideProgress() {
        progressView.gone()
    }

    /**
     * A new adapter is made on each call, so the list shown is always the one passed in.
     */
    private fun showSales(sales: ArrayList<Sale>) {
        val adapter = SalesAdapter(sales)
        salesRecyclerView.adapter = adapter
    }

    private fun showEmptyTextView(stringResId: Int, isShowingImage: Boolean) {
        salesRecyclerView.gone()
        if (isShowingImage) {
            emptyImage.visible()
        } else {
            emptyImage.gone()
        }
        emptyTextView.setText(stringResId)
        emptyView.visible()
    }

    override fun getTitleResId(context: Context): Int {
        return R.string.title_sales
    }
}
