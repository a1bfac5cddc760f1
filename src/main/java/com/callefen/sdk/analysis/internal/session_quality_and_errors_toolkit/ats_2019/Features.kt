/*
 * Holds the ATS 2019 quality feature definitions as one static table of SpiroCurveFeatureAts2019
 * entries, plus string constants that some entries reuse. Everything lives in the companion
 * object, so callers read Features.ATS_2019_FEATURES and the constants without creating a Features
 * instance. Each entry passes a snake_case name, a short code, a description, a source tag and
 * then a run of boolean flags by position. The meaning of each flag therefore comes only from the
 * constructor's parameter order.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019

/**
 * Features. ATS 2019 feature list and constants are kept here.
 */
class Features {
    /**
     * Keep these facts true when editing the table. It has 23 entries, and no two entries share a
     * name or a code. Every code is three characters long, and every source argument is one of the
     * two source constants below. Most entries pass seven flags, P15 and EFE pass eight, and ROS
     * and ∆FV pass nine, so inserting or reordering a positional flag changes its meaning for
     * every entry. The list is built once, when the companion object is first initialized.
     */
    companion object {
        /**
         * A const val is inlined as a literal at each Kotlin use site, so changing this value also
         * means recompiling any code that reads it. The EFE table entry takes its name from here.
         */
        const val CONTAINS_EOFE_NOT_MET_NAME = "contains_eofe_criteria_not_met"
        /**
         * This code is separate from CONTAINS_EOFE_NOT_MET_CODE. It shares the EFE prefix but
         * matches no entry's code in ATS_2019_FEATURES.
         */
        const val CONTAINS_EOFE_NOT_MET_CODE_A_POSTERIORI = "EFEp"
        /**
         * This is the code of the entry described as none of the three EOFE criteria being
         * achieved. It must stay distinct from the other 22 codes.
         */
        const val CONTAINS_EOFE_NOT_MET_CODE = "EFE"
        /**
         * Source tag for the 15 entries attributed to ATS 2019; the next constant tags the
         * remaining 8.
         */
        const val SOURCE_ATS_2019 = "source_ats_2019"
        const val SOURCE_CALLEFEN = "source_callefen"

        // Trailing flags left out fall back to the constructor's defaults
        val ATS_2019_FEATURES = listOf(
            SpiroCurveFeatureAts2019("contains_no_deep_inhale",          "NDI",   "No deep inhale was detected.",           SOURCE_CALLEFEN, false, false, true, false, false, false, false),
            SpiroCurveFeatureAts2019("contains_large_hesitation_time",   "HES",   "Lerge hesitation time bewtween deep inhale and forced exhale.",SOURCE_ATS_2019, false, false, true, false, false, false, false),
            SpiroCurveFeatureAts2019("contains_large_backextrapolated_volume", "BEV", "Large back-extrapolated volume. BEV > max between 150 ml and 5% of FVC.", SOURCE_ATS_2019,   true, true, true, true, true, true, true),
            SpiroCurveFeatureAts2019("contains_large_rise_time",         "XRT",   "Slow rise from 10% to 90% of PEF.",      SOURCE_ATS_2019,   true, true, true, true, true, false, false),
            SpiroCurveFeatureAts2019("contains_large_time_to_peak",      "TTP",   "Large time to reach PEF from backextrapolated start.", SOURCE_CALLEFEN, false, false, false, false, false, false, false),
            SpiroCurveFeatureAts2019("contains_cough_in_first_s",        "CO1",   "Cough in first second.",                 SOURCE_ATS_2019,   true, true, true, true, false, true, false),
            SpiroCurveFeatureAts2019("contains_glottic_closure_in_first_s_ls_method", "GC1", "Glottic closure in first second, last sample method.", SOURCE_ATS_2019,   true, true, true, true, true, true, true),
            SpiroCurveFeatureAts2019("contains_cough",                   "COX",   "Cough at any point of the signal.",      SOURCE_CALLEFEN, false, false, false, false, false, false, false),
            SpiroCurveFeatureAts2019("contains_glottic_closure_after_first_s_ls_method", "GCN", "Glottic closure after first second, last sample method.", SOURCE_ATS_2019,   true, true, true, false, true, false, false),
            SpiroCurveFeatureAts2019("contains_glottic_closure_ls_method", "GCX", "Glottic closure at any point of the signal, last sample method.", SOURCE_CALLEFEN, false, false, false, false, false, false, false),
            SpiroCurveFeatureAts2019("contains_variable_effort",         "VAR",   "Effort is variable, e.g. large and smooth multiple peaks.", SOURCE_CALLEFEN, false, false, false, false, false, false, false),
            SpiroCurveFeatureAts2019("contains_duration_less_than_15_s", "15S",   "Forced exhale is less than 15s in duration.", SOURCE_ATS_2019, false, false, false, false, false, false, false),
            SpiroCurveFeatureAts2019("contains_missing_plateau_in_tail", "XPL",   "Missing plateau at the end of forced exhale.", SOURCE_ATS_2019, false, false, false, false, false, false, false),
            SpiroCurveFeatureAts2019("contains_no_plateau_nor_15s",      "P15",   "No plateu nor expiration > 15s",           SOURCE_ATS_2019, false, false, true, false, false, false, false, true),
            SpiroCurveFeatureAts2019(CONTAINS_EOFE_NOT_MET_NAME,         CONTAINS_EOFE_NOT_MET_CODE,   "None of the 3 EOFE criteria achieved.",SOURCE_ATS_2019, false, true, false, false, true, false, false, true),
            SpiroCurveFeatureAts2019("contains_flow_outside_range",      "XFR",   "Flow is outside regulated range of spirometer.", SOURCE_CALLEFEN, false, true, true, true, true, true, true),
            SpiroCurveFeatureAts2019("contains_volume_outside_range",    "XVR",   "Volume is outside regulated range of spirometer.", SOURCE_CALLEFEN, false, true, true, true, true, true, true),
            SpiroCurveFeatureAts2019("contains_fvc_smaller_than_max_and_not_repeatable", "ROS", "FVC from current maneuver is smaller than the max from previous and is not within repeatability range from all previous FVCS.", SOURCE_ATS_2019, false, false, false, false, false, false, false, false, true),
            SpiroCurveFeatureAts2019("contains_fvc_less_than_max_previous_fvc", "∆FV", "FVC is less than max FVC from previous maneuvers.", SOURCE_ATS_2019, false, false, false, false, false, false, false, false, true),
            SpiroCurveFeatureAts2019("contains_no_forced_inhale",        "NFI",   "No forced inhale was detected.",          SOURCE_CALLEFEN, false, false, true, false, false, false, false),
            SpiroCurveFeatureAts2019("contains_incomplete_initial_deep_inhale", "IDI", "Incomplete deep inhale. FIVC singificantly greater than FVC. FIVC - FVC is > max 0.100 L or 5% of FVC.", SOURCE_ATS_2019, false, true, false, true, true, false, false),
            SpiroCurveFeatureAts2019("contains_fivc_greater_than_fvc",   "IEX",   "FIVC is strictly greater than FVC.",      SOURCE_ATS_2019, false, false, true, false, false, false, false),
            SpiroCurveFeatureAts2019("contains_low_final_forced_inspiration", "LIN", "Final forced inhale is low or incomplete.", SOURCE_ATS_2019, false, false, true, false, false, false, false)
        )
    }
}
