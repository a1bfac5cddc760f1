/*
 * Turns a map of spirometry quality features, keyed by snake_case names, into a flat serializable
 * result that pairs a Boolean flag with a Double value for each feature. The companion factory
 * looks up each of 27 fixed keys and copies that entry's response into the Boolean property and
 * its value into the matching Val property. Keys absent from the map leave both properties of
 * their pair null, and map entries under any other key are ignored. The factory passes arguments
 * by position, so their order must track the constructor's parameter order exactly.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.testsValues

import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.SpirometryFeatureFeed
import kotlinx.serialization.Serializable

/**
 * The kotlinx serialization plugin generates a serializer for this class; with no SerialName
 * annotations, each encoded field is named after its Kotlin property name by default, not after
 * the snake_case map key it was read from.
 */
@Serializable
data class TestValueFeedbackFeature(
    val containsNoDeepInhale: Boolean?,
    val containsNoDeepInhaleVal: Double?,
    val containsLargeHesitationTime: Boolean?,
    val containsLargeHesitationTimeVal: Double?,
    val containsLargeBackextrapolatedVolume: Boolean?,
    val containsLargeBackextrapolatedVolumeVal: Double?,
    val containsLargeRiseTime: Boolean?,
    val containsLargeRiseTimeVal: Double?,
    val containsLargeTimeToPeak: Boolean?,
    val containsLargeTimeToPeakVal: Double?,
    val containsCoughInFirstS: Boolean?,
    val containsCoughInFirstSVal: Double?,
    val containsGlotticGlosureInFirstSLsMethod: Boolean?,
    val containsGlotticClosureInFirstSLsMethodVal: Double?,
    val containsCough: Boolean?,
    val containsCoughVal: Double?,
    val containsGlotticClosureAfterFirstSLsMethod: Boolean?,
    val containsGlotticClosureAfterFirstSLsMethodVal: Double?,
    val containsGlotticClosureLsMethod: Boolean?,
    val containsGlotticClosureLsMethodVal: Double?,
    val containsVariableEffort: Boolean?,
    val containsVariableEffortVal: Double?,
    val containsDurationLessThan15S: Boolean?,
    val containsDurationLessThan15SVal: Double?,
    val containsMissingPlateauInTail: Boolean?,
    val containsMissingPlateauInTailVal: Double?,
    val containsFlowOutsideRange: Boolean?,
    val containsFlowOutsideRangeVal: Double?,
    val containsVolumeOutsideRange: Boolean?,
    val containsVolumeOutsideRangeVal: Double?,
    val containsFvcSmallerThanMaxAndNotRepeatable: Boolean?,
    val containsFvcSmallerThanMaxAndNotRepeatableVal: Double?,
    val containsFvcLessThanMaxPreviousFvc: Boolean?,
    val containsFvcLessThanMaxPreviousFvcVal: Double?,
    val containsNoForcedInhale: Boolean?,
    val containsNoForcedInhaleVal: Double?,
    val containsIncompleteInitialDeepInhale: Boolean?,
    val containsIncompleteInitialDeepInhaleVal: Double?,
    val containsFivcGreaterThanFvc: Boolean?,
    val containsFivcGreaterThanFvcVal: Double?,
    val containsLowFinalForcedInspiration: Boolean?,
    val containsLowFinalForcedInspirationVal: Double?,
    val containsNoPlateauNor15s: Boolean?,
    val containsNoPlateauNor15sVal: Double?,
    val containsEofeCriteriaNotMet: Boolean?,
    val containsEofeCriteriaNotMetVal: Double?,
    val meetsEofeCriterionFvcLargerThanMaxOrRepeatable: Boolean?,
    val meetsEofeCriterionFvcLargerThanMaxOrRepeatableVal: Double?,
    val meetsEofeCriterionDurationLargerThan15S: Boolean?,
    val meetsEofeCriterionDurationLargerThan15SVal: Double?,
    val meetsEofeCriterionPlateauInTail: Boolean?,
    val meetsEofeCriterionPlateauInTailVal: Double?,
    val meetsEofeCriteria: Boolean?,
    val meetsEofeCriteriaVal: Double?,
) {
    // The companion holds the only factory shown, so the class's 54 fields are filled either here
    // or by a direct constructor call.
    companion object {
        /**
         * Each key is looked up twice, once for response and once for value, and every argument is
         * positional. Because the parameter types alternate between Boolean? and Double?, adding,
         * removing or reordering a whole pair in one place but not the other still compiles and
         * silently shifts every later feature onto the wrong property, so edit the constructor and
         * this list together. For example, a map holding only "contains_cough" with response true
         * and value 0.8 yields containsCough = true, containsCoughVal = 0.8 and the other 52
         * fields null. An empty map yields all 54 fields null. If an entry exists but its response
         * or value is null, only that side of the pair is null. Being internal, the factory can be
         * called only from within this module.
         */
        internal fun fromDomain(domain: Map<String, SpirometryFeatureFeed>) = TestValueFeedbackFeature(
            domain["contains_no_deep_inhale"]?.response,
            domain["contains_no_deep_inhale"]?.value,
            domain["contains_large_hesitation_time"]?.response,
            domain["contains_large_hesitation_time"]?.value,
            domain["contains_large_backextrapolated_volume"]?.response,
            domain["contains_large_backextrapolated_volume"]?.value,
            domain["contains_large_rise_time"]?.response,
            domain["contains_large_rise_time"]?.value,
            domain["contains_large_time_to_peak"]?.response,
            domain["contains_large_time_to_peak"]?.value,
            domain["contains_cough_in_first_s"]?.response,
            domain["contains_cough_in_first_s"]?.value,
            domain["contains_glottic_closure_in_first_s_ls_method"]?.response,
            domain["contains_glottic_closure_in_first_s_ls_method"]?.value,
            domain["contains_cough"]?.response,
            domain["contains_cough"]?.value,
            domain["contains_glottic_closure_after_first_s_ls_method"]?.response,
            domain["contains_glottic_closure_after_first_s_ls_method"]?.value,
            domain["contains_glottic_closure_ls_method"]?.response,
            domain["contains_glottic_closure_ls_method"]?.value,
            domain["contains_variable_effort"]?.response,
            domain["contains_variable_effort"]?.value,
            domain["contains_duration_less_than_15_s"]?.response,
            domain["contains_duration_less_than_15_s"]?.value,
            domain["contains_missing_plateau_in_tail"]?.response,
            domain["contains_missing_plateau_in_tail"]?.value,
            domain["contains_flow_outside_range"]?.response,
            domain["contains_flow_outside_range"]?.value,
            domain["contains_volume_outside_range"]?.response,
            domain["contains_volume_outside_range"]?.value,
            domain["contains_fvc_smaller_than_max_and_not_repeatable"]?.response,
            domain["contains_fvc_smaller_than_max_and_not_repeatable"]?.value,
            domain["contains_fvc_less_than_max_previous_fvc"]?.response,
            domain["contains_fvc_less_than_max_previous_fvc"]?.value,
            domain["contains_no_forced_inhale"]?.response,
            domain["contains_no_forced_inhale"]?.value,
            domain["contains_incomplete_initial_deep_inhale"]?.response,
            domain["contains_incomplete_initial_deep_inhale"]?.value,
            domain["contains_fivc_greater_than_fvc"]?.response,
            domain["contains_fivc_greater_than_fvc"]?.value,
            domain["contains_low_final_forced_inspiration"]?.response,
            domain["contains_low_final_forced_inspiration"]?.value,
            domain["contains_no_plateau_nor_15s"]?.response,
            domain["contains_no_plateau_nor_15s"]?.value,
            domain["contains_eofe_criteria_not_met"]?.response,
            domain["contains_eofe_criteria_not_met"]?.value,
            domain["meets_eofe_criterion_fvc_larger_than_max_or_repeatable"]?.response,
            domain["meets_eofe_criterion_fvc_larger_than_max_or_repeatable"]?.value,
            domain["meets_eofe_criterion_duration_larger_than_15_s"]?.response,
            domain["meets_eofe_criterion_duration_larger_than_15_s"]?.value,
            domain["meets_eofe_criterion_plateau_in_tail"]?.response,
            domain["meets_eofe_criterion_plateau_in_tail"]?.value,
            domain["meets_eofe_criteria"]?.response,
            domain["meets_eofe_criteria"]?.value,
        )
    }
}
