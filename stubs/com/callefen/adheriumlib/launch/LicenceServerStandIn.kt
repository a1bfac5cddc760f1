// Stand-in for the SmartChat licence server: it always refuses. Installed on the licensing
// client's builder, it answers every request on this machine with {"Active": false}, so no licence
// check leaves the device and none is ever granted.
package com.callefen.adheriumlib.launch

import com.ixrovik.smartchat.licensing.LicensingApiService
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object LicenceServerStandIn : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = Response.Builder()
        .request(chain.request())
        .protocol(Protocol.HTTP_1_1)
        .code(200)
        .message("OK")
        .body("""{"Active": false}""".toResponseBody("application/json".toMediaType()))
        .build()

    /** Points the licensing client at this stand-in; calling it again changes nothing. */
    fun install() {
        val builder = LicensingApiService.LicensingApiServiceFactory.clientBuilder
        if (this !in builder.interceptors()) builder.addInterceptor(this)
    }
}
