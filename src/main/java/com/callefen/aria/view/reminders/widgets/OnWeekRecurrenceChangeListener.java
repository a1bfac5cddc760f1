/*
 * Callback that reports a view's selected days along with its week recurrence value.
 */
package com.callefen.aria.view.reminders.widgets;

import android.view.View;

import java.util.List;

public interface OnWeekRecurrenceChangeListener {
    void onWeekChange(View view, List<Integer> selectedDays, int weekRecurrence);
}
