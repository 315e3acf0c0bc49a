package com.norneno.data.dto.delivery

// timeStart and timeEnd: working hours as "HH:mm"
class DeliveryInfo(
        var timeStart: String = "00:00",
        var timeEnd: String = "23:59",
        var minSum: Double = 0.0,
        var deliveryCost: Double = 0.0
)
