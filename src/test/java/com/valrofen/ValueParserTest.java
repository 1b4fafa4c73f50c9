/*
 * Round-trips the feed's date, date-time and time strings through ValueParser's parse and format
 * methods. It also checks that null, blank or malformed text gives null for dates, and 0, 0f or
 * false for numbers and flags.
 */
package com.valrofen;

import static com.valrofen.util.ValueParser.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// The feed's text values: good ones parse and format back, empty or bad ones give 0, false or null
class ValueParserTest
{
    @Test
    void datesAndTimes()
    {
        assertEquals("2026-12-17", formatDate(parseDate("2026-12-17")));
        assertEquals("2026-12-17 15:00:00", formatTimestamp(parseDateTime("2026-12-17 15:00:00")));
        assertEquals("16:25", formatTime(parseTime("16:25")));
        // parseTime also accepts a full date-time and keeps its date part.
        assertEquals("2026-12-17 16:25:00", formatTimestamp(parseTime("2026-12-17 16:25:00")));
        assertEquals(parseDateTime("2026-12-17 15:00:00").getTime(), parseTimestampMillis("2026-12-17 15:00:00"));
        assertEquals("Thu, Dec 17, 2026", formatDisplayDate(parseDate("2026-12-17")));
        assertEquals("Thursday, December 17", formatHeaderDate(parseDate("2026-12-17")));
        // An out-of-range date such as month 13, day 45 is rejected rather than rolled over into a
        // later date.
        for (String bad : new String[] { null, "", "  ", "2026-13-45", "soon" })
        {
            assertNull(parseDate(bad));
            assertNull(parseDateTime(bad));
            assertNull(parseTime(bad));
            assertEquals(0, parseTimestampMillis(bad));
        }
        // Text holding only a date is not a date-time.
        assertNull(parseDateTime("2026-12-17"));
        assertNull(parseTime("25:61"));
        assertEquals("", formatDisplayDate(null));
    }

    @Test
    void numbersAndFlags()
    {
        // Spaces around the number are trimmed before parsing.
        assertEquals(-110, parseInt(" -110 "));
        assertEquals(-3.5f, parseDecimal("-3.5"));
        // Both the upper-case word TRUE and the digit 1 count as true.
        assertTrue(parseBoolean("TRUE") && parseBoolean("1"));
        for (String bad : new String[] { null, "", "x1" })
        {
            assertEquals(0, parseInt(bad));
            assertEquals(0f, parseFloat(bad));
            assertFalse(parseBoolean(bad));
        }
    }
}
