package drawtab;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import oddsclient.Fixture;
import oddsclient.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import settings.DisplayOptions;

// The Display type, Line type and Options menus, and each column's own settings, change the odds cells by GridRow's rules, shown on
// NSS for football event 101 (spreads, total, team totals, opener and last-number lines) and baseball event 201 (ml)
class DisplayTypeTest
{
    @AfterEach
    void lastNumberOff()
    {
        Main.frameData.options.setLastNumber(false);  // FrameData 0 outlives the frame
    }

    @ParameterizedTest(name = "{0} {1} {2}")
    @CsvSource(delimiter = '|', value = {
        // display type | line type | options    | 101     | 102     | 201    | 202
        "DEFAULT          | Game     |             | 45½     | 3½-05   | 8½u-15 | -150",  // favourite's spread, the other row the total; lower money's price
        "DEFAULT          | Game     | Opener      | 44½     | 2½      | 8½u-15 | -140",
        "DEFAULT          | Game     | Last number | 45o-15  | 3       | 8½u-15 | -145",
        "DEFAULT          | Game     | both lines  | 45½     | 3½-05   | 8½u-15 | -150/+130",
        "DEFAULT          | 1st Half |             | 22½     | 1½      | ''     | ''",
        "SIDES_ONLY       | Game     |             | +3½     | -3½     | +130   | -150",  // signed spreads; moneylines
        "SIDES_ONLY       | Game     | prefer over | +3½-15  | -3½-05  | +130   | -150",
        "TOTALS_ONLY      | Game     |             | 45½o-10 | 45½u-10 | 8½o-05 | 8½u-15",  // total with over, with under
        "TOTALS_ONLY      | Game     | hide -110   | 45½     | 45½     | 8½o-05 | 8½u-15",
        "ML_RL_PL_GL      | Game     |             | +150    | -170    | +1½    | -1½",  // moneylines; run line
        "TEAM_TOTALS      | Game     |             | 21½o-15 | 24½u-15 | ''     | ''",  // each team's own
        "AWAY_TEAM_TOTALS | Game     |             | 21½o-15 | 21½u-05 | ''     | ''",  // first team's over, under
        "HOME_TEAM_TOTALS | Game     |             | 24½o-05 | 24½u-15 | ''     | ''",
        "TEAM_TOTALS      | Team-total |           | ''      | ''      | ''     | ''",  // stored as GAME with the team-total flag
    })
    void cellsFollowTheMenus(String display, String line, String option, String c101, String c102, String c201, String c202) throws Exception
    {
        SportFrame frame = Fixture.start();
        DisplayOptions.preferOver = "prefer over".equals(option);
        DisplayOptions.hideStandardTotalPrices = "hide -110".equals(option);
        Main.config.showBothMoneylines = "both lines".equals(option);
        Menus.click(frame, "Display type", display);
        Menus.click(frame, "Line type", line);
        if ("Opener".equals(option) || "Last number".equals(option))
        {
            Menus.click(frame, "Options", option);
        }
        assertEquals(c101 + "|" + c102 + "|" + c201 + "|" + c202, Fixture.cell(frame, 101, "NSS") + "|" + Fixture.cell(frame, 102, "NSS")
            + "|" + Fixture.cell(frame, 201, "NSS") + "|" + Fixture.cell(frame, 202, "NSS"));
    }

    // An event whose league the schedule lacks gets its cells; a book 245 column shows the game line on the first team row
    @Test
    void gameLineColumnForAnEventOfAnUnknownLeague() throws Exception
    {
        SportFrame frame = Fixture.start();
        Main.properties.setProperty("columns", "1, 245");
        Fixture.receive(Files.readString(Path.of("stubs/data/schedule.xml")).replace("Sportsbook id=\"2\"", "Sportsbook id=\"245\"")
            .replace("sportsbook_id=\"2\" number=\"101\" event_number=\"101\" line_type=\"GAME\" points=\"3.0\"", "sportsbook_id=\"245\" display=\"+3\" number=\"101\" event_number=\"101\" line_type=\"GAME\" points=\"3.0\"")
            .replace("number=\"101\" ORN=\"451\" league_id=\"10\"", "number=\"101\" ORN=\"451\" league_id=\"11\""));
        assertEquals("45½|+3|", Fixture.cell(frame, 101, "NSS") + "|" + Fixture.cell(frame, 101, "HBR") + "|" + Fixture.cell(frame, 102, "HBR"));
    }

    // Each odds column of the shipped `columns` setting takes its own line type, display type and opener
    @Test
    void columnsSettingGivesEachColumnItsOwnLines() throws Exception
    {
        SportFrame frame = Fixture.start();
        assertEquals("45½|+150|+3|22½|44½", Fixture.cell(frame, 101, "NSS") + "|" + Fixture.cell(frame, 101, "NSS MONEYLINES")
            + "|" + Fixture.cell(frame, 101, "HBR POINTSPREADS") + "|" + Fixture.cell(frame, 101, "NSS 1st Half") + "|" + Fixture.cell(frame, 101, "NSS opener"));
    }
}
