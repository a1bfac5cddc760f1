/*
 * Builds ATS 2019 quality feedback for one spirometry test: a map of per-feature detections, then
 * FEV1 and FVC error and warning lists with an acceptable, usable or unusable status.
 * compute_feedback runs _compute_features (basic features, then combined ones, then inverted
 * "meets" entries) and passes that map to _compute_fvc_or_fev1_obs once per observable. The result
 * is kept in feedback. recompute_test_fvc_status_a_posteriori later edits it in place once the
 * session's largest FVC is known, so compute_feedback must run first.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019

import com.callefen.sdk.analysis.internal.models.SpiroTest
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.CalculateSpirometryFeature
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.SpirometryFeatureFeed
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.FeatureFeedback
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.Feedback
import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models.FvcFev1Obs
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.ErrorHandlingException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.NumericsException

internal class ErrorHandlerAts2019
@Throws(ErrorHandlingException::class, NumericsException::class)
constructor(
  spiro_test: SpiroTest,
  fluid_dynamics_algorithm_version: FluidDynamicsAlgorithmVersion = FluidDynamicsAlgorithmVersion.V2,
) :
  CalculateSpirometryFeature(
    spiro_test,
    fluid_dynamics_algorithm_version,
    spiro_test.human,
    spiro_test.test_type,
  ) {

  // Property initializers run in declaration order, so this one fills in missing measured values
  // before fev1_actual below reads them; moving fev1_actual above it would read null.
  val fvc_actual: Double? =
    if (spiro_test.measured_values == null) {
      spiro_test.compute_measured_values()
      spiro_test.measured_values?.fvc_measured
    } else {
      spiro_test.measured_values?.fvc_measured
    }

  // Measured values were already computed above when missing.
  val fev1_actual: Double? = spiro_test.measured_values?.fev1_measured

  // Stays null until compute_feedback runs; recompute_test_fvc_status_a_posteriori dereferences it
  // with !! and throws NullPointerException before that.
  var feedback: Feedback? = null

  companion object {
    /**
     * Returns an empty feature map and marks FEV1 and FVC unusable in calculated, overwrite and
     * final status, with no errors or warnings.
     */
    fun compute_errors_fallback(): Feedback {
      return Feedback(
        emptyMap<String, SpirometryFeatureFeed>().toMutableMap(),
        FvcFev1Obs(
          errors = listOf(),
          errors_display = "",
          warnings = listOf(),
          warnings_display = "",
          status_calculated = "unusable",
          status_overwrite = "unusable",
          status_final = "unusable",
          status_calculated_changed_a_posteriori = false,
          status_final_changed_a_posteriori = false,
        ),
        FvcFev1Obs(
          errors = listOf(),
          errors_display = "",
          warnings = listOf(),
          warnings_display = "",
          status_calculated = "unusable",
          status_overwrite = "unusable",
          status_final = "unusable",
          status_calculated_changed_a_posteriori = false,
          status_final_changed_a_posteriori = false,
        ),
      )
    }

    /** It accepts both FEV1 and FVC observables. */
    @Throws(ErrorHandlingException::class)
    fun _compute_fvc_or_fev1_obs(
      features: Map<String, SpirometryFeatureFeed>,
      obs_name: String,
      obs_val: Double,
      obs_status_overwrite: String? = null,
    ): FvcFev1Obs {
      val errors_list: MutableList<FeatureFeedback> = arrayListOf()
      val warnings_list: MutableList<FeatureFeedback> = arrayListOf()
      // The order of this list fixes the order of entries in the error and warning lists and of
      // codes in the display strings.
      val ats: List<SpiroCurveFeatureAts2019> = Features.ATS_2019_FEATURES.toMutableList()

      for (one_ats in ats) {
        // Flag names are built from obs_name, so "fvc" reads "required_fvc_acceptability". Value
        // and was_detected are null when the feature is absent from the map.
        val feature_feedback =
          FeatureFeedback(
            name = one_ats.name,
            code = one_ats.code,
            value = features[one_ats.name]?.value,
            was_detected = features[one_ats.name]?.response,
            requires_owof = one_ats.requires_owof,
            required_acceptability =
              one_ats.getBooleanValue("required_${obs_name}_acceptability"),
            required_usability = one_ats.getBooleanValue("required_${obs_name}_usability"),
          )

        // A default error is kept only if this observable needs it for acceptability or usability.
        // Default warnings below are kept unconditionally, so one feature can land in both lists.
        if (one_ats.is_default_error) {
          if (
            feature_feedback.required_acceptability == true ||
              feature_feedback.required_usability == true
          ) {
            errors_list.add(feature_feedback)
          }
        }
        if (one_ats.is_default_warning) {
          warnings_list.add(feature_feedback)
        }
      }

      // Only detected entries reach the display strings. With codes A and B detected the result is
      // "A, B"; with none detected it is "".
      val errors_display = errors_list.filter { it.was_detected == true }.map { it.code }
      val errors_display_str = errors_display.joinToString(", ")
      val warnings_display = warnings_list.filter { it.was_detected == true }.map { it.code }
      val warnings_display_str = warnings_display.joinToString(", ")

      // A null was_detected counts as not detected. Example: one detected error with
      // required_acceptability true and required_usability false gives is_acceptable false and
      // is_usable true, so the status is "usable".
      val is_acceptable =
        errors_list.any { it.was_detected == true && it.required_acceptability == true }
          .not()
      val is_usable =
        errors_list.any { it.was_detected == true && it.required_usability == true }
          .not()
      val status_calculated =
        if (is_acceptable) {
          "acceptable"
        } else if (is_usable) {
          "usable"
        } else {
          "unusable"
        }

      // An overwrite replaces only the final status. status_calculated still reflects the detected
      // errors.
      val status_final = obs_status_overwrite ?: status_calculated

      // Both a posteriori flags start false; only recompute_test_fvc_status_a_posteriori sets
      // them, and only for FVC.
      return FvcFev1Obs(
        errors_list,
        errors_display_str,
        warnings_list,
        warnings_display_str,
        status_calculated,
        obs_status_overwrite,
        status_final,
        false,
        false,
      )
    }
  }

  @Throws(ErrorHandlingException::class, NumericsException::class)
  fun _compute_features(
    max_previous_fvc: Double?
  ): MutableMap<String, SpirometryFeatureFeed> {
    val features: MutableMap<String, SpirometryFeatureFeed> = mutableMapOf()
    val ats: List<SpiroCurveFeatureAts2019> = Features.ATS_2019_FEATURES.toMutableList()

    // 1) Features
    val basic_features: List<SpiroCurveFeatureAts2019> =
      ats.toList().filter { !it.is_combined }.toMutableList()
    // Each basic feature is called by its name; max_previous_fvc is passed only to features that
    // depend on previous blows.
    for (one_ats in basic_features) {
      val feature: SpirometryFeatureFeed =
        if (one_ats.depends_on_previous == true) {
          invokeMethod(one_ats.name, max_previous_fvc)
        } else {
          invokeMethod(one_ats.name)
        }
      features[one_ats.name] = SpirometryFeatureFeed(feature.response, feature.value)
    }

    // 2) Combined features, computed from the features evaluated above.
    val combined_features: List<SpiroCurveFeatureAts2019> =
      ats.toList().filter { it.is_combined }.toMutableList()
    // Combined features receive the map filled above, so they must run after the basic loop. null
    // is passed in place of max_previous_fvc when they do not depend on previous blows.
    for (one_ats in combined_features) {
      val feature: SpirometryFeatureFeed =
        if (one_ats.depends_on_previous == true) {
          invokeMethod(one_ats.name, features, max_previous_fvc)
        } else {
          invokeMethod(one_ats.name, features, null)
        }
      features[one_ats.name] = SpirometryFeatureFeed(feature.response, feature.value)
    }

    // 3) Derived errors (also known as not errors (anti-errors)) must go last.
    var obs_obj = features["contains_fvc_smaller_than_max_and_not_repeatable"]!!
    // Each "meets" entry is the negation of its "contains" counterpart and keeps its value, except
    // meets_eofe_criteria, which gets null. The !! throws if the earlier loops did not produce the
    // source key.
    features["meets_eofe_criterion_fvc_larger_than_max_or_repeatable"] =
      SpirometryFeatureFeed(!obs_obj.response, obs_obj.value)

    obs_obj = features["contains_duration_less_than_15_s"]!!
    features["meets_eofe_criterion_duration_larger_than_15_s"] =
      SpirometryFeatureFeed(!obs_obj.response, obs_obj.value)

    obs_obj = features["contains_missing_plateau_in_tail"]!!
    features["meets_eofe_criterion_plateau_in_tail"] =
      SpirometryFeatureFeed(!obs_obj.response, obs_obj.value)

    obs_obj = features["contains_eofe_criteria_not_met"]!!
    features["meets_eofe_criteria"] = SpirometryFeatureFeed(!obs_obj.response, null)

    return features
  }

  @Throws(ErrorHandlingException::class, NumericsException::class)
  fun compute_feedback(
    max_previous_fvc: Double? = null,
    fvc_status_overwrite: String? = null,
    fev1_status_overwrite: String? = null,
  ): Feedback {
    val features: MutableMap<String, SpirometryFeatureFeed> =
      _compute_features(max_previous_fvc)

    // FEV1 is evaluated before FVC. Both !! calls throw NullPointerException when the measured
    // value is null.
    val fev1_computed =
      _compute_fvc_or_fev1_obs(
        features,
        "fev1",
        fev1_actual!!,
        obs_status_overwrite = fev1_status_overwrite,
      )

    val fvc_computed =
      _compute_fvc_or_fev1_obs(
        features,
        "fvc",
        fvc_actual!!,
        obs_status_overwrite = fvc_status_overwrite,
      )

    // Stored so that recompute_test_fvc_status_a_posteriori can later change this same instance.
    feedback = Feedback(features, fev1_computed, fvc_computed)
    return feedback!!
  }

  /**
   * Checks whether the FVC of this blow is smaller than the largest FVC of the session and not
   * repeatable and, if so, updates the feedback a posteriori.
   *
   * NOTE: it assumes feedback is not null.
   *
   * @param max_fvc_in_session: the largest value of FVC in the session
   */
  fun recompute_test_fvc_status_a_posteriori(max_fvc_in_session: Double): Feedback {
    // If the check is not detected against the session maximum, the stored feedback is returned
    // unchanged.
    if (this.contains_fvc_smaller_than_max_and_not_repeatable(max_fvc_in_session).response) {
      this.feedback!!.features["contains_fvc_smaller_than_max_and_not_repeatable"] =
        SpirometryFeatureFeed(true, this.feedback!!.features["contains_fvc_smaller_than_max_and_not_repeatable"]?.value)
      this.feedback!!.features["meets_eofe_criterion_fvc_larger_than_max_or_repeatable"] =
        SpirometryFeatureFeed(false, this.feedback!!.features["meets_eofe_criterion_fvc_larger_than_max_or_repeatable"]?.value)
      // The overall end-of-forced-expiration result is flipped to failed only when neither the
      // plateau criterion nor the 15 s duration criterion is met, so meeting either of them keeps
      // it passing.
      if (!((this.feedback?.features?.get("meets_eofe_criterion_plateau_in_tail")?.response == true) || ((this.feedback?.features?.get("meets_eofe_criterion_duration_larger_than_15_s")?.response == true)))) {
        this.feedback!!.features["meets_eofe_criteria"] =
          SpirometryFeatureFeed(false,  this.feedback!!.features["meets_eofe_criteria"]?.value)
        this.feedback!!.features["contains_eofe_criteria_not_met"] =
          SpirometryFeatureFeed(true, this.feedback!!.features["contains_eofe_criteria_not_met"]?.value)

        // Marks the matching FVC error entry as detected, so the error list agrees with the
        // updated feature map.
        val errors = this.feedback?.fvc?.errors!!
        for (i in 0 until errors.size) {
          if (errors[i].name == "contains_eofe_criteria_not_met" ){
            this.feedback!!.fvc!!.errors[i].was_detected = true
          }
        }
        // Adds "EFEp" only once: "" becomes "EFEp", "X" becomes "X, EFEp", and "X, EFEp" stays as
        // it is.
        if (this.feedback?.fvc?.errors_display?.split(", ")?.contains("EFEp") != true) {
          this.feedback?.fvc?.errors_display = if (this.feedback?.fvc?.errors_display.isNullOrBlank()) "EFEp" else this.feedback?.fvc?.errors_display + ", " + "EFEp"
        }

        // Only a status of "acceptable" is lowered, to "usable"; "usable" and "unusable" are left
        // alone.
        if (this.feedback?.fvc?.status_calculated == "acceptable") {
          this.feedback?.fvc?.status_calculated = "usable"
          this.feedback?.fvc?.status_calculated_changed_a_posteriori = true

          // The final status follows the recalculated one only when no overwrite was given, so an
          // overwrite keeps priority.
          if (this.feedback?.fvc?.status_overwrite==null){
            this.feedback?.fvc?.status_final = this.feedback?.fvc?.status_calculated!!
            this.feedback?.fvc?.status_final_changed_a_posteriori = true
          }
        }
      }
    }
    // The same mutated instance is returned; its FEV1 part is never touched here.
    return this.feedback!!
  }
}
