package com.norneno.presentation.utils

internal const val CACHE_TYPE_IMAGE = ".jpg"
/**
 * JPEG quality for Bitmap.compress, on its 0–100 scale.
 */
internal const val QUALITY_COMPRESS = 70
