package com.callefen.question.repository

import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * During running the application if the [Locale] of the device us being change, the interceptor
 * change the accepted-language header of the request
 */
@Singleton
class AcceptedLanguageInterceptor @Inject constructor()
    : Interceptor {

    private fun generateLanguageHeader(): String {
        // The locale is read on every call, so a change made while the app runs applies to the
        // next request. For example, a German (Germany) locale yields "de-DE, en;q=0.9".
        return "${Locale.getDefault().toLanguageTag()}, en;q=0.9"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Only requests already carrying Accept-Language are rewritten. The fixed "en" declared on
        // each API method acts as the trigger, and its value is replaced here.
        if (request.header(NetworkConstants.Header.ACCEPT_LANGUAGE_KEY) != null) {
            // Remove old Accept-Language header
            request = removeHeader(request, NetworkConstants.Header.ACCEPT_LANGUAGE_KEY)
            // Add new Accept-Language header
            request = addHeader(
                request,
                NetworkConstants.Header.ACCEPT_LANGUAGE_KEY,
                generateLanguageHeader()
            )
        }
        // Return the response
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
