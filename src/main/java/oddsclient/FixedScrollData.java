package oddsclient;

import com.valrofen.data.Line_Type;

import drawtab.grid.Display_Type;

// What one odds column of the grid shows: whose lines, of which line type, in which display type
public class FixedScrollData
{
    public int sportsbookNumber;
    public Line_Type lineType;
    public Display_Type displayType;
    public boolean opener;

    public FixedScrollData(int sportsbookNumber, Line_Type lineType, Display_Type displayType, boolean opener)
    {
        this.sportsbookNumber = sportsbookNumber;
        this.lineType = lineType;
        this.displayType = displayType;
        this.opener = opener;
    }

    public boolean isMlRlPlGl()
    {
        return displayType == Display_Type.ML_RL_PL_GL;
    }
}
