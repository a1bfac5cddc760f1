/*
 * Holds the shared constants for the analysis code: length floors and the sampling step for sample
 * arrays, age and height bounds for each normative equation source, and the string codes for
 * gradings, severities, interpretations, next steps and observable statuses. Each *_ALLOWED
 * collection gathers the codes declared just above it. The observable keys are reused in
 * per-source lists that say which keys each equation source accepts and which source supplies each
 * key. Two rounding precisions and the column layouts of the three equation tables follow.
 */
package com.callefen.sdk.analysis.internal

//
// Parameters / algorithms/ statistics
//

const val MIN_LENGTH_ARRAY: Int = 10
/**
 * Kept apart from MIN_LENGTH_ARRAY with its own, larger floor: 30 against 10.
 */
const val MIN_LENGTH_ARRAY_FOR_COUGH_DETECTION: Int = 30
/**
 * Equal to SAMPLING_SIZE_001, the only entry of SAMPLING_SIZE_ALLOWED, so the default is always in
 * that list.
 */
const val SAMPLING_SIZE_DEFAULT: Double = 0.01
/**
 * Built as 0.0, then MIN_LENGTH_ARRAY copies of 0.01, then 0.0; with MIN_LENGTH_ARRAY at 10 that
 * gives 12 elements with a zero at each end, two more than the minimum length.
 */
val FALLBACK_ARRAY: List<Double> = listOf(0.0) + generateSequence { 0.01 }.take(MIN_LENGTH_ARRAY).toList() + listOf(0.0)

const val SAMPLING_SIZE_001: Double = 0.01
val SAMPLING_SIZE_ALLOWED: List<Double> = listOf(SAMPLING_SIZE_001)

// toolkits/normative equations specific values
const val MIN_AGE_HANKINSON_1999: Double = 8.0
const val MAX_AGE_HANKINSON_1999: Double = 80.0

const val MIN_AGE_QUANJER_1993: Double = 18.0
const val MAX_AGE_QUANJER_1993: Double = 70.0
const val MAX_AGE_LUNG_AGE: Double = 99.0

const val MIN_AGE_LUNG_AGE: Double = 15.0

const val MIN_AGE_GLI_2012: Double = 3.0
const val MAX_AGE_GLI_2012: Double = 95.0

const val MIN_AGE_FEV075_GLI_2012: Double = 3.0
/**
 * The name marks 7.0 as excluded, so the range reads from 3.0 up to but not including 7.0; the
 * lower bound matches MIN_AGE_GLI_2012.
 */
const val MAX_AGE_FEV075_GLI_2012_EXCLUDED: Double = 7.0

/**
 * A single height range shared by every source, unlike the per-source age pairs.
 */
const val MIN_HEIGHT_ALL_TOOLKITS: Double = 50.0 // 50cm
const val MAX_HEIGHT_ALL_TOOLKITS: Double = 240.0 // 2.4m

const val SESSION_GRADING_A: String = "A"
const val SESSION_GRADING_B: String = "B"
const val SESSION_GRADING_C: String = "C"
const val SESSION_GRADING_D: String = "D"
const val SESSION_GRADING_E: String = "E"
const val SESSION_GRADING_F: String = "F"
const val SESSION_GRADING_U: String = "U"

const val SEVERITY_OBSTRUCTION_NORMAL: String = "severity_obstruction_normal"
const val SEVERITY_OBSTRUCTION_MILD: String = "severity_obstruction_mild"
const val SEVERITY_OBSTRUCTION_MODERATE: String = "severity_obstruction_moderate"
const val SEVERITY_OBSTRUCTION_MODERATELY_SEVERE: String = "severity_obstruction_moderately_severe"
const val SEVERITY_OBSTRUCTION_SEVERE: String = "severity_obstruction_severe"
const val SEVERITY_OBSTRUCTION_VERY_SEVERE: String = "severity_obstruction_very_severe"
const val SEVERITY_OBSTRUCTION_UNKWNOWN: String = "severity_obstruction_unknown"
/**
 * Includes the unknown code, so unknown counts as an allowed obstruction value alongside the six
 * grades.
 */
val SEVERITY_OBSTRUCTION_ALLOWED = setOf(SEVERITY_OBSTRUCTION_NORMAL, SEVERITY_OBSTRUCTION_MILD, SEVERITY_OBSTRUCTION_MODERATE, SEVERITY_OBSTRUCTION_MODERATELY_SEVERE, SEVERITY_OBSTRUCTION_SEVERE, SEVERITY_OBSTRUCTION_VERY_SEVERE, SEVERITY_OBSTRUCTION_UNKWNOWN)

const val SEVERITY_RESTRICTION_NORMAL: String = "severity_restriction_normal"
const val SEVERITY_RESTRICTION_MILD: String = "severity_restriction_mild"
const val SEVERITY_RESTRICTION_MODERATE: String = "severity_restriction_moderate"
const val SEVERITY_RESTRICTION_SEVERE: String = "severity_restriction_severe"
const val SEVERITY_RESTRICTION_UNKWNOWN: String = "severity_restriction_unknown"
/**
 * Four restriction grades plus unknown, against six grades for obstruction.
 */
val SEVERITY_RESTRICTION_ALLOWED = setOf(SEVERITY_RESTRICTION_NORMAL, SEVERITY_RESTRICTION_MILD, SEVERITY_RESTRICTION_MODERATE, SEVERITY_RESTRICTION_SEVERE, SEVERITY_RESTRICTION_UNKWNOWN)

/**
 * The values end in obstructed and restricted while the names say OBSTRUCTIVE and RESTRICTIVE; any
 * comparison sees the string values, not the names.
 */
const val SESSION_INTERPRETATION_OBSTRUCTIVE: String = "session_interpretation_obstructed"
const val SESSION_INTERPRETATION_RESTRICTIVE: String = "session_interpretation_restricted"
const val SESSION_INTERPRETATION_NORMAL: String = "session_interpretation_normal"
const val SESSION_INTERPRETATION_MIXED_OR_OBSTRUCTIVE: String = "session_interpretation_mixed_or_obstructive"
const val SESSION_INTERPRETATION_UNKNOWN: String = "session_interpretation_unknown"
val SESSION_INTERPRETATION_ALLOWED = setOf(SESSION_INTERPRETATION_NORMAL, SESSION_INTERPRETATION_OBSTRUCTIVE, SESSION_INTERPRETATION_RESTRICTIVE, SESSION_INTERPRETATION_MIXED_OR_OBSTRUCTIVE, SESSION_INTERPRETATION_UNKNOWN)

const val SESSION_INTERPRETATION_NEXT_STEPS_MEASURE_BRONCHODILATOR: String = "next_steps_measure_bronchodilator"
const val SESSION_INTERPRETATION_NEXT_STEPS_MEASURE_TLC: String = "next_steps_measure_tlc"
const val SESSION_INTERPRETATION_NEXT_STEPS_UNKNOWN: String = "next_steps_unknown"
val SESSION_INTERPRETATION_NEXT_STEPS_ALLOWED = setOf(SESSION_INTERPRETATION_NEXT_STEPS_MEASURE_BRONCHODILATOR, SESSION_INTERPRETATION_NEXT_STEPS_MEASURE_TLC, SESSION_INTERPRETATION_NEXT_STEPS_UNKNOWN)

const val OBSERVABLE_STATUS_UNKNOWN: String = "unknown"
const val OBSERVABLE_STATUS_UNUSABLE: String = "unusable"
const val OBSERVABLE_STATUS_USABLE: String = "usable"
const val OBSERVABLE_STATUS_ACCEPTABLE: String = "acceptable"
/**
 * Holds three of the four statuses, ordered acceptable, usable, unusable;
 * OBSERVABLE_STATUS_UNKNOWN is not in it.
 */
val OBSERVABLE_STATUS_ALLOWED: List<String> = listOf(OBSERVABLE_STATUS_ACCEPTABLE, OBSERVABLE_STATUS_USABLE, OBSERVABLE_STATUS_UNUSABLE)

/**
 * None of the lists below contains the duration, edi, pif, fif50, fiv1, fif50fef50 or fev05 keys.
 */
const val OBSERVABLE_FVC = "fvc"
const val OBSERVABLE_FEV1 = "fev1"
const val OBSERVABLE_PEF = "pef"
const val OBSERVABLE_DURATION_EXHALE = "duration_exhale"
const val OBSERVABLE_DURATION_INHALE = "duration_inhale"
const val OBSERVABLE_DURATION_TOTAL = "duration_total"
const val OBSERVABLE_EDI = "edi"
const val OBSERVABLE_PIF = "pif"
const val OBSERVABLE_FIF50 = "fif50"
const val OBSERVABLE_FIV1 = "fiv1"
const val OBSERVABLE_FIF50FEF50 = "fif50fef50"
const val OBSERVABLE_FEV05 = "fev05"
const val OBSERVABLE_FEF25 = "fef25"
const val OBSERVABLE_FEF50 = "fef50"
const val OBSERVABLE_FEF75 = "fef75"
const val OBSERVABLE_FEV075 = "fev075"

const val OBSERVABLE_FEV6 = "fev6"

const val OBSERVABLE_FEV1FVC = "fev1fvc"
const val OBSERVABLE_FEV075FVC = "fev075fvc"
const val OBSERVABLE_FEF2575 = "fef2575"
const val OBSERVABLE_FIVC = "fivc"

/**
 * The allowed lists overlap: fvc, fev1, fef2575 and fivc are in all three, pef is in Hankinson and
 * Quanjer, and fef75 is in Quanjer and GLI.
 */
val OBSERVABLE_NAME_ALLOWED_FOR_HANKINSON_1999 = listOf(OBSERVABLE_FVC, OBSERVABLE_FEV6, OBSERVABLE_FEV1, OBSERVABLE_FEF2575, OBSERVABLE_PEF, OBSERVABLE_FIVC)
val OBSERVABLE_NAME_ALLOWED_FOR_QUANJER_1993 = listOf(OBSERVABLE_FVC, OBSERVABLE_FEV1, OBSERVABLE_FEF2575, OBSERVABLE_FEF25, OBSERVABLE_FEF50, OBSERVABLE_FEF75, OBSERVABLE_PEF, OBSERVABLE_FIVC)
val OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012 = listOf(OBSERVABLE_FVC, OBSERVABLE_FEV1, OBSERVABLE_FEV075, OBSERVABLE_FEV1FVC, OBSERVABLE_FEV075FVC, OBSERVABLE_FEF2575, OBSERVABLE_FEF75, OBSERVABLE_FIVC)
/**
 * A subset of the GLI 2012 allowed list: the two entries built on fev075.
 */
val OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012_NEED_FEV075 = listOf(OBSERVABLE_FEV075, OBSERVABLE_FEV075FVC)

/**
 * The three PICKED_UP lists share no entry and together name 12 observables, each in its source's
 * allowed list; this one holds the same eight keys as the GLI allowed list in another order.
 */
val OBSERVABLE_NAME_PICKED_UP_FROM_GLI_2012 = listOf(OBSERVABLE_FVC, OBSERVABLE_FIVC, OBSERVABLE_FEV1, OBSERVABLE_FEV075, OBSERVABLE_FEV1FVC, OBSERVABLE_FEV075FVC, OBSERVABLE_FEF75, OBSERVABLE_FEF2575)
val OBSERVABLE_NAME_PICKED_UP_FROM_HANKINSON_1999 = listOf(OBSERVABLE_FEV6)
val OBSERVABLE_NAME_PICKED_UP_FROM_QUANJER_1993 = listOf(OBSERVABLE_FEF50, OBSERVABLE_FEF25, OBSERVABLE_PEF)

const val DECIMAL_PLACES_PRECISION: Int = 6
const val DECIMAL_4_PLACES_PRECISION : Int = 4

/**
 * Hankinson (1999)
 *
 * List of columns for the normative equation
 */
val HANKINSON_1999_COLUMNS: List<String> = listOf("sex", "observable", "age_bound", "b0", "b1", "b2", "b3_pred", "b3_lln", "r2", "ethnicity")

/**
 * Quanjer (1993)
 *
 * List of columns for the normative equation
 */
val QUANJER_1993_COLUMNS: List<String> = listOf("sex", "observable", "k0", "k1", "k2", "rsd")

/**
 * GLI (2012)
 *
 * List of columns for the normative equation
 */
val GLI_2012_COLUMNS: List<String> =
  listOf("sex", "observable", "age_bound", "a0", "a1", "a2", "a3", "a4", "a5", "a6", "p0", "p1", "p2", "p3", "p4", "p5", "q0", "q1", "l_spline", "m_spline", "s_spline")
