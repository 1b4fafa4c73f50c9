/*
 * Checks the library's odds formatting against the sample schedule that ScheduleTest parses. One
 * test runs every format type over four lines and also records the progress callbacks of
 * exportLines. The others check quarter points, that a cloned line formats apart from its
 * original, and an over/under prop's text. The OddsFormat settings are static, so restore puts
 * back, after each test, the values captured when that test's instance was built.
 */
package com.valrofen;

import static com.valrofen.ScheduleTest.line;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valrofen.data.*;
import com.valrofen.util.ProgressTracker;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// A total (-110/-110), a spread (-105), moneylines (+150, +100) in American and each alternate type,
// expected prices worked out by hand from the American ones
class OddsFormatsTest
{
    /**
     * JUnit Jupiter builds one instance per test method, so these fields capture the settings
     * before each test changes them.
     */
    final boolean alternate = OddsFormat.useAlternateFormat;
    final OddsFormat.Type default_type = OddsFormat.defaultType, alternate_type = OddsFormat.alternateType;

    @AfterEach
    void restore()
    {
        OddsFormat.useAlternateFormat = alternate;
        OddsFormat.defaultType = default_type;
        OddsFormat.alternateType = alternate_type;
    }

    /**
     * Each row lists a type name, then the total, spread, moneyline and even-moneyline text. For
     * example, -110 gives 1 + 100/110 = 1.909 decimal, 10/11 as a fraction, -1.100 Indonesian and
     * 110/210 = 52.38%. +150 gives 2.500 decimal, 3/2 as a fraction and -100/150 = -0.667 Malay.
     */
    static final String[][] EXPECTED = {
        { "DEFAULT", "45½", "3½-05", "+150", "+100" },
        { "DECIMAL", "45.5o  1.909", "3.5  1.952", "2.500", "2.000" },
        { "FRACTION", "45.5o  10/11", "3.5  20/21", "3/2", "1/1" },
        { "HONG_KONG", "45.5o  0.909", "3.5  0.952", "1.500", "1.000" },
        { "INDONESIAN", "45.5o  -1.100", "3.5  -1.050", "1.500", "1.000" },
        { "MALAY", "45.5o  0.909", "3.5  0.952", "-0.667", "1.000" },
        { "PROBABILITY", "45.5o  52.38%", "3.5  51.22%", "40.00%", "50.00%" } };

    @Test
    void exportLinesFormatsEveryIndexInTheChosenTypeAndReportsItsStages() throws Exception
    {
        // Alternate formatting starts on, with DECIMAL as the alternate type, so that exportLines
        // fills in alternate text for the lines.
        OddsFormat.useAlternateFormat = true;
        OddsFormat.defaultType = OddsFormat.Type.DEFAULT;
        OddsFormat.alternateType = OddsFormat.Type.DECIMAL;
        Schedule schedule = ScheduleTest.parse();
        for (String[] expected : EXPECTED)
        {
            OddsFormat.Type type = OddsFormat.Type.valueOf(expected[0]);
            StringBuilder stages = new StringBuilder();
            // The DEFAULT row reads the American text without exporting. Every later row first
            // sets its own alternate type and exports again before the four lines are read.
            if (type != OddsFormat.Type.DEFAULT)
            {
                OddsFormat.alternateType = type;
                schedule.getLines().exportLines(new ProgressTracker()
                {
                    public void setStageCount(int count) { stages.append(count); }
                    public void startStage(int stage, int total) { stages.append(" " + stage + "/" + total); }
                    public void updateStage(int stage, int done) { stages.append(":" + done); }
                });
                // The stage count is 4. Stages 1 to 3 each cover 61 items and finish at 61, and
                // stage 4 has none.
                assertEquals("4 1/61:61 2/61:61 3/61:61 4/0:0", stages.toString());
            }
            // Setting the default type after the export makes getDefaultDisplay return that type's
            // text. Each assertion message names the type, so a failing row can be identified.
            OddsFormat.defaultType = type;
            assertEquals(expected[1], ((Event_Line)line(schedule, 1, 101, true, false, false)).getDefaultDisplay(), type + " total");
            assertEquals(expected[2], ((Event_Team_Line)line(schedule, 1, 102, false, false, false)).getDefaultDisplay(), type + " spread");
            assertEquals(expected[3], ((Event_Team_Line)line(schedule, 1, 101, false, true, false)).getDefaultDisplay(), type + " moneyline");
            assertEquals(expected[4], ((Event_Team_Line)line(schedule, 1, 204, false, true, false)).getDefaultDisplay(), type + " even moneyline");
        }
    }

    // Quarter lines keep their quarter in the alternate formats' points
    @Test
    void alternatePointsKeepQuarters()
    {
        // Quarter points keep both decimals (2.75 and -2.25), a half shows as 2.5, and zero shows
        // as "pk".
        assertEquals("2.75|-2.25|2.5|pk", Line.formatHalfPoints(2.75f) + "|" + Line.formatHalfPoints(-2.25f, true, false)
            + "|" + Line.formatHalfPoints(2.5f) + "|" + Line.formatHalfPoints(0f));
    }

    // A copy of a line, changed and formatted, leaves the original's text as it was
    @Test
    void clonedLineFormatsApartFromItsOriginal() throws Exception
    {
        // DEFAULT makes getDefaultDisplay return the American text for the originals and for the
        // copies alike.
        OddsFormat.defaultType = OddsFormat.Type.DEFAULT;
        Schedule schedule = ScheduleTest.parse();
        Event_Line total = (Event_Line)line(schedule, 1, 101, true, false, false);
        Event_Line total_copy = (Event_Line)total.clone();
        total_copy.setPoints(47.5f);
        total_copy.formatOdds();
        Event_Team_Line spread = (Event_Team_Line)line(schedule, 1, 102, false, false, false);
        Event_Team_Line spread_copy = (Event_Team_Line)spread.clone();
        spread_copy.setPoints(-4.5f);
        spread_copy.formatDisplay();
        Prop_Item_Line item = (Prop_Item_Line)line(schedule, 1, 302, false, false, false);
        Prop_Item_Line item_copy = (Prop_Item_Line)item.clone();
        item_copy.setMoney(-200);
        item_copy.updateDisplay();
        // The originals still read 45½, 3½-05 and -150, while the copies show their own new points
        // and money.
        assertEquals("45½|3½-05|-150|47½|4½-05|-200", total.getDefaultDisplay() + "|" + spread.getDefaultDisplay() + "|" + item.getDisplay(0)
            + "|" + total_copy.getDefaultDisplay() + "|" + spread_copy.getDefaultDisplay() + "|" + item_copy.getDisplay(0));
    }

    // An over/under prop keeps its American text when lines also carry the alternate slot
    @Test
    void overUnderPropKeepsItsAmericanText()
    {
        // Alternate formatting is switched on before the line is stored, since the case under test
        // is a store that carries the alternate slot. 5.5 points with over money -120 should read
        // "5½o-120".
        OddsFormat.useAlternateFormat = true;
        Prop_Item_Line line = new Prop_Item_Line();
        line.setLineType(Line_Type.GAME);
        line.setPoints(5.5f);
        line.setMoney(-120);
        line.setUnderMoney(-100);
        new LineStore().addPropItemLine(line);
        assertEquals("5½o-120", line.getDisplay(0));
    }
}
