package mycolumn;

import com.valrofen.data.Line_Type;

import java.util.Objects;

// Key of a vendor column entry: row id, line type and the two display flags.
// Keys with the same four values are equal, so a key finds its entry in any map.
public class ColumnKey implements Comparable<ColumnKey>
{
    private final int id;
    private final Line_Type lineType;
    private final boolean mlFormat;
    private final boolean opener;
    public String text;

    public ColumnKey(int id, Line_Type lineType, boolean mlFormat, boolean opener)
    {
        this.id = id;
        this.lineType = lineType;
        this.mlFormat = mlFormat;
        this.opener = opener;
    }

    @Override
    public int compareTo(ColumnKey other)
    {
        int result = Integer.compare(id, other.id);
        if (result == 0)
        {
            result = Integer.compare(lineType == null ? -1 : lineType.ordinal(),
                other.lineType == null ? -1 : other.lineType.ordinal());
        }
        if (result == 0)
        {
            result = Boolean.compare(mlFormat, other.mlFormat);
        }
        if (result == 0)
        {
            result = Boolean.compare(opener, other.opener);
        }
        return result;
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof ColumnKey))
        {
            return false;
        }
        ColumnKey other = (ColumnKey) object;
        return id == other.id && lineType == other.lineType && mlFormat == other.mlFormat && opener == other.opener;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id, lineType, mlFormat, opener);
    }
}
