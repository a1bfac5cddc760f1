@file:JvmName("TodoTypeKt")

package com.callefen.todo.model

import com.callefen.home.R

/**
 * Map server icon image name to icon resource and accessibility string resource.
 */
fun iconDescriptionFor(iconStr: String?) = iconFor(iconStr) to descriptionFor(iconStr)

/**
 * Each key joins a kind with a state suffix: every _done key maps to that kind's done drawable,
 * while _default, _in_progress and _future keys all map to its active drawable. For example,
 * icon_weight_history_future gives ic_weight_active and icon_weight_history_done gives
 * ic_weight_done. Mood keys reuse the questionnaire drawables but keep their own mood description
 * in descriptionFor, and breathless keys use the ic_mmrc drawables. Matching is exact and
 * case-sensitive, so any variant spelling, including an upper-case name, falls to the else branch.
 */
private fun iconFor(iconStr: String?) = when (iconStr) {
  "icon_fitbit_done" -> R.drawable.ic_fitbit_done
  "icon_breathless_in_progress" -> R.drawable.ic_mmrc_active
  "icon_questionnaire_default" -> R.drawable.ic_questionnaire_active
  "icon_weight_history_in_progress" -> R.drawable.ic_weight_active
  "icon_pulse_oximetry_in_progress" -> R.drawable.ic_oximetry_active
  "icon_mood_done" -> R.drawable.ic_questionnaire_done
  "icon_weight_history_done" -> R.drawable.ic_weight_done
  "icon_spirometry_default" -> R.drawable.ic_spirometry_active
  "icon_aos_device_default" -> R.drawable.ic_aos_active
  "icon_aos_device_in_progress" -> R.drawable.ic_aos_active
  "icon_spirometry_future" -> R.drawable.ic_spirometry_active
  "icon_pulse_oximetry_future" -> R.drawable.ic_oximetry_active
  "icon_aos_device_done" -> R.drawable.ic_aos_done
  "icon_weight_history_default" -> R.drawable.ic_weight_active
  "icon_weight_history_future" -> R.drawable.ic_weight_active
  "icon_star_future" -> R.drawable.icon_star_active
  "icon_questionnaire_in_progress" -> R.drawable.ic_questionnaire_active
  "icon_breathless_done" -> R.drawable.ic_mmrc_done
  "icon_pulse_oximetry_default" -> R.drawable.ic_oximetry_active
  "icon_aos_device_future" -> R.drawable.ic_aos_active
  "icon_mood_future" -> R.drawable.ic_questionnaire_active
  "icon_spirometry_done" -> R.drawable.ic_spirometry_done
  "icon_questionnaire_future" -> R.drawable.ic_questionnaire_active
  "icon_mood_in_progress" -> R.drawable.ic_questionnaire_active
  "icon_breathless_future" -> R.drawable.ic_mmrc_active
  "icon_spirometry_in_progress" -> R.drawable.ic_spirometry_active
  "icon_fitbit_in_progress" -> R.drawable.ic_fitbit_active
  "icon_fitbit_default" -> R.drawable.ic_fitbit_active
  "icon_questionnaire_done" -> R.drawable.ic_questionnaire_done
  "icon_pulse_oximetry_done" -> R.drawable.ic_oximetry_done
  "icon_star_default" -> R.drawable.icon_star_active
  "icon_star_done" -> R.drawable.icon_star_done
  "icon_mood_default" -> R.drawable.ic_questionnaire_active
  "icon_fitbit_future" -> R.drawable.ic_fitbit_active
  "icon_breathless_default" -> R.drawable.ic_mmrc_active
  else -> R.drawable.ic_aos_active
}

/**
 * Map server icon image name to accessibility string resource.
 */
private fun descriptionFor(iconStr: String?) = when (iconStr) {
  "icon_fitbit_done" -> com.callefen.translation.R.string.fitbit
  "icon_breathless_in_progress" -> com.callefen.translation.R.string.breathless
  "icon_questionnaire_default" -> com.callefen.translation.R.string.questionnaire
  "icon_weight_history_in_progress" -> com.callefen.translation.R.string.weight
  "icon_pulse_oximetry_in_progress" -> com.callefen.translation.R.string.oximetry
  "icon_mood_done" -> com.callefen.translation.R.string.mood
  "icon_weight_history_done" -> com.callefen.translation.R.string.weight
  "icon_spirometry_default" -> com.callefen.translation.R.string.spirometry
  "icon_aos_device_default" -> com.callefen.translation.R.string.aos
  "icon_aos_device_in_progress" -> com.callefen.translation.R.string.aos
  "icon_spirometry_future" -> com.callefen.translation.R.string.spirometry
  "icon_pulse_oximetry_future" -> com.callefen.translation.R.string.oximetry
  "icon_aos_device_done" -> com.callefen.translation.R.string.aos
  "icon_weight_history_default" -> com.callefen.translation.R.string.weight
  "icon_weight_history_future" -> com.callefen.translation.R.string.weight
  "icon_star_future" -> com.callefen.translation.R.string.reward
  "icon_questionnaire_in_progress" -> com.callefen.translation.R.string.questionnaire
  "icon_breathless_done" -> com.callefen.translation.R.string.breathless
  "icon_pulse_oximetry_default" -> com.callefen.translation.R.string.oximetry
  "icon_aos_device_future" -> com.callefen.translation.R.string.aos
  "icon_mood_future" -> com.callefen.translation.R.string.mood
  "icon_spirometry_done" -> com.callefen.translation.R.string.spirometry
  "icon_questionnaire_future" -> com.callefen.translation.R.string.questionnaire
  "icon_mood_in_progress" -> com.callefen.translation.R.string.mood
  "icon_breathless_future" -> com.callefen.translation.R.string.breathless
  "icon_spirometry_in_progress" -> com.callefen.translation.R.string.spirometry
  "icon_fitbit_in_progress" -> com.callefen.translation.R.string.fitbit
  "icon_fitbit_default" -> com.callefen.translation.R.string.fitbit
  "icon_questionnaire_done" -> com.callefen.translation.R.string.questionnaire
  "icon_pulse_oximetry_done" -> com.callefen.translation.R.string.oximetry
  "icon_star_default" -> com.callefen.translation.R.string.reward
  "icon_star_done" -> com.callefen.translation.R.string.reward
  "icon_mood_default" -> com.callefen.translation.R.string.mood
  "icon_fitbit_future" -> com.callefen.translation.R.string.fitbit
  "icon_breathless_default" -> com.callefen.translation.R.string.breathless
  else -> com.callefen.translation.R.string.aos
}
