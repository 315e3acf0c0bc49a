/*
 * Branch settings. regionalSettings and deliveryInfo match SettingsDao savers, while activityType
 * and phoneFormat match SharedPrefUtil setters; any of them may be null.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.delivery.DeliveryInfo
import com.norneno.data.dto.settings.RegionalSettings

class SettingsResponse : BaseResponse<SettingsResponse>() {
    var regionalSettings: RegionalSettings? = null
    var deliveryInfo: DeliveryInfo? = null
    var activityType: String? = null
    var phoneFormat: String? = null
}
