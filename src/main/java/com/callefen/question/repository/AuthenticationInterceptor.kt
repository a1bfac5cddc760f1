/*
 * Adds an authorization header built from the AuthStore token to each outgoing request, unless the
 * request carries the No-Authentication marker header, in which case that marker is stripped
 * before sending. A JSON Content-Type header is then set on every request in both cases.
 */
package com.callefen.question.repository

import java.util.Locale
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The interceptor checks if the token exist in the [AuthStore] and add the token before every call
 * to server
 */
class AuthenticationInterceptor @Inject constructor(private val authenticationStore: AuthStore) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // A null token still produces the header: the elvis operator turns it into an empty
        // string, giving the value "Token " with nothing after it.
        request = if (request.header(NetworkConstants.Header.NO_AUTH_HEADER_KEY) == null) {
            request.newBuilder()
                .header(
                    "authorization",
                    String.format(Locale.US, "Token %s", authenticationStore.token ?: "")
                )
                .build()
        } else {
            // Remove old No-Authentication header
            removeHeader(request, NetworkConstants.Header.NO_AUTH_HEADER_KEY)
        }
        // header() replaces any Content-Type already on the request instead of adding a second
        // one.
        request = addHeader(request, "Content-Type", "application/json; charset=utf-8")
        return chain.proceed(request)
    }

    private fun removeHeader(request: Request, headerKey: String): Request {
        return request.newBuilder().removeHeader(headerKey).build()
    }

    private fun addHeader(
        request: Request, headerKey: String,
        headerValue: String
    ): Request {
        return request.newBuilder()
            .header(
                headerKey,
                headerValue
            )
            .build()
    }
}
