package com.norneno.data.dto

// image: a file name under ImageUrlManager.getSalesImgUrl or a full url
class Sale(
        var id: Int = 0,
        var title: String? = null,
        var text: String? = null,
        var image: String? = null
)
