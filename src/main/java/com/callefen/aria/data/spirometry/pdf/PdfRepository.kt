/*
 * Downloads a session's PDF report through PdfReportApi and stores it in the app cache, returning
 * the file path. The network call and the file write both run on Dispatchers.IO inside
 * generatePdf, with saveFile called only after the body arrives.
 */
package com.callefen.aria.data.spirometry.pdf

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import okio.buffer
import okio.sink

internal class PdfRepository @Inject constructor(
    private val pdfReportApi: PdfReportApi,
    @ApplicationContext private val context: Context,
) : PdfDataSource {

    override suspend fun generatePdf(sessionId: String): String {
        return withContext(Dispatchers.IO) {
            val responseBody = pdfReportApi.generatePDF("spirometry_basic_report", sessionId, "pdf")
            saveFile(responseBody)
        }
    }

    private fun saveFile(responseBody: ResponseBody): String {
        // Fixed name, so each call overwrites the previous report in the cache.
        val file = File(context.cacheDir, REPORT_NAME)
        val bufferedSink = file.sink().buffer()
        bufferedSink.writeAll(responseBody.source())
        bufferedSink.close()
        return file.path
    }

    companion object {
        const val REPORT_NAME = "report.pdf"
    }
}
