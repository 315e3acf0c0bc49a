/*
 * Sends feedback-flow events through the shared AnalyticsTracker. Each method builds a FeedBackDto
 * that carries only an action text, so list refresh, write and send clicks, and the send result
 * are told apart by action alone.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.FeedBackDto

object FeedBackEvents {

    fun updateFeedBacks() {
        FeedBackDto(action = "Update list feedback").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clickWriteFeedback() {
        FeedBackDto(action = "Click write feedback").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    /**
     * Success and failure are separate actions here rather than one action with a type.
     */
    fun finishSendFeedBackSuccess() {
        FeedBackDto(action = "Success send feedback").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun finishSendFeedBackFailure() {
        FeedBackDto(action = "Failure send feedback").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun clickSendFeedBack() {
        FeedBackDto(action = "Click send feedback").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
