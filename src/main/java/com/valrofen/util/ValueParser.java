package com.valrofen.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses and formats the text values of the feed. Dates are yyyy-MM-dd, date-times
 * yyyy-MM-dd HH:mm:ss and times HH:mm. Empty, null or bad text gives 0, false or null and never
 * throws. Formats are created per call, so scanners may use this from any thread.
 */
public class ValueParser
{
    public static final String osName = System.getProperty("os.name", "").toUpperCase(Locale.ROOT);

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String TIME_FORMAT = "HH:mm";

    public static int parseInt(String text)
    {
        try
        {
            return Integer.parseInt(text.trim());
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    public static long parseLong(String text)
    {
        try
        {
            return Long.parseLong(text.trim());
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    public static float parseFloat(String text)
    {
        try
        {
            return Float.parseFloat(text.trim());
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    // Points and other decimal amounts, e.g. "-3.5"
    public static float parseDecimal(String text)
    {
        return parseFloat(text);
    }

    // "true", "yes", "y" and "1" (any case) are true, anything else false
    public static boolean parseBoolean(String text)
    {
        if (text == null)
        {
            return false;
        }
        String value = text.trim();
        return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")
            || value.equalsIgnoreCase("y") || value.equals("1");
    }

    // A date-time is accepted too; its time part is ignored
    public static Date parseDate(String text)
    {
        return parseWithFormat(text, DATE_FORMAT);
    }

    public static Date parseDateTime(String text)
    {
        return parseWithFormat(text, DATE_TIME_FORMAT);
    }

    // A full date-time, or a time of day (HH:mm or HH:mm:ss) on 1 January 1970
    public static Date parseTime(String text)
    {
        Date date = parseWithFormat(text, DATE_TIME_FORMAT);
        if (date == null)
        {
            date = parseWithFormat(text, "HH:mm:ss");
        }
        if (date == null)
        {
            date = parseWithFormat(text, TIME_FORMAT);
        }
        return date;
    }

    // A date-time, or epoch milliseconds written as digits
    public static Date parseTimestamp(String text)
    {
        Date date = parseWithFormat(text, DATE_TIME_FORMAT);
        if (date == null && isDigits(text))
        {
            date = new Date(parseLong(text));
        }
        return date;
    }

    // Epoch milliseconds of a date-time (or of milliseconds written as digits), 0 if none
    public static long parseTimestampMillis(String text)
    {
        Date date = parseTimestamp(text);
        return (date == null) ? 0 : date.getTime();
    }

    // Parses in the local time zone, strictly (no rolling over of bad fields). Text after a
    // complete match is ignored.
    public static Date parseWithFormat(String text, String format)
    {
        if (text == null || format == null)
        {
            return null;
        }
        String value = text.trim();
        if (value.length() == 0)
        {
            return null;
        }
        try
        {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setLenient(false);
            return parser.parse(value, new ParsePosition(0));
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    // Offset of the local time zone from UTC now, in milliseconds. Added to a stamp parsed as
    // local time, it gives the instant of a stamp written in UTC.
    public static long getTimeOffset()
    {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    public static String formatDate(Date date)
    {
        return format(date, DATE_FORMAT);
    }

    public static String formatTime(Date date)
    {
        return format(date, TIME_FORMAT);
    }

    public static String formatTimestamp(Date date)
    {
        return format(date, DATE_TIME_FORMAT);
    }

    // e.g. "Thu, Dec 17, 2026"
    public static String formatDisplayDate(Date date)
    {
        return format(date, "EEE, MMM d, yyyy");
    }

    // e.g. "Thursday, December 17"
    public static String formatHeaderDate(Date date)
    {
        return format(date, "EEEE, MMMM d");
    }

    // A null date gives ""
    private static String format(Date date, String format)
    {
        return (date == null) ? "" : new SimpleDateFormat(format, Locale.US).format(date);
    }

    private static boolean isDigits(String text)
    {
        if (text == null || text.trim().length() == 0)
        {
            return false;
        }
        for (char c : text.trim().toCharArray())
        {
            if (c < '0' || c > '9')
            {
                return false;
            }
        }
        return true;
    }
}
