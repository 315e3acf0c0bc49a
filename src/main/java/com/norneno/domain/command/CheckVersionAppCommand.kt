package com.norneno.domain.command

import android.content.Context
import com.norneno.data.ws.response.CheckVersionResponse
import javax.inject.Inject

/** The server answers DEPRECATED API when the app_version sent is below its minimum. */
class CheckVersionAppCommand @Inject constructor(context: Context)
    : BaseCommand<CheckVersionResponse>(context, CheckVersionResponse::class.java, "check_version")
