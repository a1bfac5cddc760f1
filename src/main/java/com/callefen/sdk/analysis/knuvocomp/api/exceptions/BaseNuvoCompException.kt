/*
 * Root exception tagged with a category; toString gives the bare message.
 */
package com.callefen.sdk.analysis.knuvocomp.api.exceptions

open class BaseNuvoCompException(val type: NuvoCompExceptionType, override val message: String): Exception(message) {
    override fun toString(): String = message
}
