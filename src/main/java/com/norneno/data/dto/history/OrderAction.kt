package com.norneno.data.dto.history

import java.io.Serializable
import java.util.Date

// action: a name that ActionOrderMapper knows ("part_refund", "not_processed" or a status)
class OrderAction(
        var action: String = "",
        var date: Date? = null
) : Serializable
