/*
 * Answers questionnaire weight questions by handing off to the patient weight screen; questionType
 * is not read, so every call deals with weight. promptFor shows the weight already stored in
 * manual data. launch writes the typed value back into manual data, navigates to the weight screen
 * and suspends until the manual data flow delivers its next items. It then resumes with the chosen
 * weight, its unit and a unit label from app resources. Units come from the stored
 * weightUnitsTypeMetric flag, except when no result arrives, where the settings' preferred units
 * decide.
 */
package com.callefen.aria.feature.question

import android.content.Context
import com.callefen.action.manual.model.ManualData
import com.callefen.action.manual.repository.ManualDataDataSource
import com.callefen.action.patientdata.model.PatientData
import com.callefen.action.patientdata.nav.PatientDataRouteLookup
import com.callefen.aria.data.units.UnitsType
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.common.util.lbsToKg
import com.callefen.home.R
import com.callefen.navigation.RouteNavigator
import com.callefen.question.model.QuestionType
import com.callefen.question.model.WeightUnitType
import com.callefen.question.ui.line.ExternalQuestionLauncher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import timber.log.Timber

class QuestionLauncher @Inject constructor(
    @ApplicationContext private val context: Context,
    private val routeNavigator: RouteNavigator,
    private val settingsDataSource: LocalSettingsDataSource,
    private val manualDataDataSource: ManualDataDataSource
) : ExternalQuestionLauncher {

    /**
     * Read only for the selection returned when no manual data arrives.
     */
    private val metric: Boolean
        get() = UnitsType.getUnits(settingsDataSource.settings.preferredUnits) == UnitsType.METRIC

    /**
     * isDefault is true when weight is null or 0f, so a stored zero still shows as "0.0" but
     * counts as default.
     */
    override fun promptFor(
        questionType: QuestionType
    ): ExternalQuestionLauncher.Prompt = manualDataDataSource.observeManualData.value.run {
        ExternalQuestionLauncher.Prompt(
            value = weight?.toString(),
            isDefault = weight == null || weight == 0f,
            label = labelFor(weightUnitsTypeMetric),
            unit = unitTypeFor(weightUnitsTypeMetric)
        )
    }

    override suspend fun launch(
        questionType: QuestionType,
        current: String
    ): ExternalQuestionLauncher.Selection {
        // This scope inherits the caller's Job, so the collector launched below is cancelled along
        // with the calling coroutine.
        val scope = CoroutineScope(coroutineContext)
        // current is in the stored weight's units, as promptFor shows it; a pound value also sets
        // weightInLb. Text that is no number (no weight stored) leaves the stored weight as it is.
        manualDataDataSource.update {
            // Example: in pounds, "150" stores weightInLb 150 and weightInKg from lbsToKg; in
            // kilograms, "70" stores only weightInKg 70.
            current.toFloatOrNull()?.let {
                if (weightUnitsTypeMetric) copy(weightInKg = it)
                else copy(weightInKg = it.toDouble().lbsToKg().toFloat(), weightInLb = it)
            } ?: this
        }

        // Waits until the weight screen reports a new value, then resumes with it
        return suspendCancellableCoroutine { continuation ->
            routeNavigator.navigateTo(PatientDataRouteLookup.routeFor(PatientData.Weight, true))
            scope.launch {
                var resultData: ManualData? = null
                // take(2) stops after the second item and resultData keeps the last one, so with a
                // flow that replays its current value first, the result is the first change this
                // collector sees.
                manualDataDataSource.observeManualData.take(2).collect {
                    resultData = it
                }

                // Null only if the flow completed without emitting; the weight is then empty.
                if (resultData == null) {
                    continuation.resume(
                        ExternalQuestionLauncher.Selection(
                            weight = "",
                            labelName = labelFor(metric),
                            unit = unitTypeFor(metric)
                        )
                    )
                } else {
                    resultData?.let {
                        Timber.d("launch result $it")

                        // For example, a result with weightUnitsTypeMetric false and weightInLb
                        // 150.0 yields "150.0" with unit Lb.
                        continuation.resume(
                            ExternalQuestionLauncher.Selection(
                                weight = valueFor(it),
                                unit = unitTypeFor(it.weightUnitsTypeMetric),
                                labelName = labelFor(it.weightUnitsTypeMetric)
                            )
                        )
                    }
                }
            }
        }
    }

    private fun valueFor(result: ManualData) = if (result.weightUnitsTypeMetric) {
        result.weightInKg.toString()
    } else {
        result.weightInLb.toString()
    }

    private fun labelFor(isMetric: Boolean): String {
        return if (isMetric) {
            context.resources.getString(R.string.kilogram_short)
        } else {
            context.resources.getString(R.string.punds_short)
        }
    }

    private fun unitTypeFor(isMetric: Boolean): WeightUnitType {
        return if (isMetric) {
            WeightUnitType.Kg
        } else {
            WeightUnitType.Lb
        }
    }
}
