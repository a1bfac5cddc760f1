/*
 * Gson-mapped record of an override applied to a set of tests. It carries its id, creation and
 * occurrence timestamps as raw strings, and its creator. It also holds the test identifiers left
 * out and the tests chosen as best and for fvc, fev1 and pef.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var and excludedTestIds is mutable, so instances can be edited in place
 * after parsing.
 */
data class Overwriting(
    @SerializedName("id") var id: String,
    @SerializedName("created_at") var createdAt: String,
    @SerializedName("occurred_at") var occurredAt: String,
    @SerializedName("excluded_test_ids") var excludedTestIds: MutableList<String> = arrayListOf(),
    @SerializedName("created_by") var createdBy: CreatedBy,
    @SerializedName("best_test") var bestTest: String? = null,
    @SerializedName("fvc_selected_test") var fvcSelectedTest: String? = null,
    @SerializedName("fev1_selected_test") var fev1SelectedTest: String? = null,
    @SerializedName("pef_selected_test") var pefSelectedTest: String? = null
)
