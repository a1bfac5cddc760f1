/*
 * Shows a birthdate picker as a panel with rounded top corners, holding a title, a platform
 * DatePicker embedded through AndroidView, and a confirm button. The picker starts at the view
 * model's stored date and is limited to dates from 1 January 1900 up to the current moment. Each
 * date the user moves to is sent straight to the view model as an ISO string. As a result, the
 * button and system back only call back() and never commit a value themselves.
 */
package com.callefen.hub.verify

import android.view.LayoutInflater
import android.widget.DatePicker
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.common.util.fromIsoShortToDate
import com.callefen.hub.R
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton
import java.time.LocalDate
import java.util.Calendar

@Composable
fun BirthdateDialog(viewModel: HubUserValidationUiViewModel) {
    // System back makes the same back() call as the OK button, so both exits behave alike.
    BackHandler {
        viewModel.back()
    }
    val layoutRes = R.layout.datepicker
    ConstraintLayout(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .fillMaxWidth()
    ) {
        val (filterContainer, picker, btn) = createRefs()

        Text(
            text = stringResource(id = R.string.date_of_birth_hub),
            modifier = Modifier
                .constrainAs(filterContainer) {
                    this.top.linkTo(parent.top, margin = 20.dp)
                    this.start.linkTo(parent.start, margin = 20.dp)
                    this.bottom.linkTo(picker.top, margin = 10.dp)
                    this.end.linkTo(parent.end, margin = 20.dp)
                    width = Dimension.fillToConstraints
                }
                .fillMaxWidth(),
            style = AppTheme.typography.h5.bold,
            textAlign = TextAlign.Center
        )
        // maxDate is read from the calendar before that same calendar is rewound to 1 January 1900
        // (month 0) for minDate and then set to the stored date, so this order matters. The
        // factory runs only when the view is created and there is no update block, so later
        // changes to the stored date do not move the picker.
        AndroidView(factory = { context ->

            val view = LayoutInflater.from(context).inflate(layoutRes, null)
            val datePicker = view.findViewById<DatePicker>(R.id.birthdate_datePicker)
            val calendar = Calendar.getInstance()
            datePicker.maxDate = calendar.timeInMillis
            calendar.set(Calendar.YEAR, 1900)
            calendar.set(Calendar.MONTH, 0)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            datePicker.minDate = calendar.timeInMillis
            calendar.time = viewModel.getDate().fromIsoShortToDate()
            datePicker.updateDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePicker.setOnDateChangedListener { _, year, monthOfYear, dayOfMonth ->
                val dateNew = LocalDate.now()
                    .withMonth(monthOfYear + 1)
                    .withYear(year)
                    .withDayOfMonth(dayOfMonth)
                // The picker's month is zero-based, hence the +1. Setting the month before the day
                // means today's 31st is first clamped (to 28 or 29 for February) and then replaced
                // by the picked day. toString gives yyyy-MM-dd.
                viewModel.onChangeUserBOD(dateNew.toString())
            }
            return@AndroidView view
        }, modifier = Modifier
            .constrainAs(picker) {
                this.bottom.linkTo(btn.top, margin = 25.dp)
                this.start.linkTo(parent.start)
                this.end.linkTo(parent.end)
            }
            .fillMaxWidth())

        // This only navigates back, because the chosen date was already reported on each change.
        PrimaryButton(
            onClick = { viewModel.back() },
            modifier = Modifier
                .constrainAs(btn) {
                    this.bottom.linkTo(parent.bottom, margin = 45.dp)
                    this.start.linkTo(parent.start)
                    this.end.linkTo(parent.end)
                }
                .width(200.dp),
            loading = false
        ) {
            Text(text = stringResource(id = android.R.string.ok))
        }
    }
}
