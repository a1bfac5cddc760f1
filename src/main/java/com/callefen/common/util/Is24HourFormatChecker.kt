/*
 * Single-method abstraction that answers whether times should be shown in 24-hour form.
 */
package com.callefen.common.util

interface Is24HourFormatChecker {
    fun is24HourFormat(): Boolean
}
