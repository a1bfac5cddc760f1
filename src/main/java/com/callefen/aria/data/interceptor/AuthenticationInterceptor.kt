/*
 * Adds credentials and a JSON content type to each outgoing request. A request that carries a
 * No-Authentication marker header has the marker stripped and is sent with no authorization header
 * added. Every other request gets one built from the token and type held in AuthStore.
 */
package com.callefen.aria.data.interceptor

import com.callefen.aria.data.store.AuthStore
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Singleton
class AuthenticationInterceptor @Inject constructor(
    private val authenticationStore: AuthStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        // Only the marker's presence counts; its value is never read.
        val finalRequest = if (request.header("No-Authentication") == null) {
            val authenticationToken = authenticationStore.tokenAndType
            request.newBuilder()
                .header(
                    "authorization",
                    String.format(
                        "${authenticationToken.headerString} %s",
                        authenticationToken.token
                    )
                )
                .build()
        } else {
            request.removeHeader("No-Authentication")
        }
        // Content-Type is set with header(), so it replaces any value the caller supplied.
        val finalFinalRequest = finalRequest
            .addHeader("Content-Type", "application/json; charset=utf-8")
        return chain.proceed(finalFinalRequest)
    }

    private fun Request.removeHeader(headerKey: String): Request {
        return this.newBuilder()
            .removeHeader(headerKey)
            .build()
    }

    private fun Request.addHeader(headerKey: String, headerValue: String): Request {
        return this.newBuilder()
            .header(headerKey, headerValue)
            .build()
    }
}
