package oddsclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrofen.data.Event_Stat;
import com.valrofen.data.Line_Type;
import com.valrofen.data.Schedule;

import drawtab.SportFrame;
import drawtab.grid.FrameData;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

// Change documents pushed by the lines server change the live grid or list their records
class ChangesTest
{
    static final String DIR = "stubs/data/changes/";

    // New event and team lines replace the shown ones, the team lines paired and formatted
    @Test
    void changesDocumentChangesTheTeamsCells() throws Exception
    {
        SportFrame frame = Fixture.start();
        Fixture.feed(DIR + "changes.xml");
        assertEquals("47½", Fixture.cell(frame, 101, "NSS"));
        assertEquals("4½", Fixture.cell(frame, 102, "NSS"));
    }

    // The Score column takes the new score and keeps the previous one as last value
    @Test
    void scoresDocumentChangesScoreAndKeepsLastValue() throws Exception
    {
        SportFrame frame = Fixture.start();
        Fixture.feed(DIR + "scores.xml");
        assertEquals("5", Fixture.cell(frame, 201, "Score"));
        assertEquals("2", FrameData.forIndex(0).values.getLastValues(201).get(7));
        assertEquals("4", Fixture.cell(frame, 202, "Score"));
    }

    // Rows appear, move, reorder and vanish; a removed event's lines go with it
    @Test
    void scheduleDocumentsChangeTheRows() throws Exception
    {
        SportFrame frame = Fixture.start();
        Schedule schedule = FrameData.forIndex(0).schedule;
        Fixture.feed(DIR + "add_events.xml");
        Fixture.feed(DIR + "add_groups.xml");
        assertEquals("North Shore Gulls", Fixture.cell(frame, 107, "Team"));
        assertTrue(row(frame, 121) < row(frame, 123));
        Fixture.feed(DIR + "move_event.xml");
        assertTrue(row(frame, 123) < row(frame, 121));
        Fixture.feed(DIR + "reorder_groups.xml");
        assertEquals(201, FrameData.forIndex(0).rowStore.getRows().get(0).getTeamId());
        Fixture.feed(DIR + "events.xml");
        assertEquals("20:45", Fixture.cell(frame, 105, "Time"));
        assertEquals("Touchdown (any) 16:25", Fixture.cell(frame, 302, "Team") + " " + Fixture.cell(frame, 302, "Time"));
        assertNotNull(schedule.getLines().getPrimaryLine(1, 106, Line_Type.GAME, false, false, false, false));
        Fixture.feed(DIR + "remove_event.xml");
        assertNull(Fixture.cell(frame, 105, "Team"));
        assertNull(schedule.getLines().getPrimaryLine(1, 106, Line_Type.GAME, false, false, false, false));
        Fixture.feed(DIR + "remove_group.xml");
        assertNull(Fixture.cell(frame, 201, "Team"));
        Fixture.feed(DIR + "group.xml");
        assertEquals("12-3", Fixture.cell(frame, 103, "Record"));
    }

    // Details, from the schedule or pushed, mark the event's first Details cell with their type's code; stats are stored
    @Test
    void detailsMarkTheEventAndStatsAreStored() throws Exception
    {
        SportFrame frame = Fixture.start();
        assertEquals("I|", Fixture.cell(frame, 103, "Details") + "|" + Fixture.cell(frame, 104, "Details"));
        Fixture.feed(DIR + "details.xml");
        Fixture.feed(DIR + "stats.xml");
        assertEquals("W", Fixture.cell(frame, 101, "Details"));
        assertEquals("http://localhost:8000/stats/201.html", ((Event_Stat)FrameData.forIndex(0).schedule.getEventStats().get(20106)).getUrl());
    }

    // Line history, steam plays and archived lines are listed, a line per record
    @Test
    void recordDocumentsAreListed() throws Exception
    {
        Fixture.start();
        Fixture.feed(DIR + "line_history.xml");
        Fixture.feed(DIR + "steam_plays.xml");
        Fixture.feed(DIR + "archived_lines.xml");
        String[] history = records("Line history");
        assertEquals(4, history.length);
        assertTrue(history[0].startsWith("<Event_Line sportsbook_id=\"1\" number=\"101\""), history[0]);
        assertEquals("game 201  Over  o8½  grade B", records("Steam plays")[1]);
        assertEquals("event 111  2026-12-16 20:15:00  Game  points -2.5  money -110", records("Archived lines")[1]);
    }

    static String[] records(String title)
    {
        for (JFrame frame : Main.frames)
        {
            if (frame.getTitle().equals(title))
            {
                return ((JTextArea)((JScrollPane)frame.getContentPane().getComponent(0)).getViewport().getView()).getText().split("\n");
            }
        }
        return null;
    }

    // Grid row of the team with this number
    static int row(SportFrame frame, int number)
    {
        javax.swing.table.TableModel model = Fixture.table(frame).getModel();
        for (int row = 0; row < model.getRowCount(); row++)
        {
            if (String.valueOf(number).equals(model.getValueAt(row, Fixture.column(model, "Gm#"))))
            {
                return row;
            }
        }
        return -1;
    }
}
