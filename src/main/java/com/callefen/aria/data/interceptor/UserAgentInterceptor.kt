/*
 * Replaces the User-Agent header on every request with a fixed app string that ends with the
 * device's Android SDK level.
 */
package com.callefen.aria.data.interceptor

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val userAgent = "Home/4.7.0-rc10 (v/228; Android ${Build.VERSION.SDK_INT})"
        return chain.proceed(request.newBuilder().header("User-Agent", userAgent).build())
    }
}
