/*
 * Wraps a nested string-keyed map of nullable numbers into a serializable result object. The outer
 * map's "general" section fills a flat set of Predicted/Lln Double pairs, one pair per measure.
 * The "gli_2012", "hankinson_1999" and "quanjer_1993" sections are each handed to their own type's
 * fromDomain. Construction goes only through the companion's fromDomain, which is internal to the
 * module.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.humanValues

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, decoding requires the three equation objects, which have no default,
 * while absent numeric keys fall back to null; under default Json settings, null-valued fields
 * equal to their default are left out when encoding.
 */
@Serializable
data class HumanPredictedValue(
    val gli2012: HumanGli2012PredictedValue,
    val hankinson1999: HumanHankinson1999PredictedValue,
    val quanjer1993: HumanQuanjer1993PredictedValue,
    val fvcPredicted: Double? = null,
    val fvcLln: Double? = null,
    val fivcPredicted: Double? = null,
    val fivcLln: Double? = null,
    val fev1Predicted: Double? = null,
    val fev1Lln: Double? = null,
    val fev075Predicted: Double? = null,
    val fev075Lln: Double? = null,
    val fev1fvcPredicted: Double? = null,
    val fev1fvcLln: Double? = null,
    val fev075fvcPredicted: Double? = null,
    val fev075fvcLln: Double? = null,
    val fef75Predicted: Double? = null,
    val fef75Lln: Double? = null,
    val fef2575Predicted: Double? = null,
    val fef2575Lln: Double? = null,
    val fev6Predicted: Double? = null,
    val fev6Lln: Double? = null,
    val fef50Predicted: Double? = null,
    val fef50Lln: Double? = null,
    val fef25Predicted: Double? = null,
    val fef25Lln: Double? = null,
    val pefPredicted: Double? = null,
    val pefLln: Double? = null
) {

    companion object {

        /**
         * Throws NullPointerException when "general" is absent. A missing inner key and a key
         * mapped to null both give null. For example, {"general": {"fvc_predicted": 4.2}} yields
         * fvcPredicted 4.2, every other flat field null, and each equation object built from an
         * empty map.
         */
        internal fun fromDomain(domain: Map<String, Map<String, Double?>>): HumanPredictedValue {
            // The "general" section is required; the per-equation sections fall back to empty maps.
            val general = domain["general"]!!
            // Keys must match exactly, so a differently spelled key such as "fev1_fvc_predicted"
            // silently leaves fev1fvcPredicted null.
            return HumanPredictedValue(
                gli2012 = HumanGli2012PredictedValue.fromDomain(domain["gli_2012"] ?: mapOf()),
                hankinson1999 = HumanHankinson1999PredictedValue.fromDomain(domain["hankinson_1999"] ?: mapOf()),
                quanjer1993 = HumanQuanjer1993PredictedValue.fromDomain(domain["quanjer_1993"] ?: mapOf()),
                fvcPredicted = general["fvc_predicted"],
                fvcLln = general["fvc_lln"],
                fivcPredicted = general["fivc_predicted"],
                fivcLln = general["fivc_lln"],
                fev1Predicted = general["fev1_predicted"],
                fev1Lln = general["fev1_lln"],
                fev075Predicted = general["fev075_predicted"],
                fev075Lln = general["fev075_lln"],
                fev1fvcPredicted = general["fev1fvc_predicted"],
                fev1fvcLln = general["fev1fvc_lln"],
                fev075fvcPredicted = general["fev075fvc_predicted"],
                fev075fvcLln = general["fev075fvc_lln"],
                fef75Predicted = general["fef75_predicted"],
                fef75Lln = general["fef75_lln"],
                fef2575Predicted = general["fef2575_predicted"],
                fef2575Lln = general["fef2575_lln"],
                fev6Predicted = general["fev6_predicted"],
                fev6Lln = general["fev6_lln"],
                fef50Predicted = general["fef50_predicted"],
                fef50Lln = general["fef50_lln"],
                fef25Predicted = general["fef25_predicted"],
                fef25Lln = general["fef25_lln"],
                pefPredicted = general["pef_predicted"],
                pefLln = general["pef_lln"],
            )
        }
    }
}
