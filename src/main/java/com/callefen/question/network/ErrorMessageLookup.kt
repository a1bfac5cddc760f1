/*
 * Turns any thrown error into ErrorDetails by choosing an error kind and a correlation id. HTTP
 * errors reuse the server's x-correlation-id header when present, unreachable hosts count as not
 * connected, and anything else is an app error.
 */
package com.callefen.question.network

import com.callefen.shared.widget.ErrorMessageGenerator
import java.net.UnknownHostException
import retrofit2.HttpException

object ErrorMessageLookup {

    const val CORRELATION = "Correlation"

    fun error(e: Throwable): ErrorDetails {
        return if (e is HttpException) {
            // Without a response or that header, a locally generated id is used instead.
            val correlation: String =
                    e.response()?.headers()?.get("x-correlation-id") ?: ErrorMessageGenerator.generateAppErrorId(
                            ErrorMessageGenerator.AppErrorPrefix.Default
                    )
            // Status codes with no mapped kind fall back to the default error.
            val kindOfError = ErrorMessageGenerator.errorForCode(e.code())
            if (kindOfError != null) ErrorDetails(kindOfError, correlation, error = e)
            else ErrorDetails(ErrorMessageGenerator.errorDefault, correlation, error = e)
        } else if (e is UnknownHostException) {
          ErrorDetails(
              ErrorMessageGenerator.errorNotConnected,
              ErrorMessageGenerator.generateAppErrorId(ErrorMessageGenerator.AppErrorPrefix.NoNetwork),
              error = e
          )
        } else {
            ErrorDetails(ErrorMessageGenerator.errorApp, ErrorMessageGenerator.generateAppErrorId(), error = e)
        }
    }
}
