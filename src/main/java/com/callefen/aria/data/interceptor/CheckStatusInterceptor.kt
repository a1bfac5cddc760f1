/*
 * Watches responses for HTTP 401. While logoutIfUnauthorized is true, it starts a logout through
 * NavigationDataSource with a reason read from the response body. The request is sent first, and
 * the response is always returned to the caller, so the logout happens alongside the caller's own
 * error handling. For the log line, it rebuilds the URL against the configured base URL the same
 * way BaseUrlInterceptor does and appends any correlation id.
 */
package com.callefen.aria.data.interceptor

import com.google.gson.Gson
import com.callefen.aria.domain.model.LogoutEvent
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.aria.domain.source.NavigationDataSource
import com.callefen.aria.feature.login.LoginResultEntity
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

@Singleton
class CheckStatusInterceptor @Inject constructor(
    private val navigationDataSource: NavigationDataSource,
    private val settingsDataSource: LocalSettingsDataSource
) : Interceptor {
    /**
     * Public and mutable. When false, a 401 is only logged and no logout is started.
     */
    var logoutIfUnauthorized: Boolean = true
    companion object {
        const val UNAUTHORISED_STATUS_CODE = 401
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Every other status code passes through with no action.
        when (response.code) {
            UNAUTHORISED_STATUS_CODE -> {
                if (logoutIfUnauthorized) {
                    val baseUrl = settingsDataSource.baseUrlFor(request.url.toString())
                    baseUrl.toHttpUrlOrNull()?.let { secureBaseUrl ->
                        val updatedUrl = request.url.newBuilder()
                            .scheme(secureBaseUrl.scheme)
                            .host(
                                secureBaseUrl.toUrl().toURI().host
                            )
                            .build()
                        val x = updatedUrl.toUrl()
                        Timber.w("Must logout because unauthorized for: $x ${response.correlation()}")
                    }

                    // The logout reason is read from a copy of the 401 body, parsed as a login
                    // result, so the body stays readable for the caller.
                    val gson = Gson()
                    // peekBody reads a copy of the body. If parsing throws, or if an empty body
                    // makes Gson return null, the result falls back to an entity parsed from "{}",
                    // so result is never null.
                    val result = runCatching {
                        gson.fromJson(
                            response.peekBody(Long.MAX_VALUE).string(),
                            LoginResultEntity::class.java
                        )
                    }.getOrNull() ?: gson.fromJson("{}", LoginResultEntity::class.java)
                    navigationDataSource.logout(
                        LogoutEvent(
                            result.reason,
                            ""
                        )
                    )
                } else {
                    Timber.e("Unauthorized, but do not logout because in hub mode")
                }
            }
        }
        return response
    }

    /**
     * Gives "correlation: <id>" when the x-correlation-id header exists and an empty string
     * otherwise, so the log line never shows null.
     */
    private fun Response.correlation() =
        headers["x-correlation-id"]?.let { "correlation: $it" }.orEmpty()
}
