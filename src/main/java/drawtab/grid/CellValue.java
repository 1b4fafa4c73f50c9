package drawtab.grid;

// Text of one grid cell, with the time it last changed and its colour
public class CellValue
{
    public String text;
    public long time;
    public Line_Color color = Line_Color.BLACK;

    public CellValue(String text)
    {
        this.text = text;
    }

    public CellValue(String text, long time)
    {
        this.text = text;
        this.time = time;
    }

    public CellValue(String text, long time, Line_Color color)
    {
        this.text = text;
        this.time = time;
        this.color = color;
    }
}
