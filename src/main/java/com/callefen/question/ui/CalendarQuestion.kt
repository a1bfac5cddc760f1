/*
 * Renders a tappable date-question row and a month-grid date picker dialog with Jetpack Compose.
 * The public overlay turns a Date and an optional Validation.Calendar into DayOfYear bounds and a
 * set of blocked dates, then passes them to the private overlay. The private overlay keeps the
 * viewed month and the selected day in remembered state and rebuilds the whole grid from that
 * state on every recomposition. changeMonth moves the viewed month, and day taps write the
 * selection. calculateHighlight and dateOutOfBounds decide how each cell looks and whether its tap
 * counts. The dialog reports its result only through onDismiss: a Date on Select, or null on
 * cancel, back, an outside tap or a blocked selection.
 */
package com.callefen.question.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.callefen.question.R
import com.callefen.question.model.Validation
import com.callefen.question.ui.line.BottomLine
import com.callefen.question.ui.line.LineContent
import com.callefen.question.ui.line.LineQuestionHolder
import com.callefen.question.ui.line.SkipTextData
import com.callefen.shared.theme.AppTheme
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale

/**
 * Shows the question label with the chosen date formatted as day, short month and year in the
 * default locale, or a null value when no date is set, and forwards taps to selectDay. The chevron
 * icon is passed positionally as the third argument of LineContent.
 */
@Composable
fun CalendarBackground(
    label: String = "",
    date: Date? = null,
    skipTextData: SkipTextData? = null,
    selectDay: () -> Unit
) {
    LineQuestionHolder(Modifier, true, skipTextData, selectDay) {
        LineContent(
            label = label,
            value = date?.let { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(it) },
            R.drawable.ic_chevron_right
        )
    }
}

/**
 * Parses the validation's minimum, maximum and blocked-out date strings into DayOfYear values and
 * opens the private overlay on the given date. A null validation gives no bounds and an empty
 * blocked set.
 */
@Composable
fun CalendarSelectionOverlay(
    date: Date,
    validation: Validation.Calendar?,
    onDismiss: (Date?) -> Unit
) {
    val cal = java.util.Calendar.getInstance()
    cal.timeInMillis = date.time
    val minDate = validation?.minimumDate?.let { DayOfYear.fromDateString(it) }
    val maxDate = validation?.maximumDate?.let { DayOfYear.fromDateString(it) }
    // Blocked strings for which DayOfYear.fromDateString returns null are dropped. The set is
    // built inside remember, so it is kept across recompositions of this composable.
    val annotatedDates by remember { derivedStateOf { validation?.blockedOutDates?.mapNotNull { DayOfYear.fromDateString(it) }.orEmpty().toSet() } }
    CalendarSelectionOverlay(
        baseDate = DayOfYear.from(date),
        annotatedDates = annotatedDates,
        minDate = minDate,
        maxDate = maxDate,
        onDismiss = onDismiss
    )
}

/**
 * Both state groups start at baseDate. The current* states hold the month being viewed and the
 * selected* states hold the picked day. They are independent, so paging through months never
 * changes the selection.
 */
@Composable
private fun CalendarSelectionOverlay(
    baseDate: DayOfYear,
    annotatedDates: Set<DayOfYear> = setOf(),
    minDate: DayOfYear? = null,
    maxDate: DayOfYear? = null,
    onDismiss: (Date?) -> Unit = {}
) {
    // Both formatters follow the default locale and are remembered, so they are not rebuilt on
    // each recomposition.
    val dataDateFormat = remember { SimpleDateFormat("EE, MMM d", Locale.getDefault()) }
    val dateFormat = remember { SimpleDateFormat("MMMM yyyy", Locale.getDefault()) }
    val currentYear = remember { mutableStateOf(baseDate.year) }
    val currentMonth = remember { mutableStateOf(baseDate.month) }
    val currentDay = remember { mutableStateOf(baseDate.day) }
    val selectedDayYear = remember { mutableStateOf(baseDate.year) }
    val selectedMonth = remember { mutableStateOf(baseDate.month) }
    val selectedDay = remember { mutableStateOf(baseDate.day) }

    // Today's date is read again on every recomposition and is used only for the today and
    // after-today styling in calculateHighlight.
    val cal = java.util.Calendar.getInstance()
    val realYear = cal.get(java.util.Calendar.YEAR)
    // java.util.Calendar months are zero-based, so one is added here to match the one-based months
    // used with DayOfYear; every cal.set call below subtracts one again.
    val realMonth = cal.get(java.util.Calendar.MONTH) + 1
    val realDay = cal.get(java.util.Calendar.DAY_OF_MONTH)
    val realDate = DayOfYear(realYear, realMonth, realDay)

    // cal still carries the current time of day, but these two Date values only feed the header
    // texts, where just the date parts are formatted. selected drives the large header, and
    // current (day 1 of the viewed month) drives the month title.
    cal.set(selectedDayYear.value, selectedMonth.value - 1, selectedDay.value)
    val selected = cal.time
    cal.set(currentYear.value, currentMonth.value - 1, 1)
    val current = cal.time

    val weekView = WeekFields.of(Locale.getDefault())
    // headerRotation lists ISO day numbers (1 = Monday to 7 = Sunday) in the locale's column
    // order. In a Sunday-first locale firstDayOfWeek.value is 7, so i = 0 gives (0 + 6) % 7 + 1 =
    // 7 and i = 1 gives 7 % 7 + 1 = 1. A Monday-first locale gives 1 to 7 unchanged.
    val headerRotation =
        (0..6)
            .map {
                ((it) + (weekView.firstDayOfWeek.value - 1)) % 7 + 1
            }

    // numDays ends the grid and serves as the last-day test for the next-month chevron.
    val yearMonth = YearMonth.of(currentYear.value, currentMonth.value)
    val numDays = yearMonth.lengthOfMonth()
    // firstDay is the ISO number of the weekday on which the viewed month starts; it is matched
    // against headerRotation to find the first filled column.
    val firstDay = yearMonth.atDay(1).dayOfWeek.get(WeekFields.ISO.dayOfWeek())

    // A back press and an outside tap both report null, the same as Cancel.
    Dialog(
        onDismissRequest = { onDismiss(null) },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(AppTheme.colors.neutral2.s100),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 24.dp)
                    .height(96.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = currentYear.value.toString(),
                    modifier = Modifier.padding(top = 16.dp),
                    color = AppTheme.colors.neutral2.s1100,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                )
                Text(
                    text = dataDateFormat.format(selected),
                    color = AppTheme.colors.neutral2.s1100,
                    fontSize = 32.sp,
                    lineHeight = 40.sp
                )
            }
            BottomLine()
            Row(
                modifier = Modifier.height(56.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The chevron is hidden with alpha 0 rather than removed, so the month title keeps
                // its place. Its click repeats the same test, so a hidden chevron does nothing.
                // With minDate on the 1st of the viewed month, minDate < DayOfYear(y, m, 1) is
                // false and paging back stops there.
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron_left),
                    contentDescription = stringResource(R.string.view_previous_month),
                    modifier = Modifier
                        .width(8.dp)
                        .height(12.dp)
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                        .alpha(if (minDate == null || minDate < DayOfYear(currentYear.value, currentMonth.value, 1)) 1f else 0f)
                        .clickable {
                            // Going back is allowed only while minDate is strictly before the
                            // first day of the viewed year/month.
                            if (minDate == null || minDate < DayOfYear(
                                    currentYear.value,
                                    currentMonth.value,
                                    1
                                )
                            ) {
                                changeMonth(currentMonth, currentYear, -1)
                            }
                        }
                )
                Text(
                    text = dateFormat.format(current),
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    color = AppTheme.colors.neutral2.s1100,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center
                )
                // This mirrors the previous-month control but tests against the last day of the
                // viewed month. With maxDate on the 31st of a viewed 31-day month, maxDate >
                // DayOfYear(y, m, 31) is false, so the chevron hides and paging forward stops.
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    contentDescription = stringResource(R.string.view_next_month),
                    modifier = Modifier
                        .width(8.dp)
                        .height(12.dp)
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                        .alpha(if (maxDate == null || maxDate > DayOfYear(currentYear.value, currentMonth.value, numDays)) 1f else 0f)
                        .clickable {
                            // Going forward is allowed only while maxDate is strictly after the
                            // last day of the viewed year/month.
                            if (maxDate == null || maxDate > DayOfYear(
                                    currentYear.value,
                                    currentMonth.value,
                                    numDays
                                )
                            ) {
                                changeMonth(currentMonth, currentYear, 1)
                            }
                        }
                )
            }
            Column(
                modifier = Modifier
                    .height(280.dp)
                    .align(Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Labels row
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The header row uses narrow standalone weekday names in the same rotated
                    // order as the grid columns.
                    for (i in 0..6) {
                        DayBox(
                            text = DayOfWeek.of(headerRotation[i])
                                .getDisplayName(TextStyle.NARROW_STANDALONE, Locale.getDefault())
                        )
                    }
                }
                // First row
                // TODO: This is a repeat of the loop code below
                var day = 1
                // day is shared by the first row and the later rows. It always holds the next date
                // to draw and is left one past the last day placed.
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    var hasStarted = false
                    for (i in 0..6) {
                        // Cells before the column whose ISO day equals firstDay stay empty, and
                        // once hasStarted is set every remaining column is filled. For example, a
                        // month starting on Wednesday (ISO 3) in a Sunday-first order [7, 1, 2, 3,
                        // …] leaves columns 0 to 2 blank and puts day 1 in column 3.
                        if (headerRotation[i] == firstDay || hasStarted) {
                            val displayDate =
                                DayOfYear(
                                    currentYear.value,
                                    currentMonth.value,
                                    day
                                )
                            // clickedDay copies day because the lambda would otherwise capture the
                            // var itself and see its value after the loops finish, so every tap
                            // would select the same day.
                            val clickedDay = day
                            DayBox(
                                text = day.toString(),
                                action = {
                                    selectedDayYear.value = currentYear.value
                                    selectedMonth.value = currentMonth.value
                                    selectedDay.value = clickedDay
                                },
                                mode = calculateHighlight(
                                    realDay,
                                    realMonth,
                                    realYear,
                                    realDate,
                                    minDate,
                                    maxDate,
                                    selectedDay,
                                    selectedMonth,
                                    selectedDayYear,
                                    day,
                                    currentMonth.value,
                                    currentYear.value,
                                    annotatedDates.contains(
                                        displayDate
                                    )
                                ),
                                selectable = !dateOutOfBounds(minDate, maxDate, displayDate)
                            )
                            day++
                            hasStarted = true
                        } else {
                            DayBox()
                        }
                    }
                }
                // Middle rows
                for (row in 1..6) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        for (i in 0..6) {
                            // Once day passes numDays, the rest of the row is padded with empty
                            // boxes. Every row therefore keeps seven fixed-width cells and the
                            // columns stay aligned.
                            if (day <= numDays) {
                                val displayDate =
                                    DayOfYear(
                                        currentYear.value,
                                        currentMonth.value,
                                        day
                                    )
                                val clickedDay = day
                                DayBox(
                                    text = day.toString(),
                                    action = {
                                        selectedDayYear.value = currentYear.value
                                        selectedMonth.value = currentMonth.value
                                        selectedDay.value = clickedDay
                                    },
                                    mode = calculateHighlight(
                                        realDay,
                                        realMonth,
                                        realYear,
                                        realDate,
                                        minDate,
                                        maxDate,
                                        selectedDay,
                                        selectedMonth,
                                        selectedDayYear,
                                        day,
                                        currentMonth.value,
                                        currentYear.value,
                                        annotatedDates.contains(displayDate)
                                    ),
                                    selectable = !dateOutOfBounds(minDate, maxDate, displayDate)
                                )
                                day++
                            } else {
                                DayBox()
                            }
                        }
                    }
                    // The loop stops after the row that places the last day, so no all-empty row
                    // is drawn. A 31-day month whose day 1 falls in the last column spans six
                    // rows: one cell in the first row, then 30 days over five more.
                    if (day > numDays) {
                        break
                    }
                }
            }
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .height(60.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 32.dp)
                        .clickable {
                            onDismiss(null)
                        },
                    color = AppTheme.colors.primary.s700
                )
                Text(
                    text = stringResource(R.string.select),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 22.dp)
                        .clickable {
                            // Select returns null when the selected day is blocked. In that case
                            // its text is made invisible, though it stays clickable; otherwise a
                            // Date for the selected day is built.
                            onDismiss.invoke(
                                if (annotatedDates.contains(
                                        DayOfYear(
                                            selectedDayYear.value,
                                            selectedMonth.value,
                                            selectedDay.value
                                        )
                                    )
                                ) null else java.util.Calendar.getInstance().apply {
                                    // clear() resets every field first, so the returned Date is
                                    // midnight of the selected day in the default time zone rather
                                    // than carrying the current time of day.
                                    clear()
                                    set(selectedDayYear.value, selectedMonth.value - 1, selectedDay.value)
                                }.time
                            )

                        }
                        .alpha(
                            alpha = if (annotatedDates.contains(
                                    DayOfYear(
                                        selectedDayYear.value,
                                        selectedMonth.value,
                                        selectedDay.value
                                    )
                                )
                            ) 0f else 1f
                        ),

                    color = AppTheme.colors.primary.s700

                )
            }
        }
    }
}

/**
 * Draws one fixed-size grid cell; calling it with no text gives a blank spacer. The box is always
 * clickable, but action runs only when selectable is true. mode supplies an optional background
 * composable drawn beneath the text, plus the text colour.
 */
@Composable
private fun DayBox(
    text: String? = null,
    action: () -> Unit = {},
    mode: DayHighlightMode = DayHighlightMode.None,
    selectable: Boolean = true
) {
    Box(
        modifier = Modifier
            .width(36.dp)
            .height(40.dp)
            .padding(start = 2.dp, end = 2.dp)
            .clickable { if (selectable) action() },
        contentAlignment = Alignment.TopStart
    ) {
        mode.background?.invoke()
        text?.let {
            Text(
                text = it,
                color = mode.textColor,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(end = 1.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Steps the viewed month by diff and carries the change into the year. Only results of exactly 0
 * or 13 wrap: back from January (1 - 1 = 0) gives December of the previous year, and forward from
 * December (12 + 1 = 13) gives January of the next. The callers here pass only -1 or 1.
 */
internal fun changeMonth(currentMonth: MutableState<Int>, currentYear: MutableState<Int>, diff: Int) {
    val newMonth = currentMonth.value + diff
    when (newMonth) {
        0 -> {
            currentYear.value--
            currentMonth.value = 12
        }

        13 -> {
            currentYear.value++
            currentMonth.value = 1
        }

        else -> currentMonth.value = newMonth
    }
}

/**
 * Chooses a cell's style by trying the branches in order, so the first match wins. The selection
 * beats everything, using an annotated variant when the selected day is blocked. A blocked day
 * beats today, and today beats the range test.
 */
private fun calculateHighlight(
    realDay: Int,
    realMonth: Int,
    realYear: Int,
    realDate: DayOfYear,
    minDate: DayOfYear?,
    maxDate: DayOfYear?,
    selectedDay: MutableState<Int>,
    selectedMonth: MutableState<Int>,
    selectedDayYear: MutableState<Int>,
    queriedDay: Int,
    queriedMonth: Int,
    queriedYear: Int,
    isAnnotated: Boolean
) = run {
    val queriedDate = DayOfYear(queriedYear, queriedMonth, queriedDay)
    when {
        queriedDay == selectedDay.value && queriedMonth == selectedMonth.value && queriedYear == selectedDayYear.value -> {
            if (isAnnotated)
                DayHighlightMode.AnnotatedSelected
            else
                DayHighlightMode.Selected
        }

        isAnnotated -> DayHighlightMode.Annotated
        queriedDay == realDay && queriedMonth == realMonth && queriedYear == realYear -> DayHighlightMode.TodayNotSelected
        // A day after today, or outside minDate/maxDate, gets OutOfBoundsDay styling. Only the
        // min/max part matches dateOutOfBounds, so a later day inside the bounds is drawn with
        // this style yet stays selectable.
        queriedDate > realDate || (minDate != null && queriedDate < minDate) || (maxDate != null && queriedDate > maxDate) -> DayHighlightMode.OutOfBoundsDay
        else -> DayHighlightMode.None
    }
}

/**
 * Bounds are inclusive, and a null bound leaves that side open, so a date equal to min or max
 * counts as inside.
 */
private fun dateOutOfBounds(min: DayOfYear?, max: DayOfYear?, date: DayOfYear) = (min != null && date < min) || (max != null && date > max)

@Composable
@Preview(widthDp = 328, heightDp = 492)
private fun CalendarPreview() {
    // The preview opens the private overlay with no bounds and no blocked dates, so every day is
    // selectable.
    CalendarSelectionOverlay(DayOfYear(2023, 3, 5))
}

@Composable
@Preview(widthDp = 328)
private fun CalendarBackgroundPreview() {
    // The preview uses an empty label and no date, so the row shows no value.
    CalendarBackground {}
}
