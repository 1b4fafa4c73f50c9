package drawtab.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

// A fixed column's value through GridRow.updateValue: the old value is kept as the last one, a change
// writes its time and resets the colour, the same value again changes nothing
class ValueStoreTest
{
    @Test
    void updateValueKeepsLastValueResetsColourAndIgnoresTheSameValue()
    {
        GridRow row = new GridRow(0, 0, 0, 0, false);
        row.setTeamId(202);
        ValueStore store = FrameData.forIndex(9).values;
        row.updateValue(9, 7, "3", 100);
        store.putColor(202, 7, Line_Color.RED);
        row.updateValue(9, 7, "3", 200);
        assertEquals(100, row.getTime(9, 7));
        assertEquals(Line_Color.RED, row.getLineColor(9, 7));
        row.updateValue(9, 7, "4", 300);
        assertEquals("4", row.getText(9, 7));
        assertEquals("3", store.getLastValues(202).get(7));
        assertEquals(300, row.getTime(9, 7));
        assertEquals(Line_Color.BLACK, row.getLineColor(9, 7));
    }
}
