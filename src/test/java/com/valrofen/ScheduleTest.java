/*
 * Parses a sample schedule XML file through ScheduleScanner and checks the Schedule it builds:
 * groups, events, sports, props, scores and the lines the grid reads. A second test checks that
 * LineStore leaves a team line unformatted until its other side from the same sportsbook is
 * stored. Both parse overloads follow one path: text to a DOM document, then parseDocument, then
 * getSchedule. The line helper fixes the line type to GAME so each lookup uses the same key as the
 * grid.
 */
package com.valrofen;

import static org.junit.jupiter.api.Assertions.*;

import com.valrofen.data.*;
import com.valrofen.util.ScheduleScanner;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import org.junit.jupiter.api.Test;

// ScheduleScanner on the stand-in's sample schedule, and LineStore's pairing of team lines
class ScheduleTest
{
    static Schedule parse() throws Exception
    {
        return parse(Files.readString(Path.of("stubs/data/schedule.xml")));
    }

    static Schedule parse(String text) throws Exception
    {
        // The document is built from a StringReader rather than the file, so a test can parse
        // edited text.
        ScheduleScanner scanner = new ScheduleScanner(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text))));
        // parseDocument fills the scanner's schedule as it walks the document, so it must run
        // before getSchedule.
        scanner.parseDocument();
        return scanner.getSchedule();
    }

    // The line GridRow reads for this sportsbook, number and key flags (total, ML, team total)
    static Line line(Schedule schedule, int book, int number, boolean total, boolean ml, boolean team_total)
    {
        return schedule.getLines().getPrimaryLine(book, number, Line_Type.GAME, total, ml, team_total, false);
    }

    @Test
    void sampleScheduleGivesGroupsEventsPropsScoresAndLinesUnderGridRowKeys() throws Exception
    {
        Schedule schedule = parse();
        Group group = schedule.getGroups().get(1);
        assertEquals("Pro Football - Week 15", group.getHeader());
        // The key set's string form checks both membership and order: events 101, 103 and 105,
        // then prop 301.
        assertEquals("[101, 103, 105, 301]", group.getEventsOrProps().keySet().toString());
        assertEquals(20, schedule.getGroups().get(2).getLeagueId());
        Event event = schedule.getEvents().get(201);
        assertEquals("Pine Valley Owls", event.getEventTeams().get(202).getName());
        assertEquals("J. Marsh", schedule.getEventTeams().get(201).getPitcher().getName());
        // The feed's sport 5 moves to 6 and its leagues follow; 5 becomes Soccer
        assertEquals("Baseball", schedule.getSports().get(6).getName());
        assertEquals(6, event.getSportId());
        Prop prop = schedule.getProps().get(301);
        assertSame(schedule.getEvents().get(101), prop.getEvent());
        assertEquals("[302, 303, 304]", prop.getPropItems().keySet().toString());
        assertEquals(6, ((Event_Score)schedule.getEventScores().get(201)).getPeriod());
        assertNotNull(schedule.getEventDetails().get(10302));

        // The team-total flag picks book 1's Event_Team_Line for 101: an over of 21½ priced -115,
        // shown as o-15.
        assertEquals("21½o-15", ((Event_Team_Line)line(schedule, 1, 101, false, false, true)).getDefaultDisplay());
        assertEquals("+5000", ((Prop_Item_Line)line(schedule, 1, 304, false, false, false)).getDisplay(0));
        // Opener and last number are kept apart from the latest line (the total and sides: see OddsFormatsTest)
        assertEquals("44½", ((Event_Line)schedule.getLines().getTertiaryLine(1, 101, Line_Type.GAME, true, false, false, false)).getDefaultDisplay());
        assertEquals("45o-15", ((Event_Line)schedule.getLines().getSecondaryLine(1, 101, Line_Type.GAME, true, false, false, false)).getDefaultDisplay());
    }

    // A Sports section without sport 5 still parses, and a Lines section may carry its lines as numbered D_ tags
    @Test
    void scheduleWithoutSportFiveAndWithNumberedLines() throws Exception
    {
        // Two text edits: the sport 5 element is removed, and book 1's Event_Line for 101 is
        // renamed D_15 with its attributes kept.
        String text = Files.readString(Path.of("stubs/data/schedule.xml")).replace("<Sport id=\"5\" name=\"Baseball\" abbr=\"BB\" />", "")
            .replace("<Event_Line sportsbook_id=\"1\" number=\"101\" line_type=\"GAME\" points=\"45.5\"", "<D_15 sportsbook_id=\"1\" number=\"101\" line_type=\"GAME\" points=\"45.5\"");
        Schedule schedule = parse(text);
        // Without sport 5 in the feed, nothing moves to 6, so sport 6 is absent while 5 is still
        // named Soccer.
        assertEquals("Football|Soccer|null", schedule.getSports().get(1).getName() + "|" + schedule.getSports().get(5).getName() + "|" + schedule.getSports().get(6));
        // The line read from the D_15 tag is still found as book 1's total for 101, and its 45.5
        // points show as 45½.
        assertEquals("45½", ((Event_Line)line(schedule, 1, 101, true, false, false)).getDefaultDisplay());
    }

    static Event_Team_Line teamLine(int book, int number, int money)
    {
        // Each line is a latest GAME line of event 101; number 101 gets +3.5 points and any other
        // number gets -3.5.
        Event_Team_Line line = new Event_Team_Line();
        line.setSportsbookId(book);
        line.setNumber(number);
        line.setEventNumber(101);
        line.setLineType(Line_Type.GAME);
        line.setLatest(true);
        line.setPoints(number == 101 ? 3.5f : -3.5f);
        line.setMoney(money);
        return line;
    }

    @Test
    void teamLineIsFormattedOnceItsOtherSideOfTheSameBookIsStored()
    {
        LineStore store = new LineStore();
        Event_Team_Line away = teamLine(1, 101, -115);
        store.addEventTeamLine(away);
        // A line from book 2 does not pair with book 1's away line, so the away display is still
        // null.
        store.addEventTeamLine(teamLine(2, 102, -105));
        assertNull(away.getDefaultDisplay());
        Event_Team_Line home = teamLine(1, 102, -105);
        store.addEventTeamLine(home);
        // Storing book 1's 102 pairs both lines and formats both: -115 shows as 3½-15, and -105
        // shows as 3½-05.
        assertSame(home, away.other_side);
        assertEquals("3½-15", away.getDefaultDisplay());
        assertEquals("3½-05", home.getDefaultDisplay());
    }
}
