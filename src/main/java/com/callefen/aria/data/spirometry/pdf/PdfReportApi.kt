/*
 * Retrofit endpoint fetching a generated report; template name, session ids and format go as query
 * parameters, body returned raw.
 */
package com.callefen.aria.data.spirometry.pdf

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

internal interface PdfReportApi {

    @GET("/v3/generate-report/")
    suspend fun generatePDF(@Query("name") name: String, @Query("spirometry_session_ids") spirometrySessionIds: String, @Query("format") format: String): ResponseBody
}
