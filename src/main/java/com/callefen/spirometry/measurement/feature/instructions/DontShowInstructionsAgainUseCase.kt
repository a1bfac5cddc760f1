/*
 * Reads and writes the per-test-type "show instructions" flags held in the shared spirometry
 * input, presented inverted as "don't show again". The configured test type picks which stored
 * flag is used. Test types other than the three handled ones read as false, and writes for them
 * are ignored.
 */
package com.callefen.spirometry.measurement.feature.instructions

import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import javax.inject.Inject

class DontShowInstructionsAgainUseCase @Inject constructor(
    private val input: SpirometryInputHolder
) {
    suspend operator fun invoke(): Boolean {
        // Any other test type returns false straight from the else branch, so the negation below
        // applies only to a stored flag.
        val show = when (input.spirometryInput.parameters.config.testType) {
            SpirometryTestType.EXHALE -> input.spirometryInput.writableParameters.showInstructionsForStandardTest.get()
            SpirometryTestType.FULL_LOOP -> input.spirometryInput.writableParameters.showInstructionsForATS2019FullLoopTest.get()
            SpirometryTestType.FULL_LOOP_NO_TIDAL -> input.spirometryInput.writableParameters.showInstructionsForATS2019FullLoopNoTidalTest.get()
            else -> return false
        }
        return !show
    }

    suspend fun setDontShowAgain(dontShowAgain: Boolean) {
        // The stored flag is the inverse: dontShowAgain = true writes show = false.
        val show = !dontShowAgain;
        when (input.spirometryInput.parameters.config.testType) {
            SpirometryTestType.EXHALE -> input.spirometryInput.writableParameters.showInstructionsForStandardTest.set(show)
            SpirometryTestType.FULL_LOOP -> input.spirometryInput.writableParameters.showInstructionsForATS2019FullLoopTest.set(show)
            SpirometryTestType.FULL_LOOP_NO_TIDAL -> input.spirometryInput.writableParameters.showInstructionsForATS2019FullLoopNoTidalTest.set(
                show
            )
            else -> {}
        }
    }


    suspend fun clear() {
        input.spirometryInput.writableParameters.showInstructionsForStandardTest.set(true)
        input.spirometryInput.writableParameters.showInstructionsForATS2019FullLoopTest.set(true)
    }
}
