/*
 * Switches the odds format through SportFrame.setOddsFormat and through the Odds format menu, then
 * checks three NSS cells: the spread on row 102, the total on 101 and the moneyline on 202. A
 * ProgressTracker subclass records each stage as its done count reaches the total, which shows
 * four stages finish in order. OddsFormat's types are static, so a choice made in a second window
 * changes the main grid too, and americanAgain restores them so later tests see American odds.
 */
package drawtab;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valrofen.data.OddsFormat;
import com.valrofen.util.ProgressTracker;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

import oddsclient.Fixture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The Odds format menu reformats spreads, totals and moneylines, reporting each stage
class OddsFormatTest
{
    @AfterEach
    void americanAgain()
    {
        // These are static fields, so the format chosen in this test would otherwise outlive it.
        OddsFormat.defaultType = OddsFormat.Type.DEFAULT;
        OddsFormat.alternateType = OddsFormat.Type.DECIMAL;
    }

    @Test
    void chosenFormatShowsInCellsAndAmericanBringsThemBack() throws Exception
    {
        SportFrame frame = Fixture.start();
        List<String> finished = new ArrayList<>();
        ProgressTracker tracker = new ProgressTracker()
        {
            @Override
            public void updateStage(int stage, int done)
            {
                super.updateStage(stage, done);
                // total and stageCount are the tracker's own fields, read after super has recorded
                // the update.
                if (done == total)
                {
                    finished.add(stage + " of " + stageCount);
                }
            }
        };
        EventQueue.invokeAndWait(() -> frame.setOddsFormat(OddsFormat.Type.DECIMAL, tracker));
        // The list is complete right after the call, so setOddsFormat runs all four stages before
        // it returns.
        assertEquals(List.of("1 of 4", "2 of 4", "3 of 4", "4 of 4"), finished);
        // Decimal odds are 1 + 100/105 = 1.952 for -105, 1 + 100/110 = 1.909 for -110, and 1 +
        // 100/150 = 1.667 for -150.
        assertCells(frame, "3.5  1.952", "45.5o  1.909", "1.667");

        // Chosen in a second (archive) window: the format is process-wide, so the main grid follows it
        SportFrame[] archive = new SportFrame[1];
        EventQueue.invokeAndWait(() -> archive[0] = new SportFrame(1, "Archive"));
        choose(archive[0], "Fraction");
        // The fractions are the decimal gains: 100/105 = 20/21, 100/110 = 10/11 and 100/150 = 2/3.
        assertCells(frame, "3.5  20/21", "45.5o  10/11", "2/3");
        choose(frame, "American");
        // Back in American format, the total shows without its -110 price: 45½.
        assertCells(frame, "3½-05", "45½", "-150");
        EventQueue.invokeAndWait(archive[0]::dispose);
    }

    static void assertCells(SportFrame frame, String spread, String total, String moneyline)
    {
        assertEquals(List.of(spread, total, moneyline),
            List.of(Fixture.cell(frame, 102, "NSS"), Fixture.cell(frame, 101, "NSS"), Fixture.cell(frame, 202, "NSS")));
    }

    static void choose(SportFrame frame, String format) throws Exception
    {
        EventQueue.invokeAndWait(() ->
        {
            // Menu index 5 is taken as the Odds format menu, each component is cast to JMenuItem,
            // and every item with matching text is clicked.
            for (Component item : frame.getJMenuBar().getMenu(5).getMenuComponents())
            {
                if (((JMenuItem)item).getText().equals(format))
                {
                    ((JMenuItem)item).doClick();
                }
            }
        });
    }
}
