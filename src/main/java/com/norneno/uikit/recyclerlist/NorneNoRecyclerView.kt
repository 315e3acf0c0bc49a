/*
 * A RecyclerView with no behaviour of its own. @JvmOverloads gives it the constructors that layout
 * inflation calls.
 */
package com.norneno.uikit.recyclerlist

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

class NorneNoRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
