/*
 * Holds one person's rounded body measurements and derives reference values from three toolkits.
 * The constructor rounds height, weight and age and computes bmi once, while the toolkits are
 * created only when predicted values are first requested. computePredictedValues fills one map per
 * toolkit name plus a "general" map. computeHumanValues runs it, derives polygon coordinates from
 * the result, and caches the detail, values and coordinates in the mutable fields.
 */
package com.callefen.sdk.analysis.internal.models

import com.callefen.sdk.analysis.internal.OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012
import com.callefen.sdk.analysis.internal.OBSERVABLE_NAME_ALLOWED_FOR_HANKINSON_1999
import com.callefen.sdk.analysis.internal.OBSERVABLE_NAME_ALLOWED_FOR_QUANJER_1993
import com.callefen.sdk.analysis.internal.OBSERVABLE_NAME_PICKED_UP_FROM_GLI_2012
import com.callefen.sdk.analysis.internal.OBSERVABLE_NAME_PICKED_UP_FROM_HANKINSON_1999
import com.callefen.sdk.analysis.internal.OBSERVABLE_NAME_PICKED_UP_FROM_QUANJER_1993
import com.callefen.sdk.analysis.internal.get_bmi
import com.callefen.sdk.analysis.internal.get_predicted_polygon_coordinates
import com.callefen.sdk.analysis.internal.models.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.internal.models.human.HumanDetail
import com.callefen.sdk.analysis.internal.models.human.HumanValues
import com.callefen.sdk.analysis.internal.reference_values_toolkit.Gli2012ToolKit
import com.callefen.sdk.analysis.internal.reference_values_toolkit.Hankinson1999ToolKit
import com.callefen.sdk.analysis.internal.reference_values_toolkit.Quanjer1993ToolKit
import com.callefen.sdk.analysis.internal.reference_values_toolkit.ToolKit
import com.callefen.sdk.analysis.internal.utilities.round

import io.github.aakira.napier.Napier

internal class Human(
    sex: Sex,
    height_in_cm: Double,
    ethnicity: Ethnicity,
    weight_in_kg: Double? = null,
    age: Double,
) {
    val sex: Sex
    val ethnicity: Ethnicity
    val heightInCm: Double
    val weightInKg: Double?
    val age: Double

    /**
     * Fixed at construction from the rounded height and weight. It is null when weight is missing
     * or zero, or when height is zero.
     */
    val bmi: Double?

    var humanValues: HumanValues? = null
    /**
     * Stays null until computeHumanValues runs.
     */
    var predictedCoordinates: List<List<Double>>? = null
    var predictedValues: Map<String, Map<String, Double?>>? = null
    /**
     * The toolkits stay null until loadToolkits creates them, and each is built with this Human
     * after init has set its fields.
     */
    var gli2012: Gli2012ToolKit? = null
    var hankinson1999: Hankinson1999ToolKit? = null
    var quanjer1993: Quanjer1993ToolKit? = null

    init {
        this.sex = sex
        this.heightInCm = round(height_in_cm, 2)
        this.weightInKg = weight_in_kg?.let { round(it, 2) }
        this.ethnicity = ethnicity
        this.age = round(age, 2)
        this.bmi = computeBmi()
        // no tool kit updated for the moment
    }

    private fun computeBmi(): Double? {
        if (weightInKg != null && weightInKg != 0.0 && heightInCm != 0.0) {
            return get_bmi(heightInCm, weightInKg)
        } else {
            Napier.d { "Weight or height ill-formatted, will return bmi = None ${mapOf("weight" to weightInKg, "height" to heightInCm)}" }
            return null
        }
    }

    private fun loadToolkits() {
        // Only missing toolkits are created, so repeated calls reuse the same instances.
        if (gli2012 == null) gli2012 = Gli2012ToolKit(this, null, null, null, null)
        if (hankinson1999 == null) hankinson1999 = Hankinson1999ToolKit(human = this)
        if (quanjer1993 == null) quanjer1993 = Quanjer1993ToolKit(human = this)
    }

    fun computePredictedValues(): MutableMap<String, Map<String, Double?>> {
        val preVal = mutableMapOf<String, Map<String, Double?>>()
        loadToolkits()

        gli2012?.let {
            preVal[it.name()] = computePredictedValues(it, OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012)
        }
        hankinson1999?.let {
            preVal[it.name()] = computePredictedValues(it, OBSERVABLE_NAME_ALLOWED_FOR_HANKINSON_1999)
        }
        quanjer1993?.let {
            preVal[it.name()] = computePredictedValues(it, OBSERVABLE_NAME_ALLOWED_FOR_QUANJER_1993)
        }

        val genVal: MutableMap<String, Double?> = mutableMapOf()

        // The !! lookups depend on loadToolkits having just set all three toolkits. mapOf keeps
        // insertion order, so if an observable is picked from more than one table, the later table
        // wins in the general map: Quanjer over Hankinson, and Hankinson over GLI.
        val listOfPair: Map<String, List<String>> = mapOf(
            Pair(gli2012!!.name(), OBSERVABLE_NAME_PICKED_UP_FROM_GLI_2012),
            Pair(hankinson1999!!.name(), OBSERVABLE_NAME_PICKED_UP_FROM_HANKINSON_1999),
            Pair(quanjer1993!!.name(), OBSERVABLE_NAME_PICKED_UP_FROM_QUANJER_1993)
        )

        listOfPair.forEach { naName2observables ->
            naName2observables.value.forEach { observable ->
                genVal[observable + "_predicted"] = preVal[naName2observables.key]!![observable + "_predicted"]
                genVal[observable + "_lln"] = preVal[naName2observables.key]!![observable + "_lln"]
            }
        }

        // Each toolkit map holds keys such as fvc_predicted and fvc_lln for every allowed
        // observable, while general copies only the observables picked from each table.
        preVal.put("general", genVal)
        predictedValues = preVal
        return preVal
    }

    private fun computePredictedValues(toolKit: ToolKit, obsNames: List<String>): MutableMap<String, Double?> {
        val dictPredObs = mutableMapOf<String, Double?>()
        obsNames.forEach { obsName ->
            dictPredObs[obsName + "_predicted"] = toolKit.get_predicted_value(obsName)
            dictPredObs[obsName + "_lln"] = toolKit.get_lln(obsName)
        }
        return dictPredObs
    }

    fun computeHumanValues(): HumanValues {
        val humanDetail = HumanDetail(age, heightInCm, weightInKg, bmi, ethnicity, sex)
        // Predicted values must exist before the polygon coordinates, which are derived from that
        // map. Each call recomputes both and replaces the cached fields.
        val predictedValues = computePredictedValues()
        this.predictedValues = predictedValues
        val predictedCoordinates = get_predicted_polygon_coordinates(predictedValues)
        this.predictedCoordinates = predictedCoordinates
        val humanValues = HumanValues(humanDetail, predictedValues, predictedCoordinates)
        this.humanValues = humanValues
        return humanValues
    }
}
