package com.norneno.uikit.endlesslist

import android.support.v7.widget.RecyclerView
import com.norneno.presentation.base.view.LoadingItemView

/**
 * Holder of the one loading row that EndlessAdapterWrapper shows after the items.
 */
class LoadingStatusHolder(val loadingView: LoadingItemView) : RecyclerView.ViewHolder(loadingView)
