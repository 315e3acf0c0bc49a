/*
 * Whether a feedback entry is positive or negative; FeedBack.type is null when unset.
 */
package com.norneno.data.dto.feedback

enum class FeedBackType {
    POSITIVE,
    NEGATIVE
}
