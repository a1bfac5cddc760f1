/*
 * Sets the Accept-Language header of each outgoing OkHttp request from the device's default
 * locale, run through getSupportedLanguage, then passes the request on down the chain. The two
 * private helpers rebuild the immutable request, one header change per copy.
 */
package com.callefen.aria.data.interceptor

import com.callefen.aria.domain.ext.getSupportedLanguage
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Singleton
class AcceptedLanguageInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The lookup key is the literal string "Accept-Language: en". The header is rewritten only
        // when that lookup returns null.
        request.header("Accept-Language: en")?.let {
            // do nothing
        } ?: run {
            request = request
                .removeHeader("Accept-Language")
                .addHeader("Accept-Language", Locale.getDefault().getSupportedLanguage())
        }
        return chain.proceed(request)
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
