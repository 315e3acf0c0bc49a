/*
 * Maps a server error response to a domain exception by matching the error description against
 * fixed strings. Several internal or protocol errors collapse into one debug exception that
 * carries only the numeric code. Descriptions that match nothing become UnknownException.
 */
package com.norneno.domain.background

import com.norneno.data.dto.ServerErrorDto
import com.norneno.data.ws.response.BaseResponse
import com.norneno.domain.exception.CartNotArrayException
import com.norneno.domain.exception.ChainNotWorkException
import com.norneno.domain.exception.ClientExistException
import com.norneno.domain.exception.ClientNoFoundException
import com.norneno.domain.exception.ConnectionException
import com.norneno.domain.exception.DebugErrorException
import com.norneno.domain.exception.DeprecatedApiException
import com.norneno.domain.exception.DeviceBlockedException
import com.norneno.domain.exception.FindItemException
import com.norneno.domain.exception.FindLocationException
import com.norneno.domain.exception.FindOrderInLastDaysException
import com.norneno.domain.exception.FoodNotStockException
import com.norneno.domain.exception.InfoDeliveryException
import com.norneno.domain.exception.UnknownException
import com.norneno.domain.exception.WorkTimeException

object NorneNoServerHandler {

    /**
     * The response must carry an error, or the non-null assertion throws a NullPointerException.
     */
    fun getException(response: BaseResponse<*>): Exception {
        val error = response.error

        when (error!!.description) {
            // All nine of these descriptions yield the same exception type, with the error code as
            // its message.
            ERROR_SQL, ERROR_FIND_ACTION, ERROR_DEVICE, ERROR_USE_HTTPS, ERROR_PHP_POST, ERROR_SECRET_KEY, ERROR_SESSION_ID, ERROR_SMS_CODE, ERROR_SIGNATURE -> return DebugErrorException(error.code.toString())
            ERROR_FIND_BRANCH, ERROR_FIND_DISTRICT -> return FindLocationException()
            ERROR_INFO_DELIVERY -> return InfoDeliveryException()
            ERROR_CHAIN_NOT_WORK -> return ChainNotWorkException()
            ERROR_WORK_TIME -> return WorkTimeException()
            ERROR_FIND_ORDER_IN_LAST_DAYS -> return FindOrderInLastDaysException()
            ERROR_LIMIT_CONNECTIONS, ERROR_INTERVAL_ACCESS -> return ConnectionException()
            ERROR_CART_NOT_ARRAY -> return CartNotArrayException()
            // Requires the response to carry a name; the stock count and the needed count are
            // passed through unchanged.
            ERROR_STOCK_FOOD -> return FoodNotStockException(response.name!!, response.stockCount, response.needCount)
            ERROR_FIND_CLIENT -> return ClientNoFoundException()
            ERROR_CLIENT_EXIST -> return ClientExistException()
            // A missing item name becomes an empty string rather than an error.
            ERROR_FIND_ITEM -> return FindItemException(response.name ?: "")
            ERROR_DEVICE_BLOCKED -> return DeviceBlockedException()
            ERROR_DEPRECATED_API -> return DeprecatedApiException()
            else -> return getDefaultException(error)
        }
    }

    /**
     * Keeps the unmatched description as the message, or uses a fixed text when the description is
     * null.
     */
    private fun getDefaultException(error: ServerErrorDto): Exception {
        return UnknownException(error.description ?: "Don't description")
    }
}

/**
 * Matching uses exact, case-sensitive string equality, so these texts must equal what the server
 * sends character for character.
 */
private const val ERROR_SQL = "SQL ERROR"
private const val ERROR_DEVICE = "UNKNOWN DEVICE"
private const val ERROR_PHP_POST = "NO OR WRONG PHP POST"
private const val ERROR_USE_HTTPS = "NECESSARY TO USE HTTPS PROTOCOL"
private const val ERROR_SIGNATURE = "WRONG SIGNATURE"
private const val ERROR_FIND_ACTION = "NOT FIND ACTION"
private const val ERROR_FIND_BRANCH = "NOT FIND BRANCH"
private const val ERROR_FIND_DISTRICT = "NOT FIND DISTRICT"
private const val ERROR_INFO_DELIVERY = "EMPTY INFO DELIVERY"
private const val ERROR_CHAIN_NOT_WORK = "CHAIN DOES NOT WORK"
private const val ERROR_WORK_TIME = "NOT WORK IN THIS TIME"
private const val ERROR_FIND_ORDER_IN_LAST_DAYS = "NOT FIND ORDER FOR CLIENT IN LAST 3 DAYS"
private const val ERROR_LIMIT_CONNECTIONS = "LIMIT CONNECTIONS"
private const val ERROR_INTERVAL_ACCESS = "LIMIT INTERVAL ACCESS"
private const val ERROR_CART_NOT_ARRAY = "CART IT IS NOT ARRAY"
private const val ERROR_STOCK_FOOD = "NOT IN STOCK"
private const val ERROR_FIND_CLIENT = "CLIENT NOT FOUND"
private const val ERROR_SECRET_KEY = "WRONG SECRET KEY"
private const val ERROR_SMS_CODE = "WRONG SMS CODE"
private const val ERROR_CLIENT_EXIST = "CLIENT ALREADY EXIST"
private const val ERROR_FIND_ITEM = "NOT FIND ITEM"
private const val ERROR_SESSION_ID = "SESSION ID NOT FOUND"
private const val ERROR_DEVICE_BLOCKED = "DEVICE IN BLACK LIST"
private const val ERROR_DEPRECATED_API = "DEPRECATED API"
