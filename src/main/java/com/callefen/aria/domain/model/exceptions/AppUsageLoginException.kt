/*
 * An exception with no message or cause of its own, recognized only by its type.
 */
package com.callefen.aria.domain.model.exceptions

class AppUsageLoginException : Exception()
