package com.norrolor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * Date helpers. The Joda methods parse ISO-8601 strings, and the SimpleDateFormat methods use the
 * device's default zone and locale.
 */
public class TimeUtil {

    public static DateTime parseToLocalDateTime(String time) {
        // The instant stays the same but moves into the device's zone, so the fields read back are
        // local wall-clock time.
        return DateTime.parse(time).withZone(DateTimeZone.getDefault());
    }

    public static String formatTime(DateTime dateTime) {
        // This is a 12-hour clock with an am/pm marker, so 14:05 becomes "2:05 PM".
        return dateTime.toString(DateTimeFormat.forPattern("h:mm a"));
    }

    public static String formatMonthAbbrev(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM");
        return simpleDateFormat.format(date);
    }

    public static String formatDayOfMonth(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
        return simpleDateFormat.format(date);
    }

    public static Calendar parseToCalendar(String time) {
        return parseToLocalDateTime(time).toGregorianCalendar();
    }

    public static String formatDayMonthNameYear(String time) {
        // There is no zone shift here or in the other formatters that parse a string. The day
        // comes from the offset written in the string, so near midnight it can differ by one from
        // the local date.
        return DateTime.parse(time).toString(DateTimeFormat.forPattern("d MMM yyyy"));
    }

    public static String formatMonthYear(String time) {
        return DateTime.parse(time).toString(DateTimeFormat.forPattern("MMM yyyy"));
    }

    public static String reformatMonthYear(String time) {

        SimpleDateFormat oldFormat = new SimpleDateFormat("MM-yyyy");
        Date monthYear = null;
        try {
            monthYear = oldFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat newFormat = new SimpleDateFormat("MMM yyyy");
        return newFormat.format(monthYear);

    }

    public static String formatDayMonthYearSlashed(String time) {
        return DateTime.parse(time).toString(DateTimeFormat.forPattern("dd/MM/yyyy"));
    }

    public static String formatMonthYearOf(int year, int month) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // Clearing first leaves the day at 1 and the time at midnight. Otherwise today's day would
        // remain, and a month shorter than that day would roll over into the next month.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        // The month is zero-based: 0 is January and 11 is December.
        cal.set(Calendar.MONTH, month);
        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String monthText = format.format(cal.getTime());
        return monthText;
    }

//    G	Era designator	Text	AD
//    y	Year	            Year	1996; 96
//    Y	Week year	        Year	2009; 09
//    M/L	Month in year	Month	July; Jul; 07
//    w	Week in year	    Number	27
//    W	Week in month	    Number	2
//    D	Day in year	        Number	189
//    d	Day in month	    Number	10
//    F	Day of week in month	Number	2
//    E	Day name in week	Text	Tuesday; Tue
//    u	Day number of week (1 = Monday, ..., 7 = Sunday)	Number	1
//    a	Am/pm marker	        Text	PM
//    H	Hour in day (0-23)	    Number	0
//    k	Hour in day (1-24)	    Number	24
//    K	Hour in am/pm (0-11)	Number	0
//    h	Hour in am/pm (1-12)	Number	12
//    m	Minute in hour	        Number	30
//    s	Second in minute	    Number	55
//    S	Millisecond	            Number	978
//    z	Time zone	            General time zone	Pacific Standard Time; PST; GMT-08:00
//    Z	Time zone	            RFC 822 time zone	-0800
//    X	Time zone	            ISO 8601 time zone	-08; -0800; -08:00

    public static String formatMonthDay(long timeInMillis) {
        SimpleDateFormat monthDateFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        Date date = new Date(timeInMillis);
        return monthDateFormat.format(date);
    }

    public static long formatDdMMyyyyAsLong(long timeInMillis) {
        SimpleDateFormat monthDateFormat = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        Date date = new Date(timeInMillis);
        // The day-first digits are read as a number, so a day below 10 loses its leading zero and
        // gives 7 digits. A larger value does not mean a later date.
        return Long.parseLong(monthDateFormat.format(date));
    }

    public static String formatHourMinute(long timeInMillis) {
        // This is a 24-hour clock in the device zone, so 2:05 PM gives "14:05".
        SimpleDateFormat monthDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date date = new Date(timeInMillis);
        return monthDateFormat.format(date);
    }

    public static String formatDateDmySlashed(String time) {
        DateTime dateTime = DateTime.parse(time);
        return dateTime.toString(DateTimeFormat.forPattern("dd/MM/yyyy"));
    }

    public static String formatDayPaddedMonthNameYear(String time) {
        return DateTime.parse(time).toString(DateTimeFormat.forPattern("dd MMM yyyy"));
    }

}
