/*
 * Event classes that only tag an EventDto with its screen or feature. AnalyticsTracker.trackEvent
 * logs the class's simple name before the action and type, so the class a caller picks decides the
 * log label. Each subclass passes the action through and falls back to DEFAULT_TYPE when no type
 * is given.
 */
package com.norneno.analytics.dto

// The type of an event that names none.
private const val DEFAULT_TYPE = "None"

/**
 * An analytics event: what was done (action) and where or how (type).
 */
open class EventDto(val action: String, val type: String)

/**
 * Example: BasketEventsDto("add") is logged as "BasketEventsDto: add / None".
 */
class BasketEventsDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)

class EmptyScreenEventsDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)

class FeedBackDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)

class FoodItemEventsDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)

class LeftMenuEventsDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)

class LocationEventsDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)

class NotificationEventDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)

class OrderEventDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)

class PushEventsDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)

class SaleEventDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)

class ShortCutEventDto(action: String, type: String = DEFAULT_TYPE) : EventDto(action, type)
