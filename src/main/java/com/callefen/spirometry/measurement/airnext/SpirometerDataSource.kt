/*
 * Abstracts running a spirometry test for a participant, reporting progress as a flow of states;
 * stopTest cancels the active test.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import kotlinx.coroutines.flow.Flow

interface SpirometerDataSource {
    suspend fun startTest(participantData: ParticipantData, testType: SpirometryTestType): Flow<SpirometryTestState>

    /**
     * Cancel the currently active test.
     */
    fun stopTest()
}
