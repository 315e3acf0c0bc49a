/*
 * Builds the base URLs for sales, full-size food and feedback images from one cached root URL. The
 * root is made on first use from the zone, chain id and branch id saved in shared preferences. It
 * then stays cached in this object until resetPaths clears it.
 */
package com.norneno.domain.managers

import android.content.Context

import com.norneno.data.SharedPrefUtil
import com.norneno.domain.utility.DomainUtils

object ImageUrlManager {

    private var mainUrl: String? = null

    fun resetPaths() {
        mainUrl = null
    }

    fun getSalesImgUrl(context: Context): String {
        // Tablets get the large sales images and other devices get the medium ones.
        return getInstanceMainUrl(context) +
                "sales/" + if (DomainUtils.isTablet(context)) {
            "large/"
        } else {
            "medium/"
        }
    }

    fun getFullFoodImgUrl(context: Context): String {
        return getInstanceMainUrl(context) +
                "items/large/"
    }

    fun getFullFeedBackImgUrl(context: Context): String {
        return getInstanceMainUrl(context) +
                "feedbacks/"
    }

    private fun getInstanceMainUrl(context: Context): String {
        if (mainUrl == null) {
            mainUrl = createMainUrl(context)
        }
        return mainUrl!!
    }

    private fun createMainUrl(context: Context): String {
        val zone: String = SharedPrefUtil.getZone(context)
        val branchId: Int = SharedPrefUtil.getBranchId(context)
        val chainId: Int = SharedPrefUtil.getChainId(context)
        // The zone fills both the host and the first path segment.
        return String.format(
            "https://%1\$s.images.example/uploads/%1\$s/chains/%2\$d/images/branches/%3\$d/",
            zone, chainId, branchId
        )
    }

    fun normalizeUrl(baseUrl: String, url: String?): String? {
        // Relative image names get the base url and a ".jpg" extension; absolute urls are kept
        return if (!url.isNullOrEmpty()) {
            // Any url containing "http" anywhere counts as absolute and is returned unchanged;
            // otherwise "abc" with base "b/" becomes "b/abc.jpg".
            if (!url.contains("http")) {
                val format = ".jpg"
                "$baseUrl$url$format"
            } else {
                url
            }
        } else {
            url
        }
    }
}
