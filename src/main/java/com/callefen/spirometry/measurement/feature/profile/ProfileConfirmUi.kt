/*
 * Shows a profile confirmation screen in Jetpack Compose where the user checks stored details
 * before a measurement. ProfileConfirmUi reads state, flags and callbacks from the view model and
 * passes them to ProfileConfirmContent. That content stacks height, birth date, sex, ethnicity and
 * air temperature groups, and each group formats its values and optional error into a DataRow.
 * Errors arrive as string resource ids plus arguments and are turned into text here. Back
 * navigation goes through a remembered ConfirmBackDialog, and confirming may first pass through a
 * warning dialog.
 */
package com.callefen.spirometry.measurement.feature.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.analytics.clickableWithTracking
import com.callefen.spirometry.measurement.feature.common.ConfirmBackDialog
import com.callefen.spirometry.measurement.feature.common.ConfirmsBackNav
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.utils.ui.BodyText
import com.callefen.spirometry.measurement.utils.ui.ClickableText
import com.callefen.spirometry.measurement.utils.ui.ErrorText
import com.callefen.spirometry.measurement.utils.ui.LabelText
import com.callefen.spirometry.measurement.utils.ui.LargeText
import com.callefen.spirometry.measurement.utils.ui.PrimaryButton

@Composable
fun ProfileConfirmUi(viewModel: ProfileConfirmViewModel) {
    val stateHolder = viewModel.stateHolder
    // remember keeps one dialog object and its backHandler across recompositions instead of
    // building a new one on each pass.
    val exitDialog = remember { ConfirmBackDialog(viewModel, R.string.profile_abort_dialog_text) }

    // Arguments are positional, so their order must match the parameter list;
    // displayEthnicityAsRace lands in showRace, after the four callbacks.
    ProfileConfirmContent(
        stateHolder,
        viewModel.canEditProfile,
        viewModel.showFullDate,
        exitDialog.backHandler,
        viewModel::onWrongInfo,
        viewModel::editTemp,
        confirmAction(viewModel),
        viewModel.displayEthnicityAsRace,
        viewModel.showWrongInfoButton
    )
}

// Confirms directly, or first shows a warning dialog that confirms on accept.
@Composable
private fun confirmAction(viewModel: ProfileConfirmViewModel) =
    if (viewModel.showExhaleMouthpieceWarning) {
        // The adapter and dialog are built once, so the handler returned below stays the same
        // object across recompositions.
        remember {
            // Adapts the view model to ConfirmsBackNav so the back-confirmation dialog can act as
            // a confirm warning; only accepting does anything, by calling confirm.
            val confirm = object : ConfirmsBackNav {
                override fun onBackConfirm() {
                    viewModel.confirm()
                }

                // Left empty so that opening or dismissing the warning neither navigates nor
                // confirms.
                override fun onBack() { }

                override fun onBackCancel() { }
            }

            // The breath-in message and the two resource ids are passed to ConfirmBackDialog,
            // which defines what each position means.
            val confirmDialog =
                ConfirmBackDialog(
                    confirm,
                    R.string.session_message_do_full_breath_in_before,
                    R.string.hold_up,
                    null,
                    android.R.string.ok
                )

            // The confirm button receives this dialog's backHandler, so a tap opens the warning
            // rather than confirming at once.
            confirmDialog
        }.backHandler
    } else {
        // Without the warning, the button calls confirm directly.
        viewModel::confirm
    }

/**
 * The callbacks default to empty lambdas, so any callback left out makes its control do nothing.
 */
@Composable
private fun ProfileConfirmContent(
    state: ProfileUiState,
    canEditProfile: Boolean,
    showFullDate: Boolean,
    exit: () -> Unit = {},
    onWrongInfo: () -> Unit = {},
    onEditTemp: () -> Unit = {},
    confirm: () -> Unit = {},
    showRace: Boolean,
    showWrongInfoButton: Boolean = true
) {
    SpirometryScaffoldTop(
        R.string.confirm_your_information,
        true,
        exit
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                BodyText(text = stringResource(id = R.string.profile_prompt_confirm))

                HeightDataGroup(state)
                ProfileDataGroup(state, showFullDate, showRace)
                // Passes the negation of canEditProfile, so the temperature edit icon appears
                // exactly when the profile cannot be edited.
                TemperatureDataGroup(state, !canEditProfile, onEditTemp)

                if (showWrongInfoButton) {
                    // clickWithTracking wraps onWrongInfo with the analytics target name
                    // "wrongInfo" before it is used as the click handler.
                    ClickableText(
                        text = stringResource(id = R.string.profile_prompt_change),
                        modifier = Modifier.padding(top = 24.dp),
                        onClick = clickWithTracking(targetName = "wrongInfo", onClick = onWrongInfo)
                    )
                }

                Spacer(modifier = Modifier.weight(1f))

                // Whether confirming is allowed comes only from state.displayStartIsEnabled; this
                // screen does no checks of its own.
                PrimaryButton(
                    text = stringResource(id = R.string.profile_button_confirm),
                    modifier = Modifier.padding(top = 24.dp, bottom = 40.dp),
                    enabled = state.displayStartIsEnabled,
                    onClick = clickWithTracking(targetName = "confirm", onClick = confirm)
                )
            }
        }
    }
}

@Composable
private fun HeightDataGroup(state: ProfileUiState) {
    // Imperial height with feet "5" and inches "10" reads "5 <unit1> 10 <unit2>". A null or empty
    // inches value drops the whole inches part, leaving "5 <unit1>".
    val value = if (state.isMetric) {
        "${state.heightUiState.displayHeightCm} " +
                stringResource(R.string.profile_height_metric_unit)
    } else {
        "${state.heightUiState.displayHeightFeet} " +
                stringResource(R.string.profile_height_imperial_unit_1) +
                if (!state.heightUiState.displayHeightInches.isNullOrEmpty()) {
                    " ${state.heightUiState.displayHeightInches} " +
                            stringResource(R.string.profile_height_imperial_unit_2)
                } else {
                    ""
                }
    }

    // The error is destructured into a message id, a list of numbers and a list of unit ids. The
    // two lists are read by the same index, so units must have at least as many entries as
    // properties.
    val error = state.heightUiState.errorMessage?.let { (message, properties, units) ->
        val valuesString = buildString {
            properties.forEachIndexed { index, number ->
                append("$number ${stringResource(units[index])} ")
            }
        }

        // With properties [100, 250] and both units cm, the built string "100 cm 250 cm " is
        // trimmed of its trailing space and passed as the single format argument.
        stringResource(id = message, valuesString.trim())
    }

    DataRow(
        label = stringResource(R.string.profile_input_label_height),
        icon = painterResource(R.drawable.ic_icon_height),
        iconDescription = "height",
        text = value,
        errorMessage = error
    )
}

@Composable
private fun ProfileDataGroup(state: ProfileUiState, showDayOfBirth: Boolean, showRace: Boolean) {
    // getErrorMessage yields a message id and a year, and the year fills the message's format
    // argument.
    val dateOfBirthError =
        state.dateUiState.getErrorMessage()?.let { (message, thresholdYear) ->
            stringResource(id = message, thresholdYear)
        }

    // showDayOfBirth decides whether getDisplayDate includes the day; it receives the view model's
    // showFullDate flag.
    DataRow(
        label = stringResource(R.string.profile_input_label_birthdate),
        icon = painterResource(id = R.drawable.ic_icon_birthdate),
        iconDescription = "date of birth",
        text = state.dateUiState.getDisplayDate(showDayOfBirth),
        errorMessage = dateOfBirthError
    )

    // A null message id means no error, so no error text is drawn.
    val sexError = state.sexUiState.errorMessage?.let { stringResource(id = it) }

    DataRow(
        label = stringResource(R.string.profile_input_label_sex),
        icon = painterResource(id = R.drawable.ic_icon_sex),
        iconDescription = "sex",
        text = state.sexUiState.displaySex?.let { stringResource(id = it) } ?: "",
        errorMessage = sexError
    )

    val ethnicityError = state.ethnicityUiState.errorMessage?.let { stringResource(id = it) }

    // Only the label changes between race and ethnicity; the icon, text and error are the same.
    DataRow(
        label = if (showRace) {
            stringResource(id = R.string.profile_input_label_race)
        } else {
            stringResource(R.string.profile_input_label_ethnicity)
        },
        icon = painterResource(id = R.drawable.ic_icon_ethnicity),
        iconDescription = "ethnicity",
        text = state.ethnicityUiState.ethnicity,
        errorMessage = ethnicityError
    )
}

@Composable
private fun TemperatureDataGroup(state: ProfileUiState, showEditTemp: Boolean, edit: () -> Unit) {
    val degreeIndicator = stringResource(R.string.temp_degree_indicator)

    // The pair's first value is the message id and its second the first format argument; the full
    // unit name fills the second argument.
    val airTempError = state.airTempUiState.getErrorMessage()?.let {
        val displayUnit = stringResource(state.airTempUiState.displayUnitFull)
        stringResource(
            it.first,
            it.second, displayUnit
        )
    }

    // A tag is added to the label when the temperature came from the device. The value reads like
    // "21<degree> <short unit>".
    DataRow(
        label = stringResource(R.string.profile_input_label_air_temp) +
                if (state.airTempUiState.isFromDevice) {
                    " ${stringResource(R.string.profile_input_label_air_temp_tag)}"
                } else {
                    ""
                },
        icon = painterResource(id = R.drawable.ic_icon_airtemp),
        iconDescription = "air temperature",
        text = "${state.airTempUiState.displayAirTemp}$degreeIndicator " +
                stringResource(state.airTempUiState.displayUnitShort),
        errorMessage = airTempError
    ) {
        // The lambda is always passed as trailingIcon, so DataRow always reserves the 24dp gap
        // even when no icon is drawn.
        if (showEditTemp) {
            Icon(
                painter = painterResource(id = R.drawable.ic_icon_edit),
                contentDescription = "edit",
                tint = AppTheme.colors.primary,
                modifier = Modifier.clickableWithTracking(
                    targetName = "editTemp",
                    click = edit
                )
            )
        }
    }
}

/**
 * Draws a label, then an icon and value row, then optional error text. Any non-null errorMessage
 * puts both the label and the value into their error style.
 */
@Composable
private fun DataRow(
    label: String,
    icon: Painter,
    iconDescription: String,
    text: String,
    errorMessage: String? = null,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    LabelText(
        text = label,
        modifier = Modifier.padding(top = 24.dp, bottom = 4.dp),
        isError = errorMessage != null
    )

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = icon,
            contentDescription = iconDescription,
            tint = AppTheme.colors.primary
        )
        Spacer(modifier = Modifier.width(8.dp))
        LargeText(text = text, isError = errorMessage != null)

        // The extra spacer and slot appear only when a trailing composable is supplied.
        if (trailingIcon != null) {
            Spacer(modifier = Modifier.width(24.dp))
            trailingIcon()
        }
    }

    // The error text sits below the row and appears only when a message exists.
    if (errorMessage != null) {
        ErrorText(text = errorMessage)
    }
}
