/*
 * Sends food item interaction events. Each method wraps a fixed action in a FoodItemEventsDto and
 * hands it to the shared AnalyticsTracker instance. The add and remove actions carry a type of
 * Menu or Basket, naming the screen where the click happened. The modifier, parameter, image and
 * collapse events send the action with no type.
 */
package com.norneno.analytics.eventprovider

import com.norneno.analytics.AnalyticsTracker
import com.norneno.analytics.dto.FoodItemEventsDto

object FoodItemEvents {

    /**
     * Use the Menu or Basket variant that matches the screen, because both report the same action
     * and only the type separates them.
     */
    fun addFoodItemInMenu() {
        FoodItemEventsDto(action = "Click add Item Food", type = "Menu").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun addFoodItemInBasket() {
        FoodItemEventsDto(action = "Click add Item Food", type = "Basket").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun removeFoodItemInMenu() {
        FoodItemEventsDto(action = "Click remove Item Food", type = "Menu").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun removeFoodItemInBasket() {
        FoodItemEventsDto(action = "Click remove Item Food", type = "Basket").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun addModifiers() {
        FoodItemEventsDto(action = "Click add Modifiers").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun removeModifiers() {
        FoodItemEventsDto(action = "Click remove Modifiers").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun changeFoodParameters() {
        FoodItemEventsDto(action = "Click Change parameters Food").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun showFullFoodImage() {
        FoodItemEventsDto(action = "Show Full Image Food").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }

    fun collapseAllFoodItem() {
        FoodItemEventsDto(action = "Click icon Collapse all").run {
            AnalyticsTracker.getInstanceTracker().trackEvent(this)
        }
    }
}
