/*
 * Sends the zone, chain id and branch id as register parameters. When the answer is not an error,
 * it stores the returned user id together with those three values, then resets the image paths.
 */
package com.norneno.domain.command

import android.content.Context
import com.norneno.data.SharedPrefUtil
import com.norneno.data.ws.response.SendStaticResponse
import com.norneno.domain.managers.ImageUrlManager

/** Registers the device for the chosen location; on success the app works with that location. */
class RegisterApplicationCommand(context: Context, private val zone: String, private val chainId: Int, private val branchId: Int)
    : BaseCommand<SendStaticResponse>(context, SendStaticResponse::class.java, "register") {

    override fun params(): Map<String, Any?> = mapOf("zone" to zone, "chain_id" to chainId, "branch_id" to branchId)

    override fun execute(): SendStaticResponse {
        val response = super.execute()
        // Unlike GetSettingsCommand, this does not check isCache, so any answer that is not an
        // error is stored.
        if (!response.isError) {
            SharedPrefUtil.saveRegistration(context, response.userId, zone, chainId, branchId)
            ImageUrlManager.resetPaths()
        }
        return response
    }
}
