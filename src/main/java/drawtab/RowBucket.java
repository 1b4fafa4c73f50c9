package drawtab;

import drawtab.grid.GridRow;

import java.util.Date;
import java.util.TreeMap;

// One time/league group of grid rows, with the header details copied from its first row
public class RowBucket
{
    public TreeMap<String, GridRow> rows = new TreeMap<>();  // Rows of this group by sort key
    public Date openDate;
    public int leagueId;
    public int parentId;
    public int parentSportId;
    public boolean thirdTier;
    public boolean flagged;
    public boolean halfTime;
    public boolean opener;
    public boolean selected;

    public RowBucket()
    {
    }
}
