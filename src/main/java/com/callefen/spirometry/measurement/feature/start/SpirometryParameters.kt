/*
 * Holds the settings for a spirometry flow: toggles for editing and display, the wait between
 * tests, blinding flags, analysis options and a session config. Every property has a default, so
 * callers set only the values that differ, by named arguments or copy().
 */
package com.callefen.spirometry.measurement.feature.start

import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.session.SpirometryConfig

/**
 * The default config passes its values to SpirometryConfig by position, so reordering that
 * constructor's parameters would silently change these defaults.
 */
data class SpirometryParameters(
    val allowEdit: Boolean = true,
    val showProfileWrongInfoButton: Boolean = true,
    val showPreciseDateOfBirth: Boolean = true,
    val wrongInfoPhoneNumber: String? = null,
    val waitSecondsBetweenTests: Int = 0,
    val meterLabel: String? = null,
    val blindedTestSummary: Boolean = false,
    val blindedSessionDetails: Boolean = false,
    val disposeOfTurbineInstruction: Boolean = false,
    val showAddTestButton: Boolean = false,
    val showSubtitle: Boolean = true,
    val displayEthnicityAsRace: Boolean = true,
    val showExhaleMouthpieceWarning: Boolean = false,
    val showTips: Boolean = true,
    val showMexicanAmericanEthnicity: Boolean = false,
    val showErrorOnBadTest: Boolean = false,
    val processingParameters: SpirometryProcessingParameters = SpirometryProcessingParameters(),
    val config: SpirometryConfig = SpirometryConfig(
        8,
        3,
        SessionGrade.A,
        SessionGrade.A,
        SpirometryTestType.FULL_LOOP
    )
)
