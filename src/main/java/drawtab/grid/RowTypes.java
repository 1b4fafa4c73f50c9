package drawtab.grid;

public enum RowTypes
{
    SEPARATOR, GAME, PROP_HEADER, HEADER1;

    // Header labels read from the left of the row; other rows are centred
    public static Justification styleFor(RowTypes rowType)
    {
        if (rowType == HEADER1 || rowType == PROP_HEADER)
        {
            return Justification.LEFT;
        }
        return Justification.CENTER;
    }
}
