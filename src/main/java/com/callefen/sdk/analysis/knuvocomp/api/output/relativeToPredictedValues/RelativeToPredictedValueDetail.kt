/*
 * Builds a serializable comparison of measured values against predicted values from a nested map
 * pair. The pair's first map groups values by reference equation under the keys "gli_2012",
 * "hankinson_1999" and "quanjer_1993", and each group is passed to the matching equation type's
 * own fromDomain. The second map is flat and supplies the percent-predicted and z-score fields
 * directly. A null pair, a null half or a missing key leaves the matching metric field null.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues

import kotlinx.serialization.Serializable

/**
 * Each metric property has a null default, so kotlinx.serialization treats it as optional when
 * decoding, while the three equation objects have no default and must be present.
 */
@Serializable
data class RelativeToPredictedValueDetail(
    val gli2012: Gli2012PredictedValue,
    val hankinson1999: Hankinson1999PredictedValue,
    val quanjer1993: Quanjer1993PredictedValue,
    val fvcPercentPredicted: Double? = null,
    val fvcZScore: Double? = null,
    val fivcPercentPredicted: Double? = null,
    val fivcZScore: Double? = null,
    val fev1PercentPredicted: Double? = null,
    val fev1ZScore: Double? = null,
    val fev075PercentPredicted: Double? = null,
    val fev075ZScore: Double? = null,
    val fev1fvcPercentPredicted: Double? = null,
    val fev1fvcZScore: Double? = null,
    val fev075fvcPercentPredicted: Double? = null,
    val fev075fvcZScore: Double? = null,
    val fef75PercentPredicted: Double? = null,
    val fef75ZScore: Double? = null,
    val fef2575PercentPredicted: Double? = null,
    val fef2575ZScore: Double? = null,
    val fev6PercentPredicted: Double? = null,
    val fev6ZScore: Double? = null,
    val fef50PercentPredicted: Double? = null,
    val fef50ZScore: Double? = null,
    val fef25PercentPredicted: Double? = null,
    val fef25ZScore: Double? = null,
    val pefPercentPredicted: Double? = null,
    val pefZScore: Double? = null
) {
    companion object {
        /**
         * Each metric field reads the key formed from its name in snake_case plus
         * "_percent_predicted" or "_z_score", so fev1fvcZScore reads "fev1fvc_z_score". An absent
         * key and a key mapped to null both give null, and values are copied as-is with no range
         * check.
         */
        internal fun fromDomain(
            domain: Pair<Map<String, Map<String, Double?>>, Map<String, Double?>>?
        ): RelativeToPredictedValueDetail {
            // Receives null when the pair, its first map or this key is missing, so that null case
            // is left to the equation type's fromDomain.
            val gli2012 = Gli2012PredictedValue.fromDomain(domain?.first?.get("gli_2012"))
            val hankinson1999 = Hankinson1999PredictedValue.fromDomain(domain?.first?.get("hankinson_1999"))
            val quanjer1993 = Quanjer1993PredictedValue.fromDomain(domain?.first?.get("quanjer_1993"))

            // For a second map of {"fev1_z_score" to -1.2}, only fev1ZScore becomes -1.2 and every
            // other metric field stays null.
            return RelativeToPredictedValueDetail(
                gli2012 = gli2012,
                hankinson1999 = hankinson1999,
                quanjer1993 = quanjer1993,
                fvcPercentPredicted = domain?.second?.get("fvc_percent_predicted"),
                fvcZScore = domain?.second?.get("fvc_z_score"),
                fivcPercentPredicted = domain?.second?.get("fivc_percent_predicted"),
                fivcZScore = domain?.second?.get("fivc_z_score"),
                fev1PercentPredicted = domain?.second?.get("fev1_percent_predicted"),
                fev1ZScore = domain?.second?.get("fev1_z_score"),
                fev075PercentPredicted = domain?.second?.get("fev075_percent_predicted"),
                fev075ZScore = domain?.second?.get("fev075_z_score"),
                fev1fvcPercentPredicted = domain?.second?.get("fev1fvc_percent_predicted"),
                fev1fvcZScore = domain?.second?.get("fev1fvc_z_score"),
                fev075fvcPercentPredicted = domain?.second?.get("fev075fvc_percent_predicted"),
                fev075fvcZScore = domain?.second?.get("fev075fvc_z_score"),
                fef75PercentPredicted = domain?.second?.get("fef75_percent_predicted"),
                fef75ZScore = domain?.second?.get("fef75_z_score"),
                fef2575PercentPredicted = domain?.second?.get("fef2575_percent_predicted"),
                fef2575ZScore = domain?.second?.get("fef2575_z_score"),
                fev6PercentPredicted = domain?.second?.get("fev6_percent_predicted"),
                fev6ZScore = domain?.second?.get("fev6_z_score"),
                fef50PercentPredicted = domain?.second?.get("fef50_percent_predicted"),
                fef50ZScore = domain?.second?.get("fef50_z_score"),
                fef25PercentPredicted = domain?.second?.get("fef25_percent_predicted"),
                fef25ZScore = domain?.second?.get("fef25_z_score"),
                pefPercentPredicted = domain?.second?.get("pef_percent_predicted"),
                pefZScore = domain?.second?.get("pef_z_score"),
            )
        }
    }
}
