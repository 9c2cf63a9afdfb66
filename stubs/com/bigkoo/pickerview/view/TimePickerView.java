// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): a date/time picker with
// one wheel per shown field (year, month, day, hour, minute, second), kept inside the range.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(options.type != null && i < options.type.length && options.type[i]);
            wheels[i].setOnValueChangedListener((p, old, now) -> readWheels());
        }
        setDate(options.date);
    }

    /** Shows this time (now when null), moved into the range. */
    public void setDate(Calendar date) {
        current = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        showCurrent();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), btnSubmit);
        }
    }

    private void readWheels() {
        Calendar c = (Calendar) current.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, wheels[0].getValue());
        c.set(Calendar.MONTH, wheels[1].getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) c.set(FIELDS[i], wheels[i].getValue());
        current = c;
        showCurrent();
    }

    private void showCurrent() {
        Calendar start = mPickerOptions.startDate, end = mPickerOptions.endDate;
        if (start != null && current.before(start)) current = (Calendar) start.clone();
        if (end != null && current.after(end)) current = (Calendar) end.clone();
        // Only the year wheel follows the range here: month and day always offer their full span,
        // and a pick outside the range snaps back to start or end, whereas the library narrows
        // those wheels in the range's first and last year.
        int[][] range = {{start != null ? start.get(Calendar.YEAR) : 1900, end != null ? end.get(Calendar.YEAR) : 2100},
                {1, 12}, {1, current.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            wheels[i].setMinValue(range[i][0]);
            wheels[i].setMaxValue(range[i][1]);
            wheels[i].setValue(current.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }
}
