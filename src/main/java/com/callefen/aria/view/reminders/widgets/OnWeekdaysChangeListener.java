/*
 * Callback that gives the changed day and the view's current selected days.
 */
package com.callefen.aria.view.reminders.widgets;

import android.view.View;

import java.util.List;

public interface OnWeekdaysChangeListener {
    void onChange(View view, int day, List<Integer> selectedDays);
}
