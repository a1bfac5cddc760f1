/*
 * Horizontal row of seven equal-width toggles, one per weekday, each labelled with its short
 * weekday name. Each toggle's tag holds its Calendar day number.
 */
package com.callefen.aria.view.reminders.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A row of seven day toggles, Sunday to Saturday; the selected days are Calendar.DAY_OF_WEEK
 * values (Sunday = 1 ... Saturday = 7), in week order.
 */
public class DaysSelector extends LinearLayout {

    public DaysSelector(Context context) {
        this(context, null);
    }

    public DaysSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The array is indexed by Calendar day constants, so slots 1 to 7 are used and slot 0 is
        // skipped.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            ToggleButton toggle = new ToggleButton(context);
            toggle.setTextOn(names[day]);
            toggle.setTextOff(names[day]);
            toggle.setChecked(false);
            toggle.setTag(day);
            addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * The result follows child order, Sunday first. For example, with Monday and Friday checked,
     * the result is [2, 6].
     */
    public List<Integer> getSelectedDays() {
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            ToggleButton toggle = (ToggleButton) getChildAt(i);
            if (toggle.isChecked()) {
                days.add((Integer) toggle.getTag());
            }
        }
        return days;
    }

    /**
     * Each toggle is checked only if its day is in the list. Values outside 1 to 7 and duplicates
     * change nothing, and a null list throws.
     */
    public void setSelectedDays(List<Integer> days) {
        for (int i = 0; i < getChildCount(); i++) {
            ToggleButton toggle = (ToggleButton) getChildAt(i);
            toggle.setChecked(days.contains((Integer) toggle.getTag()));
        }
    }
}
