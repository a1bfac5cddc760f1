package com.callefen.aria.data.spirometry.model

/**
 * All defaults give an empty result: zero inhale and exhale, default scores, no processed values,
 * index 0 and NOT_USABLE.
 */
data class TestValue(
    val id:String? = null,
    /**
     * Inhale
     */
    val inhale: Float = 0f,
    /**
     * Exhale
     */
    val exhale:Float = 0f,
    /**
     * Actual value
     */
    val actual: Score = Score(),
    /**
     * Z score
     */
    val zScore: Score = Score(),
    /**
     * Percent predicted value
     */
    val percentPredicted: Score = Score(),
    /**
     * list of test errors
     */
    val testErrors: TestErrors = TestErrors(),
    /**
     * The index of this trial containing the values
     * in [processedArray]
     */
    val bestProcessedArrayIndex :Int = 0,
     val processedArray: MutableList<Float> = mutableListOf(),
     val bestUsability: Usability = Usability.NOT_USABLE,
    )
