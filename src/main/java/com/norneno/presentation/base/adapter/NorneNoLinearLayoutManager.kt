/*
 * A LinearLayoutManager with the default vertical orientation and no changes of its own.
 */
package com.norneno.presentation.base.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

class NorneNoLinearLayoutManager(context: Context) : LinearLayoutManager(context)
