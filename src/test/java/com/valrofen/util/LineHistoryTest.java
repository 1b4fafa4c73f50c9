/*
 * Runs ChangesScanner over a sample line-history file and two small inline documents, then reads
 * its mixed_game_numbers flag. The flag is set when the lines belong to different games and clear
 * when two team lines share event 101. The parse helper subclasses the scanner with empty apply
 * and notify callbacks, so parsing changes nothing but the scanner's own fields.
 */
package com.valrofen.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrofen.data.*;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

// A line history tells whether its lines belong to more than one event
class LineHistoryTest
{
    @Test
    void linesOfTwoEventsAreMixedAndOfOneAreNot() throws Exception
    {
        assertTrue(parse(Files.readString(Path.of("stubs/data/changes/line_history.xml"))).mixed_game_numbers);
        // Two Event_Lines numbered 101 and 103 are different games; these lines carry no
        // event_number attribute.
        assertTrue(parse("<LineHistory><Event_Line number='101' line_type='GAME' /><Event_Line number='103' line_type='GAME' /></LineHistory>").mixed_game_numbers);
        // The team lines differ in number but share event_number 101, so for team lines the event
        // number decides and nothing is mixed.
        assertFalse(parse("<LineHistory><Event_Team_Line number='101' event_number='101' line_type='GAME' />"
            + "<Event_Team_Line number='102' event_number='101' line_type='GAME' /></LineHistory>").mixed_game_numbers);
    }

    static ChangesScanner parse(String xml) throws Exception
    {
        // Every callback is overridden to do nothing, so the scanner can be run without any grid
        // or store.
        ChangesScanner scanner = new ChangesScanner(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))))
        {
            public void applyLineChanges(Event_Line el, int n, Event_Team_Line[] tl, Prop_Event_Line pel, int m, Prop_Event_Item_Line[] peil, Prop_Item_Line pil) { }
            public void applyScoreChanges(Event_Score s, int n, Event_Team_Score[] ts) { }
            public void applyEvent(Event event) { }
            public void applyDetails(Event_Details details) { }
            public void applyStat(Event_Stat stat) { }
            public void applyProp(Prop prop) { }
            public void applyIndex(int event_number) { }
            public void applyArchivedLines(ArrayList lines) { }
            public void notifyChanged(boolean lines_updated) { }
        };
        // parse_document sets mixed_game_numbers, which the caller reads once the scanner is
        // returned.
        scanner.parse_document();
        return scanner;
    }
}
