/*
 * Holds one question's validation and input settings as Gson reads them from JSON, with each
 * property bound to the key named in its SerializedName annotation. Every property is nullable, so
 * a key missing from the payload leaves that value null.
 */
package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

data class QuestionValidationEntity(
    @SerializedName("minValue")
    val minValue: Int?,
    @SerializedName("maxValue")
    val maxValue: Int?,
    @SerializedName("stepCount")
    val stepCount: Int?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("initial")
    val initial: Int?,
    @SerializedName("hintTitleText")
    val hintTitleText: String?,
    @SerializedName("unitText")
    val unitText: String?,
    @SerializedName("minHintText")
    val minHintText: String?,
    @SerializedName("maxHintText")
    val maxHintText: String?,
    @SerializedName("minimumDate")
    val minimumDate: String?,
    @SerializedName("maximumDate")
    val maximumDate: String?,
    @SerializedName("blockedOutDates")
    val blockedOutDates: List<String>?,
)
