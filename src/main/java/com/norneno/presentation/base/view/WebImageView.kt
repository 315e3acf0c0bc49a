/*
 * An image view whose picture comes from a URL through Universal Image Loader's shared instance.
 */
package com.norneno.presentation.base.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.norneno.R
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Loads its image through Universal Image Loader; the default image shows while loading, for no
 * address and on failure.
 */
class WebImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    @DrawableRes
    private var defaultImageResId = R.drawable.ic_launcher

    /**
     * Call this before setImageUrl: the load options read this value on each call. The image is
     * also shown at once.
     */
    fun setDefaultImageResource(@DrawableRes resId: Int) {
        defaultImageResId = resId
        setImageResource(resId)
    }

    fun setImageUrl(url: String?, isCache: Boolean) {
        // isCache turns the memory cache and the disk cache on or off together, for this load
        // only.
        val options = DisplayImageOptions.Builder()
                .cacheInMemory(isCache)
                .cacheOnDisk(isCache)
                .showImageOnLoading(defaultImageResId)
                .showImageForEmptyUri(defaultImageResId)
                .showImageOnFail(defaultImageResId)
                .build()
        // Universal Image Loader requires its shared instance to be initialized with a
        // configuration before displayImage is used.
        ImageLoader.getInstance().displayImage(url, this, options)
    }
}
