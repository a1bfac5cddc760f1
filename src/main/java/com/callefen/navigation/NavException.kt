/*
 * An exception that always carries a message and a non-null cause.
 */
package com.callefen.navigation

class NavException(reason: String, cause: Throwable) : Exception(reason, cause)
