package drawtab.grid;

import java.util.HashMap;
import java.util.TreeMap;

// Column values of the grid per team id: current and last value, time of change and colour.
// The get methods return the stored map itself (null when the team has none yet), so a caller
// may put into it directly; the put methods create the team's map when it is missing.
public class ValueStore
{
    private final HashMap<Integer, TreeMap<Integer, String>> values = new HashMap<>();
    private final HashMap<Integer, TreeMap<Integer, String>> lastValues = new HashMap<>();
    private final HashMap<Integer, TreeMap<Integer, Long>> times = new HashMap<>();
    private final HashMap<Integer, TreeMap<Integer, Line_Color>> colors = new HashMap<>();

    public TreeMap<Integer, String> getValues(int teamId)
    {
        return values.get(teamId);
    }

    public TreeMap<Integer, String> getLastValues(int teamId)
    {
        return lastValues.get(teamId);
    }

    public TreeMap<Integer, Long> getTimes(int teamId)
    {
        return times.get(teamId);
    }

    public TreeMap<Integer, Line_Color> getColors(int teamId)
    {
        return colors.get(teamId);
    }

    public void putValue(int teamId, int column, String value)
    {
        values.computeIfAbsent(teamId, k -> new TreeMap<>()).put(column, value);
    }

    public void putLastValue(int teamId, int column, String value)
    {
        lastValues.computeIfAbsent(teamId, k -> new TreeMap<>()).put(column, value);
    }

    public void putTime(int teamId, int column, long time)
    {
        times.computeIfAbsent(teamId, k -> new TreeMap<>()).put(column, time);
    }

    public void putColor(int teamId, int column, Line_Color color)
    {
        colors.computeIfAbsent(teamId, k -> new TreeMap<>()).put(column, color);
    }
}
