/*
 * How a discount amount is read: as a percentage, or as a fixed sum.
 */
package com.norneno.data.dto

enum class DiscountType {
    PERCENT,
    SUM
}
