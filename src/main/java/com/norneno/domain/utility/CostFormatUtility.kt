/*
 * Formats costs into the app's cost pattern resource, with digit grouping and the device locale's
 * separators.
 */
package com.norneno.domain.utility

import android.content.Context
import com.norneno.R
import java.text.DecimalFormat

class CostFormatUtility private constructor(private val format: String) {

    /** Always with kopecks, e.g. "150,00 ₽". */
    fun getFormattingString(cost: Double): String = String.format(format, DecimalFormat("#,##0.00").format(cost))

    /** Kopecks only when there are any, e.g. "150 ₽", "150,5 ₽". */
    fun getNewFormatting(cost: Double): String = String.format(format, DecimalFormat("#,##0.##").format(cost))

    companion object {
        // The first instance is kept, so the pattern read through the first Context is reused by
        // every later call whatever Context is passed.
        private var instance: CostFormatUtility? = null

        fun getInstance(context: Context): CostFormatUtility =
                instance ?: CostFormatUtility(context.getString(R.string.domain_cost_format)).also { instance = it }
    }
}
