/*
 * Renders a screen for entering vital readings by hand and passes every user action back to a
 * ManualDataViewModel. NewManualDataUi collects the view model's UiModel as state and hands the
 * view model's methods down through ManualDataContent to ManualDataEntry. ManualDataEntry formats
 * each reading and draws a row per reading, then a notes field and a save button. A reading row
 * either calls navigate with a PatientData kind to edit it or calls resetSelectedData to clear it.
 * The time row opens a date picker followed by a time picker from makeDateSelector, which reports
 * the combined moment through updateTime.
 */
package com.callefen.action.manual

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.action.manual.model.ManualData
import com.callefen.action.patientdata.model.PatientData
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.datadog.An
import com.callefen.common.util.VisibleDateFormats
import com.callefen.home.R
import com.callefen.shared.widget.TextFieldWithMax
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun NewManualDataUi(manualDataViewModel: ManualDataViewModel) {

    // The system back press and the toolbar close icon both run this one lambda, so both leave the
    // screen through close.
    val onDonePressed: () -> Unit = {
        manualDataViewModel.close()
    }
    // The back press is intercepted so that it goes through close instead of the default back
    // handling.
    BackHandler(
        onBack = onDonePressed
    )

    // An empty UiModel is shown until stateUI emits; each later emission recomposes the screen
    // with the new model.
    val model by manualDataViewModel.stateUI.collectAsState(initial = ManualDataViewModel.UiModel())

    // A scrolling parent measures its child with unbounded height, so ManualDataContent fixes its
    // own height to the screen height.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // View-model methods are passed as references so the composables below only see plain
        // callbacks.
        ManualDataContent(
            model,
            back = onDonePressed,
            save = manualDataViewModel::saveManualData,
            navigate = manualDataViewModel::navigate,
            updateTime = manualDataViewModel::updateTime,
            updateNotes = manualDataViewModel::updateNotes,
            resetSelectedData = manualDataViewModel::resetSelectedData
        )
    }
}

/**
 * Draws the toolbar above the entry form inside a box as tall as the screen.
 */
@Composable
private fun ManualDataContent(
    state: ManualDataViewModel.UiModel,
    back: () -> Unit,
    save: () -> Unit,
    navigate: (PatientData) -> Unit,
    updateTime: (Date) -> Unit,
    updateNotes: (String) -> Unit,
    resetSelectedData:(PatientData) -> Unit
) {
    // This screen height in dp bounds the layout inside the scrolling column. Without a finite
    // height, the weighted Spacer in ManualDataEntry could not push the notes and save button
    // toward the bottom.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    ConstraintLayout(
        modifier = Modifier.height(screenHeightDp.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Toolbar(back = back)
            ManualDataEntry(
                state,
                save = save,
                navigate = navigate,
                updateTime = updateTime,
                updateNotes = updateNotes,
                resetSelectedData = resetSelectedData
            )
        }
    }
}

/**
 * Shows a close icon that runs back, followed by the screen title.
 */
@Composable
private fun Toolbar(
    back: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The interaction source is remembered so it survives recomposition. The unbounded ripple
        // draws past the 25dp icon bounds.
        Image(
            painter = painterResource(com.callefen.common.ui.R.drawable.ic_close_blue),
            contentDescription = stringResource(com.callefen.translation.R.string.back),
            modifier = Modifier
                .padding(start = 20.dp)
                .size(25.dp)
                .clickable(
                    onClick = An.click("back", back),
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false)
                )
        )
        // The title is padded 16dp from the icon and centred vertically against it.
        Text(
            text = stringResource(com.callefen.translation.R.string.menu_title_manual_data),
            modifier = Modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = AppTheme.typographyLibrary.h4.med
        )
    }
}

/**
 * This is declared on ColumnScope so that Spacer can use Modifier.weight inside the caller's
 * Column.
 */
@Composable
private fun ColumnScope.ManualDataEntry(
    state: ManualDataViewModel.UiModel,
    save: () -> Unit,
    navigate: (PatientData) -> Unit,
    updateTime: (Date) -> Unit,
    updateNotes: (String) -> Unit,
    resetSelectedData:(PatientData) -> Unit
) {

    // The pattern keeps at most one fraction digit and drops a trailing zero: 36.0 shows as "36"
    // and 36.57 as "36.6". The decimal separator follows the default locale, so a German locale
    // gives "36,6".
    val decimalFormat = DecimalFormat("###.#", DecimalFormatSymbols(Locale.getDefault()))

    // The reading is present only when the Celsius value is non-null. The unit flag then picks
    // either the Celsius value with the metric pattern or the Fahrenheit value with the imperial
    // pattern.
    val temperature = state.manualData.temperatureInCelsius?.let {
        if (state.manualData.temperatureUnitsTypeMetric) {
            stringResource(com.callefen.translation.R.string.temperature_format).format(decimalFormat.format(state.manualData.temperatureInCelsius))
        } else {
            stringResource(com.callefen.translation.R.string.temperature_format_imperial).format(decimalFormat.format(state.manualData.temperatureInFahrenheit))
        }
    }

    // This follows the same rule as temperature: presence depends on the kilogram value, and the
    // unit flag picks between kilograms and pounds.
    val weight = state.manualData.weightInKg?.let {
        if (state.manualData.weightUnitsTypeMetric) {
            stringResource(com.callefen.translation.R.string.weight_format).format(decimalFormat.format(state.manualData.weightInKg))
        } else {
            stringResource(com.callefen.translation.R.string.weight_format_imperial).format(decimalFormat.format(state.manualData.weightInLb))
        }
    }

    // Each display string stays null when its reading is null, and the row receives an empty
    // string instead.
    val heartRate = state.manualData.heartRate?.let {
        stringResource(com.callefen.translation.R.string.bpm_format).format(it)
    }

    val units = stringResource(com.callefen.translation.R.string.blood_pressure_units)
    // For systolic 120 and diastolic 80 this builds "120 / 80" followed by two spaces and the
    // localized units.
    val bpValue = state.manualData.bloodPressure?.let {
        "${it.bpSystolic} / ${it.bpDiastolic}  $units"
    }

    val oximetry = state.manualData.spo?.let {
        stringResource(com.callefen.translation.R.string.spo_format).format(it)
    }
    val timeValue = VisibleDateFormats.format(state.manualData.date, true)
    val context = LocalContext.current
    // A new dialog object is built on every recomposition. The time row's click shows the one from
    // the most recent composition.
    val datePickerDialog = makeDateSelector(context, updateTime)

    // This row passes enteredData and timeRow as true, so its trailing icon is the chevron and
    // both tap areas call editAction, which opens the date picker.
    ManualDataRow(
        com.callefen.common.ui.R.drawable.ic_period_start,
        stringResource(com.callefen.translation.R.string.time),
        timeValue,
        "time",
        enteredData = true,
        timeRow = true,
        editAction = {
            datePickerDialog.show()
        }
    )
    LineDivider()

    // The icon is the inactive variant while no SpO2 reading exists. The fifth argument is true in
    // that case, which makes the trailing icon the add icon instead of delete.
    val oximetryIcon = if (state.manualData.spo == null) R.drawable.ic_md_spo2_inactive else R.drawable.ic_md_spo2_active
    // Tapping the row opens the SpO2 editor. Tapping the trailing delete icon of a filled row
    // clears the reading.
    ManualDataRow(
        oximetryIcon,
        stringResource(id = com.callefen.translation.R.string.test_spo2_short),
        oximetry ?: "",
        "spo2",
        state.manualData.spo == null,
        editAction = {
            navigate(PatientData.Spo2)
        },
        resetAction = {
            resetSelectedData(PatientData.Spo2)
        }
    )
    LineDivider()

    // Temperature uses the Celsius field as its presence test, both for the icon and for the
    // add-or-delete choice.
    val temperatureIcon = if (state.manualData.temperatureInCelsius == null) R.drawable.ic_md_temperature_inactive else R.drawable.ic_md_temperaure_active
    ManualDataRow(
        temperatureIcon,
        stringResource(com.callefen.translation.R.string.temperature),
        temperature ?: "",
        "bodyTemperature",
        state.manualData.temperatureInCelsius == null,
        editAction = {
            navigate(PatientData.BodyTemperature)
        },
        resetAction = {
            resetSelectedData(PatientData.BodyTemperature)
        }
    )
    LineDivider()

    // Weight uses the kilogram field as its presence test.
    val weightIcon = if (state.manualData.weightInKg == null) R.drawable.ic_md_weight_inactive else R.drawable.ic_md_weight_active
    ManualDataRow(
        weightIcon,
        stringResource(com.callefen.translation.R.string.weight),
        weight ?: "",
        "weight",
        state.manualData.weightInKg == null,
        editAction = {
            navigate(PatientData.Weight)
        },
        resetAction = {
            resetSelectedData(PatientData.Weight)
        }
    )
    LineDivider()

    // Blood pressure is present when the bloodPressure object is non-null.
    val bloodPressureIcon = if (state.manualData.bloodPressure == null) R.drawable.ic_md_blood_pressure_inactive else R.drawable.ic_md_blood_pressure_active
    ManualDataRow(
        bloodPressureIcon,
        stringResource(com.callefen.translation.R.string.blood_pressure),
        bpValue ?: "",
        "bloodPressure",
        state.manualData.bloodPressure == null,
        editAction = {
            navigate(PatientData.BloodPressure)
        },
        resetAction = {
            resetSelectedData(PatientData.BloodPressure)
        }
    )
    LineDivider()

    // Heart rate follows the same null-based pattern as the rows above.
    val heartRateIcon = if (state.manualData.heartRate == null) R.drawable.ic_md_heart_rate_inactive else R.drawable.ic_md_heart_rate_active
    ManualDataRow(
        heartRateIcon,
        stringResource(com.callefen.translation.R.string.heart_rate),
        heartRate ?: "",
        "heartRate",
        state.manualData.heartRate == null,
        editAction = {
            navigate(PatientData.HeartRate)
        },
        resetAction = {
            resetSelectedData(PatientData.HeartRate)
        }
    )
    LineDivider()
    // The Spacer takes the height left over inside the screen-height column, pushing the notes box
    // to the bottom.
    Spacer(Modifier.weight(1f))

    // The notes field and save button are stacked in one Box. The button sits at the bottom
    // centre, inside the 80dp bottom padding of the text field.
    Box(
        modifier = Modifier
            .padding(start = 25.dp, end = 25.dp, bottom = 24.dp, top = 5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Null notes are shown as an empty field. Input is limited to 4096 characters, and each
        // edit goes straight to updateNotes.
        TextFieldWithMax(
            modifier = Modifier
                .padding(start = 10.dp, bottom = 80.dp),
            hint = stringResource(com.callefen.translation.R.string.add_notes),
            state.manualData.notes ?: "",
            maxLength = 1024 * 4,
            false,
            onEdit = {
                updateNotes(it)
            })
        // The button's enabled state comes from manualData.enabled and its loading state from the
        // UiModel.
        PrimaryButton(
            enabled = state.manualData.enabled,
            loading = state.loading,
            onClick = An.click("save", save),
            modifier = Modifier
                .width(240.dp)
                .align(Alignment.BottomCenter)
        ) {
            Text(text = stringResource(com.callefen.translation.R.string.save))
        }
    }
}

/**
 * Builds a date picker whose confirmation opens a time picker; only confirming both calls
 * updateTime. Cancelling either dialog leaves the stored time unchanged.
 */
private fun makeDateSelector(context: Context, updateTime: (Date) -> Unit): DatePickerDialog {
    // This calendar is read once when the dialog is built and supplies the starting date and time
    // for both pickers.
    val calendar = Calendar.getInstance()
    // The time picker uses a 24-hour or 12-hour clock to match the device setting.
    val is24 = DateFormat.is24HourFormat(context)
    val dialog = DatePickerDialog(
        context, { _, year, month, dayOfMonth ->
            TimePickerDialog(context, { _, hour, minute ->
                val cal = Calendar.getInstance().apply {
                    set(year, month, dayOfMonth, hour, minute)
                }
                // A moment in the future is clamped to now
                val pickedDateTime = if (cal.time > Calendar.getInstance().time) {
                    Calendar.getInstance()
                } else cal

                // A time picked later today, such as 23:00 picked at 14:00, arrives here as the
                // current moment instead.
                updateTime(pickedDateTime.time)
            },
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                is24
            ).show()
        },
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH],
        calendar[Calendar.DAY_OF_MONTH]
    )
    // This blocks days after today. A future hour on today's date is handled by the clamp inside
    // the time callback.
    dialog.datePicker.maxDate = Calendar.getInstance().time.time

    return dialog
}


/**
 * Draws a 1dp divider inset 25dp on each side, placed between rows.
 */
@Composable
private fun LineDivider() {
    Divider(
        modifier = Modifier
            .padding(start = 25.dp, end = 25.dp),
        color = AppTheme.colors.colorDividerLine,
        thickness = 1.dp
    )
}

/**
 * Draws one tappable row with an icon, a title and a value, plus a trailing icon button whose
 * action depends on timeRow and whether value is empty.
 */
@Composable
private fun ManualDataRow(
    @DrawableRes icon: Int,
    title: String,
    value: String,
    kind: String = "",
    enteredData: Boolean,
    timeRow: Boolean = false,
    editAction: () -> Unit = {},
    resetAction: () -> Unit = {}
) {
    ConstraintLayout(
        modifier = Modifier.run {
            // run makes Modifier the receiver, so this chain starts from the empty Modifier.
            fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 28.dp, end = 28.dp)
        },
    ) {
        val (dataAction, iconButton) = createRefs()
        // The main area spans from the parent start to the start of the trailing button.
        // fillToConstraints makes its width match that span.
        Box(
            modifier = Modifier
                .constrainAs(ref = dataAction, constrainBlock = {
                    start.linkTo(parent.start)
                    end.linkTo(iconButton.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                })
                .clickable(onClick = An.click(kind, editAction))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 20.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The title doubles as the icon's content description.
                Image(
                    painter = painterResource(icon),
                    contentDescription = title,
                    modifier = Modifier
                        .size(24.dp)
                )
                // The title stays on one line and is cut with an ellipsis when space runs out.
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp),
                    color = AppTheme.colors.colorBlack,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typographyLibrary.h5.med
                )
                // The value is the only weighted child in the Row, so it takes all the width left
                // after the icon and title, whatever the 0.5 factor. Its text is aligned to the
                // end of that space.
                Text(
                    text = value,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .weight(0.5f),
                    color = AppTheme.colors.colorBlack,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typographyLibrary.body1.reg
                )
            }
        }
        // The trailing button is pinned to the parent end and centred vertically against the main
        // area.
        Box(
            modifier = Modifier
                .constrainAs(ref = iconButton, constrainBlock = {
                    end.linkTo(parent.end)
                    top.linkTo(dataAction.top)
                    bottom.linkTo(dataAction.bottom)
                })
                .clickable(onClick = An.click("delete") {
                    // Time rows and empty rows open the editor, filled rows are cleared
                    if (timeRow || value.isEmpty()) {
                        editAction()
                    } else {
                        resetAction()
                    }
                })
        ) {
            // The chevron is chosen for the time row first. Any other row shows add when
            // enteredData is true and delete otherwise.
            val drawable = if (timeRow) {
                painterResource(R.drawable.ic_md_chevro_right)
            } else if (enteredData) {
                painterResource(R.drawable.ic_md_add)
            } else {
                painterResource(R.drawable.ic_md_delete)
            }
            Image(
                painter = drawable,
                contentDescription = stringResource(com.callefen.translation.R.string.next),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 10.dp, end = 10.dp, top = 7.dp, bottom = 5.dp)
                    .size(20.dp)
            )
        }
    }
}

/**
 * Previews two sample rows, each followed by a divider, with an English locale.
 */
@Preview(
    showBackground = true,
    locale = "en",
    wallpaper = Wallpapers.NONE
)
@Composable
private fun PreviewManualDataRows() {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ManualDataRow(
            com.callefen.common.ui.R.drawable.ic_period_start,
            stringResource(com.callefen.translation.R.string.time),
            "Value",
            enteredData = true
        )
        LineDivider()

        ManualDataRow(
            com.callefen.home.R.drawable.ic_oximetry_active,
            stringResource(id = com.callefen.translation.R.string.test_spo2_short),
            "Spo2",
            enteredData = true
        )
        LineDivider()
    }
}

/**
 * Renders the whole screen with a default UiModel and no-op callbacks, followed by the same two
 * sample rows.
 */
@Preview
@Composable
private fun PreviewManualData() {
    ManualDataContent(
        state = ManualDataViewModel.UiModel(),
        back = {},
        save = {},
        navigate = {},
        updateTime = {},
        updateNotes = {},
        resetSelectedData = {}
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ManualDataRow(
            com.callefen.common.ui.R.drawable.ic_period_start,
            stringResource(com.callefen.translation.R.string.time),
            "Value",
            enteredData = true
        )
        LineDivider()

        ManualDataRow(
            com.callefen.home.R.drawable.ic_oximetry_active,
            stringResource(id = com.callefen.translation.R.string.test_spo2_short),
            "Spo2",
            enteredData = true
        )

        LineDivider()
    }
}

@Preview
@Composable
private fun PreviewManualDataLongNotes() {
    // The string is 2500 characters long, below the 4096-character limit, so the preview shows the
    // notes field holding long text that is not cut off.
    val longString = run {
        var string = ""
        var i = 0
        while (i < 2500) {
            string += "z"
            i++
        }
        string
    }

    ManualDataContent(
        state = ManualDataViewModel.UiModel(manualData = ManualData(notes = longString)),
        back = {},
        save = {},
        navigate = {},
        updateTime = {},
        updateNotes = {},
        resetSelectedData = {}
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ManualDataRow(
            com.callefen.common.ui.R.drawable.ic_period_start,
            stringResource(com.callefen.translation.R.string.time),
            "Value",
            enteredData = true
        )
        LineDivider()

        ManualDataRow(
            com.callefen.home.R.drawable.ic_oximetry_active,
            stringResource(id = com.callefen.translation.R.string.test_spo2_short),
            "Spo2",
            enteredData = true
        )

        LineDivider()
    }
}
