/*
 * Picks a picker layout for a LabelSystem and connects its callbacks to a shared
 * MutableState<CurrentValues>. The dispatcher chooses a one-column, two-column or labelled
 * two-column picker from the label count and the label's range shape. The first two variants
 * assign into the current CurrentValues object without replacing the state value. The labelled
 * variant replaces the state with a copy, and only when the current label's range check accepts
 * it. The previews render each predefined system with sample values.
 */
package com.callefen.action.patientdata.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.action.patientdata.model.CurrentValues
import com.callefen.action.patientdata.model.LabelSystem
import com.callefen.action.patientdata.model.UnitLabelSystems
import com.callefen.common.ui.DefaultNuvoTheme
import timber.log.Timber

@Composable
fun ActionSelectorUi(labelSystem: LabelSystem, stateHolder: MutableState<CurrentValues>) {
    when {
        // Any system with more than one label goes to the else branch, whatever twoRanges reports,
        // so only single-label systems reach the first two branches.
        labelSystem.labels.size == 1 && !labelSystem.label.twoRanges() -> {
            OneColumn(labelSystem, stateHolder)
        }
        labelSystem.labels.size == 1 && labelSystem.label.twoRanges() -> {
            TwoColumnNoLabel(labelSystem, stateHolder)
        }
        else -> {
            TwoColumnLabel(labelSystem, stateHolder)
        }
    }
}

@Composable
private fun OneColumn(labelSystem: LabelSystem, stateHolder: MutableState<CurrentValues>) {
    // remember(stateHolder) keeps one lambda instance across recompositions while the holder stays
    // the same. The lambda reads stateHolder.value when it is called, so it always writes into
    // whichever object is current.
    OneColumnPicker(
            Modifier.padding(60.dp, 60.dp),
            stateHolder.value,
            labelSystem,
            remember(stateHolder) { { i: Int -> stateHolder.value.first = i } }
    )
}

@Composable
private fun TwoColumnNoLabel(labelSystem: LabelSystem, stateHolder: MutableState<CurrentValues>) {
    // Both column callbacks write into the same current object, one into first and one into
    // second, with no range check.
    TwoColumnPicker(
            Modifier.padding(vertical = 60.dp),
            stateHolder.value,
            labelSystem,
            { DotDivider(labelSystem.betweenText()) },
            remember(stateHolder) { { i: Int -> stateHolder.value.first = i } },
            remember(stateHolder) { { i: Int -> stateHolder.value.second = i } },
    )
}

@Composable
fun TwoColumnLabel(labelSystem: LabelSystem, stateHolder: MutableState<CurrentValues>) {
    // The values and their label are captured once per composition, so every callback below works
    // relative to the values that were rendered, not to any later state.
    val curValues = stateHolder.value
    val curLabel = labelSystem.labelFor(curValues)
    TwoColumnWithLabelPicker(
            Modifier.padding(vertical = 60.dp),
            curValues,
            labelSystem,
            { DotDivider(labelSystem.betweenText()) },
            onValueChange1 = { i: Int ->
                val newValues = curValues.copy(first = i)
                if (curLabel.inRange(newValues)) {
                    // A changed first value that the current label's inRange rejects is dropped,
                    // and the state keeps its previous value.
                    stateHolder.value = newValues
                }
            },
            onValueChange2 = { i: Int ->
                val newValues = curValues.copy(second = i)
                if (curLabel.inRange(newValues)) {
                    // The check uses the label computed for the old values, not one looked up for
                    // newValues.
                    stateHolder.value = newValues
                }
            },
            onUnitChange = { i: Int ->
                val newValues = labelSystem.labelOf(i).convertToThis(curValues)
                if (curLabel.label != newValues.label) {
                    // labelOf(i) converts the current values into unit i. State is replaced only
                    // when the resulting label differs from the current one, so picking the active
                    // unit again leaves the values untouched.
                    Timber.d("Set new value to $i ${newValues.label}")
                    stateHolder.value = newValues
                }
            },
    )
}

@Preview(name = "Spo2", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 550, heightDp = 350)
@Composable
private fun PreviewSpo2() {
    // Each preview wraps the selector in the app theme and remembers its own sample state, so the
    // callbacks have a holder they can update.
    DefaultNuvoTheme {
        ActionSelectorUi(
            UnitLabelSystems.spo2,
            remember { mutableStateOf(CurrentValues(98, 96, 99)) }
        )
    }
}

@Preview(name = "Temp", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 600, heightDp = 330)
@Composable
private fun PreviewTemp() {
    DefaultNuvoTheme {
        ActionSelectorUi(
            UnitLabelSystems.temperature,
            remember { mutableStateOf(CurrentValues(6_98, 98, 6)) }
        )
    }
}

@Preview(name = "Height", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 600, heightDp = 450)
@Composable
private fun PreviewHeight() {
    DefaultNuvoTheme {
        ActionSelectorUi(
            UnitLabelSystems.height,
            remember { mutableStateOf(CurrentValues(5, 10, 0)) }
        )
    }
}

@Preview(name = "Height CM", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 600, heightDp = 450)
@Composable
private fun PreviewHeightCm() {
    DefaultNuvoTheme {
        // This uses the same height system as PreviewHeight, so the same layout branch is chosen.
        // Only the starting values differ, and they change which label labelFor returns for
        // display.
        ActionSelectorUi(
            UnitLabelSystems.height,
            remember { mutableStateOf(CurrentValues(170, 0, 0)) }
        )
    }
}

@Preview(name = "Weight", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 950, heightDp = 400)
@Composable
private fun PreviewWeight() {
    DefaultNuvoTheme {
        ActionSelectorUi(
            UnitLabelSystems.weight,
            remember { mutableStateOf(CurrentValues(1_578, 100,2)) }
        )
    }
}

@Preview(name = "Blood Pressure", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 550, heightDp = 400)
@Composable
private fun PreviewBloodPressure() {
    DefaultNuvoTheme {
        ActionSelectorUi(
            UnitLabelSystems.bloodPressure,
            remember { mutableStateOf(CurrentValues(130, 90, 0)) }
        )
    }
}

@Preview(name = "Heart", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 400, heightDp = 345)
@Composable
private fun PreviewHeart() {
    DefaultNuvoTheme {
        ActionSelectorUi(
            UnitLabelSystems.heartRate,
            remember { mutableStateOf(CurrentValues(62, 0, 0)) }
        )
    }
}
