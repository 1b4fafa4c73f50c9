package drawtab.grid;

// Cell colours; GridRow.toAwtColor gives the screen colour of each
public enum Line_Color
{
    BLACK, BLUE, RED, MUSTARD, GREEN, PURPLE, NAVY;
}
