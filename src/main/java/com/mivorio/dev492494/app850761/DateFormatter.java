package com.mivorio.dev492494.app850761;

import android.text.format.DateUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stored dates are UTC text in the form "yyyy-MM-dd HH:mm:ss.SSS", so comparing the text in SQL
 * compares the times.
 */
public final class DateFormatter {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * The stored form and ISO 8601: date, optional time with seconds and fraction, optional zone.
     */
    private static final Pattern ISO_8601 = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d+))?)?)?\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?");

    /**
     * RFC 822 after its optional weekday; Z also reads zone names such as GMT.
     */
    private static final String[] RFC_822 = {"d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm Z"};

    private DateFormatter() {
    }

    /**
     * The current time in the stored form, to the millisecond.
     */
    public static String now() {
        return format(new Date());
    }

    public static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(UTC);
        return format.format(date);
    }

    /**
     * Reads the stored form, ISO 8601 (no zone counts as UTC) and RFC 822; null when it can't.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        Matcher m = ISO_8601.matcher(trimmed);
        if (m.matches()) {
            return parseIso(m);
        }
        String rest = trimmed.substring(trimmed.indexOf(',') + 1).trim();
        for (String pattern : RFC_822) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(rest, position);
            if (date != null && position.getIndex() == rest.length()) {
                return date;
            }
        }
        return null;
    }

    private static Date parseIso(Matcher m) {
        Calendar calendar = new GregorianCalendar(UTC, Locale.US);
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(number(m.group(1)), number(m.group(2)) - 1, number(m.group(3)),
                number(m.group(4)), number(m.group(5)), number(m.group(6)));
        if (m.group(7) != null) {
            calendar.set(Calendar.MILLISECOND, number((m.group(7) + "00").substring(0, 3)));
        }
        long offset = 0;
        String zone = m.group(8);
        if (zone != null && !zone.equals("Z")) {
            String digits = zone.substring(1).replace(":", "");
            int minutes = number(digits.substring(0, 2)) * 60 + (digits.length() > 2 ? number(digits.substring(2)) : 0);
            offset = (zone.charAt(0) == '-' ? -minutes : minutes) * DateUtils.MINUTE_IN_MILLIS;
        }
        try {
            return new Date(calendar.getTimeInMillis() - offset);
        } catch (IllegalArgumentException e) {
            // A field out of range, such as month 13.
            return null;
        }
    }

    private static int number(String digits) {
        return digits == null ? 0 : Integer.parseInt(digits);
    }

    public static String formatRelative(Date date, Date now) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
