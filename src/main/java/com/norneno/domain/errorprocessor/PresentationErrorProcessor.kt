/*
 * Turns any failure into one message for the user. Every throwable is first logged through
 * CrashlyticsManager. Robospice SpiceExceptions then end in a long toast, and everything else
 * becomes a MessageDialog whose text is chosen by exception type. Known server exceptions map to
 * string resources, some filled with values from the exception; any other throwable shows its own
 * message or, if it has none, its toString().
 */
package com.norneno.domain.errorprocessor

import android.app.Activity
import android.widget.Toast
import com.norneno.R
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
import com.norneno.domain.exception.WorkTimeException
import com.norneno.domain.managers.CrashlyticsManager
import com.norneno.presentation.base.dialog.MessageDialog
import com.octo.android.robospice.persistence.exception.SpiceException

/** Shows the user one message per failure: network ones as a toast, the server's as a dialog. */
class PresentationErrorProcessor(private val activity: Activity) {

    fun processError(throwable: Throwable) {
        // Logging comes before any branch, so failures that only produce a toast are recorded too.
        CrashlyticsManager.logThrowable(throwable)
        // NoNetworkException and the wrapped I/O failures of the commands are SpiceExceptions.
        if (throwable is SpiceException) {
            Toast.makeText(activity, R.string.domain_error_network, Toast.LENGTH_LONG).show()
            // Returning here keeps a network failure from also opening a dialog.
            return
        }
        // A when takes the first matching branch, so if one of these exceptions extends another,
        // the subclass must stay above its parent. For example, FoodNotStockException fills the
        // not-stock string with name, stockCount and needCount in that order, so the string's
        // format arguments must follow that order.
        val message = when (throwable) {
            is FoodNotStockException -> activity.getString(R.string.domain_error_not_stock, throwable.name, throwable.stockCount, throwable.needCount)
            is FindItemException -> activity.getString(R.string.domain_error_find_item, throwable.name)
            is DebugErrorException -> activity.getString(R.string.error_debug, throwable.code)
            is DeprecatedApiException -> activity.getString(R.string.domain_error_deprecated_api)
            is WorkTimeException -> activity.getString(R.string.domain_error_work_time)
            is ChainNotWorkException -> activity.getString(R.string.domain_error_chain_not_work)
            is FindLocationException -> activity.getString(R.string.domain_error_find_location)
            is InfoDeliveryException -> activity.getString(R.string.domain_error_info_delivery)
            is ConnectionException -> activity.getString(R.string.domain_error_connection)
            is DeviceBlockedException -> activity.getString(R.string.domain_error_device_blocked)
            is FindOrderInLastDaysException -> activity.getString(R.string.domain_error_find_order)
            is CartNotArrayException -> activity.getString(R.string.domain_error_cart)
            is ClientNoFoundException -> activity.getString(R.string.domain_error_client_not_found)
            is ClientExistException -> activity.getString(R.string.domain_error_client_exist)
            else -> throwable.message ?: throwable.toString()
        }
        // The dialog is tied to the activity passed in at construction.
        MessageDialog(activity, message).show()
    }
}
