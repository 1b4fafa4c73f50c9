package drawtab.grid;

import com.valrofen.data.Event;
import com.valrofen.data.Event_Details;
import com.valrofen.data.Event_Team;
import com.valrofen.data.Event_Team_Score;
import com.valrofen.data.Event_or_Prop;
import com.valrofen.data.Group;
import com.valrofen.data.Prop;
import com.valrofen.data.Prop_Item;
import com.valrofen.data.Schedule;
import com.valrofen.util.ValueParser;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

// What one kind of frame shows: index 0 is the live schedule, 1 an archived one
public class FrameData
{
    private static final HashMap<Integer, FrameData> frames = new HashMap<>();

    public Schedule schedule = new Schedule();
    public ValueStore values = new ValueStore();
    public ViewOptions options = new ViewOptions();
    public RowStore rowStore = new RowStore();
    final int index;

    FrameData(int index)
    {
        this.index = index;
    }

    // The one FrameData of this index, created on first use
    public static synchronized FrameData forIndex(int index)
    {
        return frames.computeIfAbsent(index, FrameData::new);
    }

    public static class ViewOptions
    {
        private boolean lastNumber = false;

        // Show the previous line numbers instead of the current ones
        public boolean isLastNumber()
        {
            return lastNumber;
        }

        public void setLastNumber(boolean lastNumber)
        {
            this.lastNumber = lastNumber;
        }
    }

    public class RowStore
    {
        private final TreeMap<Integer, GridRow> rows = new TreeMap<>();

        // Grid rows by index, in display order
        public TreeMap<Integer, GridRow> getRows()
        {
            return rows;
        }

        // Rows from the schedule, groups in display order: each event's team rows and a separator,
        // each prop's header row and item rows; the fixed columns go into the value store
        public void rebuild()
        {
            rows.clear();
            for (Group group : schedule.getGroups().values())
            {
                for (Event_or_Prop event_or_prop : group.getEventsOrProps().values())
                {
                    if (event_or_prop.getEvent() != null)
                    {
                        addEvent(event_or_prop.getEvent());
                    }
                    else
                    {
                        addProp(event_or_prop.getProp(), group);
                    }
                }
            }
        }

        void addEvent(Event event)
        {
            Date start = startOf(event);
            // Details are kept under event × 100 + type: the event's last entry marks its first team row
            Map.Entry details = schedule.getEventDetails().floorEntry(event.getNumber() * 100 + 99);
            for (Event_Team team : event.getEventTeams().values())
            {
                GridRow row = new GridRow(event.getNumber(), event.getLeagueId(), parentOf(event.getSubleagueId(), event.getLeagueId()), event.getSportId(), false);
                row.setEventId(event.getNumber());
                row.setTeamId(team.getNumber());
                row.setOpenDate(start);
                row.setCloseDate(start);
                Event_Team_Score score = (Event_Team_Score)schedule.getEventTeamScores().get(team.getNumber());
                writeFixed(row, ValueParser.formatTime(start), team.getName(), score == null ? "" : String.valueOf(score.getScore()), team.getRecord(), team.getOpenNumber());
                if (details != null && (Integer)details.getKey() / 100 == event.getNumber())
                {
                    row.setText(index, 0, Event_Details.typeCodes[((Event_Details)details.getValue()).getType()]);
                    details = null;
                }
                rows.put(rows.size(), row);
            }
            rows.put(rows.size(), new GridRow());
        }

        // Rows of a prop tied to an event are marked half-time, so the grid groups them under that event's group
        void addProp(Prop prop, Group group)
        {
            Date start = prop.getEvent() == null ? group.getDate() : startOf(prop.getEvent());
            int parent_id = parentOf(group.getSubleagueId(), group.getLeagueId());
            GridRow header = new GridRow(prop.getDescription(), RowTypes.styleFor(RowTypes.PROP_HEADER), RowTypes.PROP_HEADER, group.getLeagueId(), parent_id, 0);
            header.setEventId(prop.getNumber());
            header.setHalfTime(prop.getEvent() != null);
            header.setOpenDate(start);
            header.setCloseDate(start);
            rows.put(rows.size(), header);
            for (Prop_Item item : prop.getPropItems().values())
            {
                GridRow row = new GridRow(prop.getNumber(), group.getLeagueId(), parent_id, 0, false);
                row.setEventId(prop.getNumber());
                row.setTeamId(item.getNumber());
                row.setHalfTime(prop.getEvent() != null);
                row.setOpenDate(start);
                row.setCloseDate(start);
                writeFixed(row, ValueParser.formatTime(start), item.getName(), item.getScore(), item.getRecord(), item.getOpenNumber());
                rows.put(rows.size(), row);
            }
        }

        void writeFixed(GridRow row, String time, String name, String score, String record, int open_number)
        {
            row.setText(index, 4, time);
            row.setText(index, 5, String.valueOf(row.getTeamId()));
            row.setText(index, 6, name);
            row.setText(index, 7, score == null ? "" : score);
            row.setText(index, 9, record == null ? "" : record);
            row.setText(index, 10, open_number == 0 ? "" : String.valueOf(open_number));
        }
    }

    // A subleague of 0 stands for the league itself
    static int parentOf(int subleague_id, int league_id)
    {
        return subleague_id == 0 ? league_id : subleague_id;
    }

    // Start date and time of an event in one Date (the group's date when it has none)
    static Date startOf(Event event)
    {
        if (event.getStartDate() == null)
        {
            return event.getGroup().getDate();
        }
        Date start = ValueParser.parseDateTime(ValueParser.formatDate(event.getStartDate()) + " " + ValueParser.formatTime(event.getStartTime()) + ":00");
        return start == null ? event.getStartDate() : start;
    }
}
