package com.callefen.aria.data.spirometry.factories

import com.callefen.aria.data.spirometry.model.SpirometryTest

/**
 * An empty list gives -1. Equal ratings resolve to the first such trial.
 */
object SpirometryResultRatingFactory {

    /**
     * Finds the trial with the highest rating.
     * @param spirometryTestList List of all trials obtained during run
     * @return index of the item which is assumed by the app to be the best
     */
    fun getBestRatingIndex(spirometryTestList: List<SpirometryTest>) = spirometryTestList.indexOf(
        spirometryTestList.maxByOrNull { it.RATING }
    )

    /**
     * Builds a test from the best values across all trials.
     * @return test containing maximum values from test list
     */
    fun getBestRatingValues(spirometryTestList: List<SpirometryTest>): SpirometryTest {
        // Each maximum is chosen independently, so the values may come from different trials. An
        // empty list yields default SpirometryTest values.
        val maxPef = spirometryTestList.maxByOrNull { it.PEF } ?: SpirometryTest()
        val maxFev1 = spirometryTestList.maxByOrNull { it.FEV1 } ?: SpirometryTest()
        val maxFvc = spirometryTestList.maxByOrNull { it.FVC } ?: SpirometryTest()
        val maxOverallRating = spirometryTestList.maxByOrNull { it.RATING } ?: SpirometryTest()

        // The ratio uses the best FEV1 over the best FVC, for example 3.2 / 4.0 = 0.8.
        return SpirometryTest(
            FVC = maxFvc.FVC,
            FEV1 = maxFev1.FEV1,
            FEV1FVC = ((maxFev1.FEV1) / maxFvc.FVC),
            PEF = maxPef.PEF,
            duration = maxOverallRating.duration
        )
    }
}
