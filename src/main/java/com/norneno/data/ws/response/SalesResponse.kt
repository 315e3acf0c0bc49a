/*
 * Sales answer; sales is null when the server omits the list.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.Sale

class SalesResponse : BaseResponse<SalesResponse>() {
    var sales: ArrayList<Sale>? = null
}
