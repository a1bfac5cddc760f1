/*
 * Each lambda here draws ActionSelectorUi for one UnitLabelSystems entry, except
 * currentValuesContent, whose body is empty and so draws nothing. Every selector passes the
 * caller's MutableState<CurrentValues> on unchanged, so ActionSelectorUi works on the same state
 * holder that the caller owns. Because each lambda is a top-level val, it is created once and the
 * same instance is reused on every recomposition.
 */
package com.callefen.action.patientdata.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.callefen.action.patientdata.model.CurrentValues
import com.callefen.action.patientdata.model.UnitLabelSystems

// Selector contents for the patient data actions, one per unit label system.

internal val currentValuesContent: @Composable (MutableState<CurrentValues>) -> Unit =
    { currentValues: MutableState<CurrentValues> -> }

/**
 * The weight system goes to ActionSelectorUi, sharing the given state.
 */
internal val weightSelector: @Composable (MutableState<CurrentValues>) -> Unit =
    { currentValues ->
        ActionSelectorUi(UnitLabelSystems.weight, currentValues)
    }

internal val temperatureSelector: @Composable (MutableState<CurrentValues>) -> Unit =
    { currentValues ->
        ActionSelectorUi(UnitLabelSystems.temperature, currentValues)
    }

internal val spo2Selector: @Composable (MutableState<CurrentValues>) -> Unit =
    { currentValues ->
        ActionSelectorUi(UnitLabelSystems.spo2, currentValues)
    }

internal val heartRateSelector: @Composable (MutableState<CurrentValues>) -> Unit =
    { currentValues ->
        ActionSelectorUi(UnitLabelSystems.heartRate, currentValues)
    }

/**
 * Blood pressure uses the same pattern, differing only in the label system passed.
 */
internal val bloodPressureSelector: @Composable (MutableState<CurrentValues>) -> Unit =
    { currentValues ->
        ActionSelectorUi(UnitLabelSystems.bloodPressure, currentValues)
    }
