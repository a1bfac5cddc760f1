/*
 * Rewrites the scheme and host of each outgoing request to the base URL stored in local settings,
 * which baseUrlFor picks per request. The path and query of the original URL are kept. Two exact
 * region-information URLs are passed through untouched.
 */
package com.callefen.aria.data.interceptor

import com.callefen.aria.domain.reporter.NuvoErrorReporter
import com.callefen.aria.domain.source.LocalSettingsDataSource
import java.net.URISyntaxException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

@Singleton
class BaseUrlInterceptor @Inject constructor(
    private val settingsDataSource: LocalSettingsDataSource,
    val errorReporter: NuvoErrorReporter
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The match is on the whole URL string. These two skip the rewrite only when requested in
        // exactly this form, with no query string or trailing slash.
        if (request.url.toString() != "https://region-information-service.example/v1/regions" &&
            request.url.toString() != "https://region-information-service.example/v1/countries"
        ) {
            try {
                val baseUrl = settingsDataSource.baseUrlFor(request.url.toString())
                // If the stored base URL does not parse as an HttpUrl, the request keeps its
                // original URL. A URISyntaxException from toURI is reported and also leaves the
                // original URL in place.
                baseUrl.toHttpUrlOrNull()?.let { secureBaseUrl ->

                    val updatedUrl = request.url.newBuilder()
                        .scheme(secureBaseUrl.scheme)
                        .host(
                            secureBaseUrl.toUrl().toURI().host
                        )
                        .build()

                    Timber.d("--> requesting ${updatedUrl.toUrl()}")
                    request = request.newBuilder()
                        .url(updatedUrl)
                        .build()
                }
            } catch (e: URISyntaxException) {
                errorReporter.logException(e)
            }
        }
        return chain.proceed(request)
    }
}
