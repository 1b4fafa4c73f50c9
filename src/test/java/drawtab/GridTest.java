/*
 * Drives the grid window that Fixture starts and checks it through its TableModel. The tests cover
 * prop item rows and their prices, a note typed into the Notes column that survives a rebuild of
 * the rows, the header rows each Sort mode produces, and the View menu's league filters. headers()
 * treats a row as a header when Gm# is empty and Team is not, and pairs it with the game number of
 * the row below. Each check therefore names both a header's text and the section it heads.
 */
package drawtab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import oddsclient.Fixture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

// Prop items, the notes column, the Sort menu and the View menu, on the grid a user sees
class GridTest
{
    /**
     * The header text of the prop in the sample schedule, used in several expected header lists.
     */
    static final String PROP = "Bay City Bears at Lakeside Wolves - first scoring play";

    // Each header row's label with the Gm# of the row under it
    static List<String> headers(SportFrame frame)
    {
        TableModel model = Fixture.table(frame).getModel();
        int number = Fixture.column(model, "Gm#"), team = Fixture.column(model, "Team");
        List<String> headers = new ArrayList<>();
        // The loop stops one row before the end because it reads row + 1, so a header on the last
        // row is not listed.
        for (int row = 0; row + 1 < model.getRowCount(); row++)
        {
            if ("".equals(model.getValueAt(row, number)) && !"".equals(model.getValueAt(row, team)))
            {
                headers.add(model.getValueAt(row, team) + " > " + model.getValueAt(row + 1, number));
            }
        }
        return headers;
    }

    @Test
    void propItemRowsShowTheirPrices() throws Exception
    {
        SportFrame frame = Fixture.start();
        assertTrue(headers(frame).contains(PROP + " > 302"));
        // Prop item 302's row shows the item name under Team and each sportsbook's price in its
        // own column.
        assertEquals("Touchdown|-150|-145", Fixture.cell(frame, 302, "Team") + "|" + Fixture.cell(frame, 302, "NSS") + "|" + Fixture.cell(frame, 302, "HBR"));
        assertEquals("+5000", Fixture.cell(frame, 304, "NSS"));
    }

    @Test
    void noteTypedIntoTheNotesColumnStays() throws Exception
    {
        SportFrame frame = Fixture.start();
        TableModel model = Fixture.table(frame).getModel();
        int notes = Fixture.column(model, "Notes");
        int row = 0;
        // Finds the first row whose Gm# is 101, to edit its Notes cell.
        while (!"101".equals(model.getValueAt(row, Fixture.column(model, "Gm#"))))
        {
            row++;
        }
        assertTrue(model.isCellEditable(row, notes));
        model.setValueAt("sharp money", row, notes);
        // The feed rebuilds the rows; the note comes back on 101 and 102 stays empty, so the note
        // follows the game number rather than the row object.
        Fixture.feed("stubs/data/schedule.xml");  // rows rebuilt
        assertEquals("sharp money|", Fixture.cell(frame, 101, "Notes") + "|" + Fixture.cell(frame, 102, "Notes"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "TIME_ONLY  | [Thursday, December 17 > 201, " + PROP + " > 302]",
        "TIME_SPORT | [Thursday, December 17 - Pro Football > 101, " + PROP + " > 302, Thursday, December 17 - Pro Baseball > 201]",
        "SPORT_TIME | [Pro Football - Thursday, December 17 > 101, " + PROP + " > 302, Pro Baseball - Thursday, December 17 > 201]",
    })
    void sortModeRegroupsUnderItsHeaders(String mode, String expected) throws Exception
    {
        SportFrame frame = Fixture.start();
        Menus.click(frame, "Sort", mode);
        assertEquals(expected, headers(frame).toString());
    }

    // An event pushed in a subleague that the schedule lacks goes under its league's header
    @Test
    void leagueTimeSortNamesAnUnknownSubleagueByItsLeague() throws Exception
    {
        SportFrame frame = Fixture.start();
        // Subleague 11 is not in the schedule, so event 107 has to be placed by its league, Pro
        // Football.
        Fixture.receive(Files.readString(Path.of("stubs/data/changes/add_events.xml")).replace("subleague_id=\"10\"", "subleague_id=\"11\""));
        Menus.click(frame, "Sort", "SPORT_TIME");
        assertTrue(headers(frame).contains("Pro Football - Thursday, December 17 > 107"));
    }

    @Test
    void viewsShowOneLeagueAndNextMyViewWraps() throws Exception
    {
        SportFrame frame = Fixture.start();
        Menus.click(frame, "View", "Primary view: Pro Football");
        // A row the view hides has no cell, and Fixture.cell then gives the text null.
        assertEquals("Bay City Bears|null", Fixture.cell(frame, 101, "Team") + "|" + Fixture.cell(frame, 201, "Team"));
        Menus.click(frame, "View", "Secondary view: Pro Baseball");
        assertEquals("null|River City Otters", Fixture.cell(frame, 101, "Team") + "|" + Fixture.cell(frame, 201, "Team"));
        StringBuilder shown = new StringBuilder();
        // Four clicks give: all leagues, football only, baseball only, all again, so Next my view
        // cycles through three views and wraps.
        for (int i = 0; i < 4; i++)
        {
            Menus.click(frame, "View", "Next my view");
            shown.append(Fixture.cell(frame, 101, "Gm#")).append('/').append(Fixture.cell(frame, 201, "Gm#")).append(' ');
        }
        assertEquals("101/201 101/null null/201 101/201 ", shown.toString());
    }
}
