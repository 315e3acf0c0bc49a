package com.norneno.data.dto.settings

import com.norneno.data.dto.TextData
import com.norneno.data.dto.payment.UrlBack

/**
 * Flags (preOrderSettings, onlinePayment) come as 1 = on, 0 = off; read them with isEnable.
 */
class RegionalSettings(
        var chat: ChatSettings? = null,
        var preOrderSettings: Int = 0,
        var onlinePayment: Int = 0,
        var urlBack: UrlBack? = null,
        var textData: List<TextData> = emptyList()
)

// fields holds the chat service keys "site_id" and "widget_id"
class ChatSettings(val fields: Map<String, String>? = null)

fun isEnable(setting: Int?) = setting == 1
