package mycolumn;

import java.util.HashMap;
import java.util.Map;

// Entries of one vendor column; each key is stored as its own value and carries the text
public class ColumnStore
{
    public Map<ColumnKey, ColumnKey> values = new HashMap<>();
}
