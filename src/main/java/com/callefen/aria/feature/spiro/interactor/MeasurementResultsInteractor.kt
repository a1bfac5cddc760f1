/*
 * Wraps MeasurementDataSource and ProfileDataSource for the measurement results screen. It exposes
 * the data source's shared result flow, reloads or edits the current result, and reads the active
 * profile.
 */
package com.callefen.aria.feature.spiro.interactor

import com.callefen.aria.data.spirometry.model.MeasurmentResult
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.feature.main.prefetch.UserActionRepository
import com.callefen.aria.feature.spiro.repository.MeasurementDataSource
import com.callefen.common.util.prefetch.UserAction
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

class MeasurementResultsInteractor @Inject constructor(
    private val measurmentDataSource: MeasurementDataSource,
    private val profileDataSource: ProfileDataSource,
    private val userAction: UserActionRepository,
) {
    /**
     * Obtained once at construction and held, so every collector of this interactor shares the
     * same SharedFlow instance.
     */
    val observeMeasurementResult: SharedFlow<MeasurmentResult> =
        measurmentDataSource.getObserveMeasurementResult()

    suspend fun refreshResult(): MeasurmentResult {
        return measurmentDataSource.refreshSession()
    }

    /**
     * Only records a SaveSpirometrySession user action; fresh result data comes from refreshResult
     * instead.
     */
    suspend fun refresh() {
        userAction.action(UserAction.SaveSpirometrySession)
    }

    val currentProfile: Profile
        get() = profileDataSource.currentProfile

    suspend fun updateNotes(notes: String) {
        measurmentDataSource.updateNotes(notes)
    }

    suspend fun deleteTest(testIndex: Int): MeasurmentResult {
        return measurmentDataSource.deleteTest(testIndex)
    }
}
