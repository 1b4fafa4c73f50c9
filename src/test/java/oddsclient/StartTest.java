/*
 * Starts the client through Fixture, which loads the shipped settings, opens one grid window and
 * feeds the sample schedule, then reads cells by Gm# and column name to check team data, times,
 * scores and formatted lines.
 */
package oddsclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import drawtab.SportFrame;

import org.junit.jupiter.api.Test;

// The schedule received from the lines server fills the grid window
class StartTest
{
    @Test
    void receivedScheduleShowsTeamRowsAndFormattedLines() throws Exception
    {
        SportFrame frame = Fixture.start();
        assertEquals("Bay City Bears", Fixture.cell(frame, 101, "Team"));
        assertEquals("9-5", Fixture.cell(frame, 101, "Record"));
        assertEquals("451", Fixture.cell(frame, 101, "ORN"));
        assertEquals("16:25", Fixture.cell(frame, 101, "Time"));
        // Expected half points show as the ½ sign rather than .5, as row 102 also shows.
        assertEquals("45½", Fixture.cell(frame, 101, "NSS"));
        assertEquals("3½-05", Fixture.cell(frame, 102, "NSS"));
        assertEquals("-150", Fixture.cell(frame, 202, "NSS"));
        assertEquals("4", Fixture.cell(frame, 202, "Score"));
    }
}
