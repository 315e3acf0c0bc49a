/*
 * Exception types for the server's error cases, each with a fixed message text. Three of them also
 * keep the values that fill their message as properties, and one passes its text through
 * unchanged.
 */
package com.norneno.domain.exception

// The domain errors that NorneNoServerHandler makes of the server's error descriptions.

class CartNotArrayException : Exception("CART IT IS NOT ARRAY")

class ChainNotWorkException : Exception("CHAIN DOES NOT WORK")

class ClientExistException : Exception("CLIENT ALREADY EXIST")

class ClientNoFoundException : Exception("CLIENT NOT FOUND")

class ConnectionException : Exception("LIMIT CONNECTIONS")

/**
 * The code stays readable as a property, e.g. code "42" gives the message "Server error 42".
 */
class DebugErrorException(val code: String) : Exception("Server error $code")

class DeprecatedApiException : Exception("DEPRECATED API")

class DeviceBlockedException : Exception("DEVICE IN BLACK LIST")

class FindItemException(val name: String) : Exception("NOT FIND ITEM $name")

class FindLocationException : Exception("NOT FIND LOCATION")

class FindOrderInLastDaysException : Exception("NOT FIND ORDER FOR CLIENT IN LAST 3 DAYS")

/**
 * For name "Soup", 2 in stock and 5 needed, the message is "NOT IN STOCK Soup: 2 of 5".
 */
class FoodNotStockException(val name: String, val stockCount: Int, val needCount: Int) :
        Exception("NOT IN STOCK $name: $stockCount of $needCount")

class InfoDeliveryException : Exception("EMPTY INFO DELIVERY")

/**
 * The given text becomes the whole message, with no fixed part.
 */
class UnknownException(text: String) : Exception(text)

class WorkTimeException : Exception("NOT WORK IN THIS TIME")
