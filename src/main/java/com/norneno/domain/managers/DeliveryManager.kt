/*
 * Answers delivery questions for the saved location from its DeliveryInfo: whether the device's
 * local time lies outside the working hours, and whether a sum is below the minimum order. It also
 * exposes the minimum and the delivery cost.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.delivery.DeliveryInfo
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import java.util.Calendar

class DeliveryManager(private val city: City, private val district: District, private val deliveryInfo: DeliveryInfo) {

    /** True outside the working hours "HH:mm"–"HH:mm" (an end before the start means past midnight). */
    fun checkInNotWork(): Boolean {
        val calendar = Calendar.getInstance()
        // Minutes since local midnight, e.g. 14:05 gives 845.
        val now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        val start = toMinutes(deliveryInfo.timeStart)
        val end = toMinutes(deliveryInfo.timeEnd)
        // When the end is before the start the range wraps midnight: with 22:00–02:00 (1320 and
        // 120), both 23:30 (1410) and 01:00 (60) count as in work. Both ends count as in work.
        val inWork = if (start <= end) now in start..end else now >= start || now <= end
        return !inWork
    }

    fun isLessMinSum(sum: Double): Boolean = sum < deliveryInfo.minSum

    val minSum: Double
        get() = deliveryInfo.minSum

    val deliveryCost: Double
        get() = deliveryInfo.deliveryCost

    private fun toMinutes(time: String): Int {
        // Destructuring needs at least two parts, or it throws IndexOutOfBoundsException; a part
        // that is not a number throws NumberFormatException.
        val (hours, minutes) = time.split(":").map { it.trim().toInt() }
        return hours * 60 + minutes
    }
}
