package com.norneno.data.dto.payment

import java.io.Serializable

// Addresses the payment page redirects to when the payment succeeds or fails.
class UrlBack(
        val success: String,
        val fail: String
) : Serializable
