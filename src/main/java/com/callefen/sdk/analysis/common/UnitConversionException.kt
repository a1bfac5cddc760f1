/*
 * Raised by the unit conversion functions for invalid arguments, carrying the reason as its
 * message.
 */
package com.callefen.sdk.analysis.common

class UnitConversionException(message: String) : Exception(message)
