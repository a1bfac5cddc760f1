/*
 * Abstraction turning a session id into a generated PDF report path.
 */
package com.callefen.aria.data.spirometry.pdf

interface PdfDataSource {


    suspend fun generatePdf(sessionId: String): String

}
