package com.callefen.navigation

/**
 * This represents an exception that wraps another exception.
 */
class NuvoException(cause: Throwable) : Exception(cause)
