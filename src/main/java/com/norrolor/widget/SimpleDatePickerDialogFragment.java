/*
 * Packs the dialog's start month and date range into the fragment arguments. On creation it reads
 * them back, and it decides from the stored country whether the period picker is shown.
 */
package com.norrolor.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.PrefUtil;

/**
 * Shows a SimpleDatePickerDialog; the half-month period is offered for Thailand and Myanmar.
 */
public class SimpleDatePickerDialogFragment extends DialogFragment {

    /**
     * Set by the caller after newInstance. It is not kept in the arguments, so a fragment that the
     * system recreates has none, and OK then reports nothing.
     */
    public SimpleDatePickerDialog.OnDateSetListener onDateSetListener;

    /**
     * month is 0-based, as in Calendar. minDate and maxDate are milliseconds since the epoch.
     */
    public static SimpleDatePickerDialogFragment newInstance(int year, int month, long minDate, long maxDate) {
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putLong("min", minDate);
        args.putLong("max", maxDate);
        SimpleDatePickerDialogFragment fragment = new SimpleDatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int country = PrefUtil.getCountryId(getActivity());
        // Only these two country ids get the period choice; every other id gets period 1.
        boolean withPeriod = country == AgmoEnum.CountryEnum.THAILAND.id || country == AgmoEnum.CountryEnum.MYANMAR.id;
        return new SimpleDatePickerDialog(getActivity(), onDateSetListener, args.getInt("year"), args.getInt("month"),
                args.getLong("min"), args.getLong("max"), withPeriod);
    }
}
