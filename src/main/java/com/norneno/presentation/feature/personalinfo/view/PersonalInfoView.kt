package com.norneno.presentation.feature.personalinfo.view

import android.content.Context

import com.norneno.R

/**
 * The delivery form: every field of the regional settings.
 */
class PersonalInfoView(context: Context) : AbsPersonalInfoView(context, R.layout.view_personal_info, false)
