/*
 * The kinds of push message the app tells apart: notifications and orders.
 */
package com.norneno.data.dto.push

enum class PushType {
    NOTIFICATION,
    ORDER
}
