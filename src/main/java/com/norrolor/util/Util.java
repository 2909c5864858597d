/*
 * Static helpers shared by the app's screens: showing and hiding the soft keyboard, saving a
 * notification count, checking network, GPS and location settings and prompting the user when they
 * are off, styling text from HTML or from parenthesised parts, grouping amounts with commas,
 * formatting an event's time range through TimeUtil, cross-fading two views and handing out one
 * shared Gson. The methods do not call each other, except that formatEventTime relies on TimeUtil.
 * The only state is in static fields: the lazily built Gson and the start and end times last
 * parsed by formatEventTime. Methods that take a Context use it only to reach system services,
 * preferences, resources or to start activities.
 */
package com.norrolor.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import my.com.callanex.myzhulian.R;

import org.joda.time.DateTime;

public class Util {

    private static Gson gson;

    public static void hideKeyboard(final Context context, final View view) {
        // A null context or view makes this a silent no-op rather than an error.
        if (context == null || view == null)
            return;

        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token ties the request to the window holding the view; flag 0 hides the
        // keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(final Context context, final View view) {
        // Focus is requested first so the input method has a focused view to attach to;
        // SHOW_IMPLICIT lets the system decline to show the keyboard.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Acts on whichever view currently holds focus in the activity; when none does, nothing
     * happens.
     */
    public static void hideKeyboard(final Activity context) {

        // Check if no view has focus:
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void saveNotificationCount(Context context, int notificationCount) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under the key noti_count in the default shared preferences, overwriting any
        // earlier value; apply() writes to disk in the background, but later reads in this process
        // see the new value at once.
        editor.putInt("noti_count", notificationCount);
        editor.apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports both available and connected; with
        // no active network the first check ends the chain before any call is made on null.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static void showNoNetworkDialog(Context context) {
        // A fresh DialogUtil supplies the context, the cancelable flag and the string lookup used
        // to build the warning dialog below.
        DialogUtil dialog = new DialogUtil(context);

        String errorMessage = context.getResources().getString(R.string.No_Network_Available);
        // The OK button only dismisses the dialog.
        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        };
        String title = dialog.getString(R.string.Warning_Title);

        // Any dialog this DialogUtil already holds and shows is dismissed before it is replaced.
        if (dialog.dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismissWithAnimation();
        }

        dialog.dialog = new SweetAlertDialog(dialog.context, SweetAlertDialog.WARNING_TYPE);
        dialog.dialog.setTitleText(title);
        dialog.dialog.setContentText(errorMessage);
        dialog.dialog.setConfirmText(dialog.getString(android.R.string.ok));
        dialog.dialog.setConfirmClickListener(listener);
        dialog.dialog.setCancelable(dialog.cancelable);
        dialog.dialog.show();
    }

    /** The text with its HTML markup rendered as spans. */
    public static SpannableStringBuilder toSpannable(String html) {
        return new SpannableStringBuilder(Html.fromHtml(html));
    }

    /**
     * Created with default GsonBuilder settings on the first call, then the same instance is
     * returned to every caller.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }

    /**
     * Reports only the GPS provider, so a device locating by network alone still gets false.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Gives the same answer as isGpsEnabled.
     */
    public static boolean isGpsProviderEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * The Settings button opens the system location settings screen through the given context;
     * Cancel just closes the dialog.
     */
    public static void showGpsSettingsDialog(final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("GPS is settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Hold the start and end of the event last passed to formatEventTime; every call overwrites
     * both, whoever the caller is.
     */
    static DateTime startTime;
    static DateTime endTime;


    /**
     * Cross-fade between two UI components.
     *
     * @param switchTo View to appear on screen.
     * @param switchFrom View currently on screen.
     * @param visible whether or not {@code switchTo} is visible or gone.
     * @param animate whether or not you should use the cross fade animation.
     */

    public static void crossFadeViews(
            final View switchTo,
            final View switchFrom,
            final boolean visible,
            final boolean animate) {

        // If already in expected state, don't do anything.
        if ((switchTo.getVisibility() == View.VISIBLE) == visible) {
            // Only switchTo is checked; the visibility of switchFrom is not consulted.
            return;
        }

        final Context c = switchTo.getContext();

        // A visible value of true shows switchTo and hides switchFrom; false reverses both, so the
        // same pair can be toggled back and forth.
        if (visible) {

            if (animate) {
                final Animation transitionFrom = AnimationUtils.loadAnimation(c, android.R.anim.fade_out);
                final Animation transitionTo = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);

                switchFrom.startAnimation(transitionFrom);
                switchTo.startAnimation(transitionTo);
            } else {
                // Without animation any fade still running on either view is stopped, so it does
                // not play over the new visibility.
                switchFrom.clearAnimation();
                switchTo.clearAnimation();
            }

            // Visibility is set right after the fades are started, not when they finish.
            switchFrom.setVisibility(View.GONE);
            switchTo.setVisibility(View.VISIBLE);

        } else {

            if (animate) {
                final Animation transitionFrom = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
                final Animation transitionTo = AnimationUtils.loadAnimation(c, android.R.anim.fade_out);

                switchFrom.startAnimation(transitionFrom);
                switchTo.startAnimation(transitionTo);
            } else {
                switchFrom.clearAnimation();
                switchTo.clearAnimation();
            }

            switchFrom.setVisibility(View.VISIBLE);
            switchTo.setVisibility(View.GONE);
        }
    }

    /**
     * Format amount by add , separator with 3 digits
     */

    public static String formatAmount(double amount) {
        // Locale.US fixes the decimal separator to a dot, whatever the device locale, and the
        // value is rounded to two places, e.g. 1234567.891 becomes 1234567.89.
        String formattedAmount = String.format(Locale.US, "%.2f", amount);
        if (formattedAmount.contains(".")) {
            String[] finalAmount = formattedAmount.split("\\.");
            int integerLength = finalAmount[0].length();
            // A leading minus sign is not a digit to group
            int digitCount = finalAmount[0].startsWith("-") ? integerLength - 1 : integerLength;
            // A negative amount such as -1234.50 has 4 digits and integerLength 5, so one comma
            // goes in at index 2, giving -1,234.50.
            if (digitCount > 3) {
                // One comma goes in for each full group of three digits to the left of the last
                // group: 7 digits give (7-1)/3 = 2 commas. Indexes count back from the end of the
                // integer part, so a comma inserted to the right never shifts the next position:
                // 1234567.89 becomes 1234,567.89 at index 4, then 1,234,567.89 at index 1.
                for (int i = 0; i < (digitCount - 1) / 3; i++) {
                    int index = integerLength - 3 - i * 3;
                    formattedAmount = formattedAmount.substring(0, index) + "," + formattedAmount.substring(index);
                }

            }

        } else {
            // Reached only when the formatted text has no dot, as for NaN or infinite amounts; the
            // whole string is then grouped from the right in threes.
            if (formattedAmount.length() > 3) {
                String finalString = formattedAmount;
                for (int i = 0; i < (formattedAmount.length() - 1) / 3; i++) {
                    int index = formattedAmount.length() - 3 - i * 3;
                    finalString = finalString.substring(0, index) + "," + finalString.substring(index);
                }
                formattedAmount = finalString;
            }
        }
        return formattedAmount;
    }

    public static String formatEventTime(Context context, String startTimeRaw, String endTimeRaw) {
        // Both times are parsed as ISO-8601 and shifted into the device's default zone, then
        // written as h:mm a, e.g. 14:05 becomes 2:05 PM, and the two strings fill the
        // event_time_string resource. A string that fails to parse throws before anything is
        // returned.
        startTime = TimeUtil.parseToLocalDateTime(startTimeRaw);
        endTime = TimeUtil.parseToLocalDateTime(endTimeRaw);
        String startTimeString = TimeUtil.formatTime(startTime);
        String endTimeString = TimeUtil.formatTime(endTime);
        String formattedTimeString =
                context.getResources().getString(R.string.event_time_string, startTimeString,
                        endTimeString);
        return formattedTimeString;
    }


    /**
     * Matches each parenthesised run with its brackets, shortest first, so "a (b) (c)" gives two
     * matches rather than one.
     */
    private static Pattern parenPattern = Pattern.compile("\\((.*?)\\)");
    /**
     * Matches the word characters that are directly followed by a space and an opening bracket,
     * without consuming the space or bracket.
     */
    private static Pattern wordBeforeParenPattern = Pattern.compile("\\w*(?= \\()");

    public static SpannableStringBuilder highlightParentheses(String name) {
        SpannableStringBuilder sb = new SpannableStringBuilder(name);
        // Both matchers scan a copy of the text; spans leave the characters unchanged, so the
        // match offsets stay valid on sb.
        Matcher parenMatcher = parenPattern.matcher(sb.toString());
        Matcher wordMatcher = wordBeforeParenPattern.matcher(sb.toString());
        while (parenMatcher.find()) {
            // For "Meeting Room (Level 2)", "(Level 2)" is drawn grey and not bold, and "Room" is
            // made bold by the second loop.
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#8e8e8e")), parenMatcher.start(),
                    parenMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new StyleSpan(Typeface.NORMAL), parenMatcher.start(),
                    parenMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        while (wordMatcher.find()) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), wordMatcher.start(),
                    wordMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }


    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;

        // From KitKat on, the LOCATION_MODE setting is read and a mode of 0 means location is off.
        // If the setting is missing, the exception is logged and locationMode stays 0, so the
        // method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != 0;

        } else {
            // Before KitKat the list of allowed location providers is read, and any non-empty list
            // counts as enabled.
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

}
