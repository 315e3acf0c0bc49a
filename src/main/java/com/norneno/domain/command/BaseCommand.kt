/*
 * Base of the server commands: a subclass names its action and result class and may add params or
 * an image, and execute sends everything as one POST and parses the reply. Every request carries
 * the user, zone, chain, branch and district from SharedPrefUtil, along with the current app
 * version code and timestamp, followed by the command's own params. execute blocks on network I/O,
 * so it has to run off the main thread.
 */
package com.norneno.domain.command

import android.content.Context
import com.google.gson.Gson
import com.norneno.data.SharedPrefUtil
import com.norneno.data.ws.response.BaseResponse
import com.norneno.domain.utility.DomainUtils
import com.octo.android.robospice.exception.NetworkException
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * POSTs the action with the common and the command's params to the server and parses the JSON
 * answer into resultClass. A file from [image] turns the body into multipart/form-data.
 */
abstract class BaseCommand<T : BaseResponse<*>>(
        protected val context: Context,
        override val resultClass: Class<T>,
        private val action: String
) : ICommand<T> {

    override val cacheKey: String? get() = null
    /**
     * Sent as the "timestamp" param; it is 0 unless the caller sets it.
     */
    override var timestamp: Long = 0

    protected open val image: File? get() = null

    protected open fun params(): Map<String, Any?> = emptyMap()

    override fun execute(): T {
        // params() comes last in the sum, so a key it shares with the common ones replaces that
        // value.
        val all = mapOf(
                "user_id" to SharedPrefUtil.getUserId(context),
                "zone" to SharedPrefUtil.getZone(context),
                "chain_id" to SharedPrefUtil.getChainId(context),
                "branch_id" to SharedPrefUtil.getBranchId(context),
                "district_id" to SharedPrefUtil.getDistrictId(context),
                "app_version" to DomainUtils.getCurrentAppVersionCode(context),
                "timestamp" to timestamp
        ) + params()
        // Null values are dropped, so a param set to null is left out rather than sent as "null".
        val values = all.filterValues { it != null }.mapValues { it.value.toString() }
        try {
            val connection = URL(SharedPrefUtil.getServerUrl(context) + action).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            val file = image
            if (file == null) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                // Only the values are URL-encoded, and the keys go as they are. Example: the value
                // "a b&c" is sent as "a+b%26c".
                val body = values.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
                connection.outputStream.use { it.write(body.toByteArray()) }
            } else {
                // The boundary includes the current time, so it changes with each request.
                val boundary = "norneno${System.currentTimeMillis()}"
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                connection.outputStream.use { out ->
                    values.forEach {
                        out.write("--$boundary\r\nContent-Disposition: form-data; name=\"${it.key}\"\r\n\r\n${it.value}\r\n".toByteArray())
                    }
                    out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"image\"; filename=\"${file.name}\"\r\n" +
                            "Content-Type: application/octet-stream\r\n\r\n").toByteArray())
                    file.inputStream().use { it.copyTo(out) }
                    // The closing boundary, with its trailing "--", ends the multipart body.
                    out.write("\r\n--$boundary--\r\n".toByteArray())
                }
            }
            // inputStream throws IOException on an HTTP error status, and the catch below turns
            // that into a NetworkException.
            return InputStreamReader(connection.inputStream, "UTF-8").use { Gson().fromJson(it, resultClass) }
        } catch (e: IOException) {
            // A SpiceException lets the screens tell a network failure from a server error.
            throw NetworkException(e.message, e)
        }
    }
}
