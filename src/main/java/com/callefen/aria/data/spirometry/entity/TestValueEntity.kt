/*
 * Gson model of one spirometry test result. It holds durations, errors, three score sets (actual,
 * z-score and percent predicted), the processed flow samples and the index of the best sample.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor, and keys missing from the
 * JSON keep these empty values.
 */
data class TestValueEntity(

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("durations")
	val durations: DurationsEntity = DurationsEntity(),

	@field:SerializedName("errors")
	val errors: ErrorsEntity = ErrorsEntity(),

	@field:SerializedName("actual")
	val actual: ScoreEntity = ScoreEntity(),

	@field:SerializedName("z_score")
	val zScore: ScoreEntity = ScoreEntity(),

	@field:SerializedName("percent_predicted")
	val percentPredicted: ScoreEntity = ScoreEntity(),

	@field:SerializedName("best_processed_array_index")
	val bestProcessedArrayIndex: Int = 0,

	@field:SerializedName("processed_array")
	val processedArray: List<Float> = ArrayList(),

	@field:SerializedName("best_test_status")
	val bestTestStatus: String? = null,

)
