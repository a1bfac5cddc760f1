/*
 * Gives the history session results screen one entry point over several data sources: refreshing
 * the stored session, building a PDF, reading the current profile, and editing or deleting
 * sessions. Each method delegates to a single source. The two mutations then report a user action
 * to UserActionRepository.
 */
package com.callefen.aria.feature.spiro.interactor

import com.callefen.aria.data.spirometry.model.SpirometrySession
import com.callefen.aria.data.spirometry.pdf.PdfDataSource
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.feature.main.prefetch.UserActionRepository
import com.callefen.aria.feature.spiro.repository.SpirometryDataSource
import com.callefen.aria.feature.timeline.repository.HistorySessionDataSource
import com.callefen.common.util.prefetch.UserAction
import javax.inject.Inject

class HistorySessionResultsInteractor @Inject constructor(
    private val historySessionDataSource: HistorySessionDataSource,
    private val pdfDataSource: PdfDataSource,
    private val profileDataSource: ProfileDataSource,
    private val spirometryDataSource: SpirometryDataSource,
    private val userAction: UserActionRepository,
) {
    suspend fun refresh(): SpirometrySession {
        return historySessionDataSource.refresh()
    }

    suspend fun generatePdf(sessionId: String): String {
        return pdfDataSource.generatePdf(sessionId)
    }

    /**
     * Read from profileDataSource on every access, so it returns whatever profile is current at
     * that moment; nothing is cached here.
     */
    val profile: Profile
        get() = profileDataSource.currentProfile

    suspend fun deleteSession(sessionId: String) {
        // The user action is recorded only after deleteSession returns; if it throws, no
        // DeleteSession action is reported.
        spirometryDataSource.deleteSession(sessionId)
        userAction.action(UserAction.DeleteSession)
    }

    suspend fun updateSessionNotes(sessionId: String, notes: String) {
        // The notes string goes to updateSession unchanged. UpdateSessionNotes is reported only
        // after that call completes without throwing.
        spirometryDataSource.updateSession(sessionId, notes)
        userAction.action(UserAction.UpdateSessionNotes)
    }
}
