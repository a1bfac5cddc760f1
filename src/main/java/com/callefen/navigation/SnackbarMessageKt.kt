/*
 * Maps an error string resource id to a short name by comparing it with ErrorMessageGenerator's
 * constants and its ids for codes 400 and 500, first match winning; any other id gives "unknown".
 */
@file:JvmName("SnackbarMessageKt")

package com.callefen.navigation

import com.callefen.shared.widget.ErrorMessageGenerator

internal fun Int.kindOrErrorName(): String = when {
    this == ErrorMessageGenerator.errorNotConnected -> "notConnected"
    this == ErrorMessageGenerator.errorApp -> "app"
    this == ErrorMessageGenerator.errorTimeout -> "timeout"
    this == ErrorMessageGenerator.errorDefault -> "default"
    this == ErrorMessageGenerator.errorForCode(400) -> "400protocol"
    this == ErrorMessageGenerator.errorForCode(500) -> "500server"
    else -> "unknown"
}
