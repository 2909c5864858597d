/*
 * Builds a list with one Calendar for each month from minDate to maxDate, plus a label for each,
 * and shows the labels in a NumberPicker. The picker's value is the list index. A second picker
 * for the period is always built but added only when asked for. On OK, onClick reads back the
 * month at the chosen index and sends its year, month and period to the listener.
 */
package com.norrolor.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a month between two dates and, where asked, the half-month period: 1 for days 1-15, 2 for
 * the rest. Without the period choice the period is 1.
 */
public class SimpleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int period);
    }

    private final OnDateSetListener listener;
    /**
     * Holds the first day of each month in the range, in order, so that index i matches
     * monthPicker value i.
     */
    private final List<Calendar> months = new ArrayList<>();
    private final NumberPicker monthPicker;
    private final NumberPicker periodPicker;
    private final boolean withPeriodChoice;

    /**
     * month is compared with Calendar.MONTH, so it is 0-based: January is 0.
     */
    public SimpleDatePickerDialog(Context context, OnDateSetListener listener, int year, int month,
                                  long minDate, long maxDate, boolean withPeriod) {
        super(context);
        this.listener = listener;
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(maxDate);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(minDate);
        // Starting on day 1 means each entry starts on the first of its month, whatever day
        // minDate falls on.
        c.set(Calendar.DAY_OF_MONTH, 1);
        int selected = 0;
        List<String> labels = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        // Compares months counted as year*12+month. For November 2015 to February 2016 that runs
        // from 24190 to 24193, which gives four entries: Nov, Dec, Jan and Feb.
        while (c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) <= last.get(Calendar.YEAR) * 12 + last.get(Calendar.MONTH)) {
            // If the given year and month is outside the range, selected stays 0, and the first
            // month is shown.
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month) selected = months.size();
            months.add((Calendar) c.clone());
            labels.add(format.format(c.getTime()));
            c.add(Calendar.MONTH, 1);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(android.view.Gravity.CENTER);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(labels.size() - 1);
        monthPicker.setDisplayedValues(labels.toArray(new String[0]));
        monthPicker.setValue(selected);
        layout.addView(monthPicker);
        periodPicker = new NumberPicker(context);
        periodPicker.setMinValue(1);
        periodPicker.setMaxValue(2);
        periodPicker.setDisplayedValues(new String[]{"C1", "C2"});
        // The default period comes from today's date, not the given one. On the 16th or later it
        // is 2.
        periodPicker.setValue(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 15 ? 2 : 1);
        if (withPeriod) layout.addView(periodPicker);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // A null listener means Cancel only closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
        withPeriodChoice = withPeriod;
    }

    /** Selects the month at this index of the range and the given period. */
    public void select(int monthIndex, int period) {
        // monthIndex is an index into the month range, not a calendar month.
        monthPicker.setValue(monthIndex);
        periodPicker.setValue(period);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The picker's value is the list index, so the months list turns it back into a year and
        // month.
        Calendar picked = months.get(monthPicker.getValue());
        if (listener != null) {
            // Without the period picker on screen, its value is ignored and 1 is sent.
            listener.onDateSet(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), withPeriodChoice ? periodPicker.getValue() : 1);
        }
    }
}
