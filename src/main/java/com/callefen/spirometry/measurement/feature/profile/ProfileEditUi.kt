/*
 * Builds the Compose screen for creating or editing the user's profile, with a height entry,
 * birthdate, sex, ethnicity and air temperature, plus a start button. ProfileEdit adapts a
 * ProfileEditViewModel to the stateless ProfileEditContent, passing down its state holder, a back
 * action and the save and enterInfo callbacks. Height is typed directly into numeric fields that
 * write into heightUiState. The other values are chosen in bottom sheets that open when enterInfo
 * is called with an InfoType. Every unit toggle calls the same toggleMetric, so switching units on
 * height or temperature switches both, and errors are turned into localized text only at display
 * time.
 */
package com.callefen.spirometry.measurement.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.common.ConfirmBackDialog
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import com.callefen.spirometry.measurement.feature.profile.input.InfoType
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.utils.ui.BodyText
import com.callefen.spirometry.measurement.utils.ui.ErrorText
import com.callefen.spirometry.measurement.utils.ui.InputField
import com.callefen.spirometry.measurement.utils.ui.InputText
import com.callefen.spirometry.measurement.utils.ui.IntFormatter
import com.callefen.spirometry.measurement.utils.ui.PrimaryButton
import com.callefen.spirometry.measurement.utils.ui.SideBySide

@Composable
fun ProfileEdit(viewModel: ProfileEditViewModel, isCreate: Boolean) {
    // Runs on every recomposition of ProfileEdit, not just the first, so setup receives the same
    // flag repeatedly.
    viewModel.setup(isCreate)
    val uiState = viewModel.stateHolder
    val topBarId =
        if (isCreate) R.string.profile_title else R.string.edit_your_information

    // Handles back action depending on whether you're creating or editing your profile
    val backAction =
        when (isCreate) {
            // In create mode, back is routed through ConfirmBackDialog with the abort text, and
            // its backHandler becomes the scaffold's back action.
            true -> ConfirmBackDialog(viewModel, R.string.profile_abort_dialog_text).backHandler
            // In edit mode, back confirms at once, with no dialog.
            false ->
                {
                    ->
                    viewModel.onBackConfirm()
                }
        }

    // isCreate is handed on as the scaffold's isBack flag, and the view model's methods are passed
    // as references, so the content composable never touches the view model itself.
    ProfileEditContent(
        uiState,
        topBarId,
        isCreate,
        backAction,
        viewModel::saveAndContinue,
        viewModel::enterInfo)
}

/**
 * The no-op defaults let the content be rendered from a state holder alone, with every callback
 * left empty.
 */
@Composable
fun ProfileEditContent(
    stateHolder: ProfileUiState,
    titleRes: Int,
    isBack: Boolean,
    back: () -> Unit = {},
    saveAll: () -> Unit = {},
    enterInfo: (InfoType) -> Unit = {},
    ) =
                SpirometryScaffoldTop(titleRes, isBack, back) {
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    BodyText(stringResource(R.string.profile_prompt_create))

                    Spacer(Modifier.height(16.dp))
                    HeightInputGroup(stateHolder)
                    // One FocusManager, read from the composition here, is shared by both
                    // bottom-sheet groups so that tapping them can take focus away from the height
                    // fields.
                    val focusManager = LocalFocusManager.current
                    BottomSheetInputsGroup(stateHolder, focusManager, enterInfo)
                    TemperatureInputGroup(stateHolder, focusManager, enterInfo)

                    Spacer(Modifier.weight(1f))

                    // Enabled only while displayStartIsEnabled holds; a click is recorded under
                    // "start" before saveAll runs.
                    PrimaryButton(
                        stringResource(R.string.profile_navigate_next),
                        Modifier.padding(top = 40.dp, bottom = 40.dp),
                        stateHolder.displayStartIsEnabled,
                        clickWithTracking("start", onClick = saveAll),
                    )
                }
                }

@Composable
private fun HeightInputGroup(stateHolder: ProfileUiState) {
    // Each imperial field's onValueChange delivers only its own number, but setHeightImperial
    // needs both, so the last typed feet and inches are kept here. For example, typing 5 in feet
    // calls setHeightImperial(5, null), then typing 10 in inches calls setHeightImperial(5, 10).
    // Both start null and are not filled from heightUiState, so the first edit after a height is
    // loaded passes null for the other part.
    var feet: Int? by remember { mutableStateOf(null) }
    var inches: Int? by remember { mutableStateOf(null) }

    // Metric shows a single centimetre field; otherwise feet and inches sit side by side, each
    // with its own unit toggle.
    if (stateHolder.isMetric) {
        InputField<Int?>(
            label = stringResource(R.string.profile_input_label_height),
            value = stateHolder.heightUiState.displayHeightCm ?: "",
            onValueChange = { stateHolder.heightUiState.setHeightCm(it) },
            inputFormatter = IntFormatter,
            modifier = Modifier.padding(vertical = 8.dp),
            inputType = KeyboardType.Number,
            imeAction = ImeAction.Done,
            trailingIcon = {
                UnitToggle(
                    stringResource(R.string.profile_height_metric_unit),
                    {
                        clickWithTracking("heightCmToggle")
                        stateHolder.toggleMetric()
                    },
                )
            },
        )
    } else {
        SideBySide(
            modifier = Modifier.padding(vertical = 8.dp),
            columns = *arrayOf(
                {
                    // The feet field uses ImeAction.Next, so the keyboard moves on to the inches
                    // field, which ends with Done.
                    InputField<Int?>(
                        label = stringResource(R.string.profile_input_label_height),
                        value = stateHolder.heightUiState.displayHeightFeet ?: "",
                        onValueChange = {
                            feet = it
                            stateHolder.heightUiState.setHeightImperial(it, inches)
                        },
                        inputFormatter = IntFormatter,
                        inputType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        trailingIcon = {
                            UnitToggle(
                                stringResource(R.string.profile_height_imperial_unit_1),
                                {
                                    clickWithTracking("heightFtToggle")
                                    stateHolder.toggleMetric()
                                },
                            )
                        },
                    )
                },
                {
                    InputField<Int?>(
                        value = stateHolder.heightUiState.displayHeightInches ?: "",
                        onValueChange = {
                            inches = it
                            stateHolder.heightUiState.setHeightImperial(feet, it)
                        },
                        inputFormatter = IntFormatter,
                        inputType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                        trailingIcon = {
                            UnitToggle(
                                stringResource(R.string.profile_height_imperial_unit_2),
                                {
                                    clickWithTracking("heightInToggle")
                                    stateHolder.toggleMetric()
                                },
                            )
                        },
                    )
                },
            ),
        )
    }

    // The error carries a message resource, a list of limits and a parallel list of unit
    // resources, where units[index] labels limits[index]. For example, limits [100, 250] with
    // units [cm, cm] build "100 cm 250 cm ", which is trimmed and passed as the single format
    // argument of message. units must be at least as long as limits, or the indexing fails.
    stateHolder.heightUiState.errorMessage?.let { (message, limits, units) ->
        ErrorText(
            stringResource(
                message,
                StringBuilder().apply {
                    // Build a string of limits like <num> <unit> <num> <unit>
                    limits.forEachIndexed { index, limit ->
                        append("$limit ${stringResource(units[index])} ")
                    }
                }
                    .toString()
                    .trim(),
            )
        )
    }
}

/**
 * Creates a group of input fields that open bottom sheets for selection.
 *
 * @param[focusManager] A FocusManager object used to clear focus when an input
 *  field is clicked, so that the click doesn't open the keyboard.
 *
 * @param[stateHolder] A UiState object for the BottomSheets
 */
@Composable
private fun BottomSheetInputsGroup(
    stateHolder: ProfileUiState,
    focusManager: FocusManager,
    enterInfo: (InfoType) -> Unit) {

    // Date Input
    BottomSheetInput(
        stringResource(R.string.profile_input_label_birthdate),
        stateHolder.dateUiState.getDisplayDate(true),
        focusManager,
        errorMessage =
            stateHolder.dateUiState.getErrorMessage()?.let { stringResource(it.messageRes, it.limit) },
        onClick = {
            clickWithTracking("inputBirthdate")
            enterInfo(InfoType.DATE_OF_BIRTH)
        },
    )

    // Sex Input
    BottomSheetInput(
        stringResource(R.string.profile_input_label_sex),
        stateHolder.sexUiState.displaySex?.let { stringResource(it) } ?: "",
        focusManager,
        errorMessage =
            stateHolder.sexUiState.errorMessage?.let { stringResource(it) },
        onClick = {
            clickWithTracking("inputSex")
            enterInfo(InfoType.SEX)
        },
    )

    // Ethnicity Input
    BottomSheetInput(
        stringResource(R.string.profile_input_label_ethnicity),
        stateHolder.ethnicityUiState.ethnicity,
        focusManager,
        errorMessage =
            stateHolder.ethnicityUiState.errorMessage?.let { stringResource(it) },
        onClick = {
            clickWithTracking("inputEthnicity")
            enterInfo(InfoType.ETHNICITY)
        },
    )
}

/**
 * The label gains a tag when the temperature came from the device, and the shown value has the
 * degree indicator appended.
 */
@Composable
private fun TemperatureInputGroup(
    stateHolder: ProfileUiState,
    focusManager: FocusManager,
    enterInfo: (InfoType) -> Unit) {
    BottomSheetInput(
        stringResource(R.string.profile_input_label_air_temp) +
            if (stateHolder.airTempUiState.isFromDevice) {
                " " + stringResource(R.string.profile_input_label_air_temp_tag)
            } else {
                ""
            },
        stateHolder.airTempUiState.displayAirTemp + stringResource(R.string.temp_degree_indicator),
        focusManager,
        errorMessage =
            (stateHolder.airTempUiState.getErrorMessage())?.let {
                // Formats the message resource in first with the limit in second and the full name
                // of the current unit.
                stringResource(
                    it.first,
                    it.second,
                    stringResource(stateHolder.airTempUiState.displayUnitFull)
                )
            },
        trailingIcon = {
            UnitToggle(
                stringResource(stateHolder.airTempUiState.displayUnitShort),
                {
                    clickWithTracking("tempToggle")
                    // This is the same toggleMetric used by the height fields, so changing the
                    // temperature unit also flips height between metric and imperial.
                    stateHolder.toggleMetric()
                },
            )
        },
    ) {
        // This trailing lambda is the onClick, which opens the air temperature sheet.
        clickWithTracking("inputAirTemp")
        enterInfo(InfoType.AIR_TEMPERATURE)
    }
}

/**
 * @param label the text above the input field
 * @param value the text in the input field
 */
@Composable
private fun BottomSheetInput(
    label: String,
    value: String,
    focusManager: FocusManager,
    errorMessage: String? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The whole field is made clickable, and focus is cleared before onClick, so a height field
    // that still has focus gives it up before the bottom sheet opens.
    val updatedModifier =
        Modifier
            .padding(vertical = 8.dp)
            .clickable {
                focusManager.clearFocus()
                onClick()
            }
    InputText(value, updatedModifier, label, false, errorMessage = errorMessage, trailingIcon = trailingIcon)
}

/**
 * Outlined button shown as a field's trailing icon, with text naming the current unit.
 */
@Composable
private fun UnitToggle(text: String, onClick: () -> Unit) {
    // RoundedCornerShape(50) is a percentage of the button's size, which gives fully rounded,
    // pill-shaped ends.
    OutlinedButton(onClick = onClick, shape = RoundedCornerShape(50)) {
        Text(text, color = AppTheme.colors.textOnBackground, style = AppTheme.typography.textNormal12)
    }
}
