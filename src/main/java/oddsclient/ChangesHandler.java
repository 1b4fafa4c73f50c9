package oddsclient;

import com.valrofen.data.Event;
import com.valrofen.data.Event_Details;
import com.valrofen.data.Event_Line;
import com.valrofen.data.Event_Score;
import com.valrofen.data.Event_Stat;
import com.valrofen.data.Event_Team_Line;
import com.valrofen.data.Event_Team_Score;
import com.valrofen.data.Line;
import com.valrofen.data.Line_Data;
import com.valrofen.data.LineStore;
import com.valrofen.data.Prop;
import com.valrofen.data.Prop_Event_Item_Line;
import com.valrofen.data.Prop_Event_Line;
import com.valrofen.data.Prop_Item_Line;
import com.valrofen.util.ChangesScanner;
import com.valrofen.util.ValueParser;

import drawtab.grid.GridRow;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.w3c.dom.Document;

// Applies one change document from the lines server to the live schedule and its grid values
class ChangesHandler extends ChangesScanner
{
    static final int DETAILS_COLUMN = 0;
    static final int SCORE_COLUMN = 7;

    ChangesHandler(Document document)
    {
        super(document);
    }

    // Lines are linked to what they price, as the schedule scanner links them, then stored
    @Override
    public void applyLineChanges(Event_Line el, int team_line_cnt, Event_Team_Line[] team_lines,
        Prop_Event_Line prop_event_line, int prop_event_item_line_cnt, Prop_Event_Item_Line[] prop_event_item_lines,
        Prop_Item_Line pi_line)
    {
        LineStore lines = schedule.getLines();
        if (el != null)
        {
            el.setEvent(schedule.getEvents().get(el.getNumber()));
            lines.addEventLine(el);
        }
        for (int i = 0; i < team_line_cnt; i++)
        {
            team_lines[i].setEventTeam(schedule.getEventTeams().get(team_lines[i].getNumber()));
            lines.addEventTeamLine(team_lines[i]);
        }
        if (prop_event_line != null)
        {
            prop_event_line.setProp(schedule.getProps().get(prop_event_line.getNumber()));
            lines.addPropEventLine(prop_event_line);
        }
        for (int i = 0; i < prop_event_item_line_cnt; i++)
        {
            prop_event_item_lines[i].setPropItem(schedule.getPropItems().get(prop_event_item_lines[i].getNumber()));
            lines.addPropEventItemLine(prop_event_item_lines[i]);
        }
        if (pi_line != null)
        {
            pi_line.setPropItem(schedule.getPropItems().get(pi_line.getNumber()));
            lines.addPropItemLine(pi_line);
        }
    }

    // Scores are stored as the schedule scanner stores them; each team's Score cell keeps its last value
    @Override
    public void applyScoreChanges(Event_Score escore, int team_score_cnt, Event_Team_Score[] team_scores)
    {
        schedule.getEventScores().put(escore.getNumber(), escore);
        long time = escore.getTimeStamp() == null ? System.currentTimeMillis() : escore.getTimeStamp().getTime();
        for (int i = 0; i < team_score_cnt; i++)
        {
            schedule.getEventTeamScores().put(team_scores[i].getNumber(), team_scores[i]);
            teamRow(team_scores[i].getNumber()).updateValue(0, SCORE_COLUMN, String.valueOf(team_scores[i].getScore()), time);
        }
    }

    // The event replaces the one with its number, in its group and in the schedule (an unknown number names no group)
    @Override
    public void applyEvent(Event event)
    {
        Event old_event = schedule.getEvents().get(event.getNumber());
        if (old_event != null)
        {
            attachEvent(old_event.getGroup().getId(), event);
        }
    }

    // The prop is linked to its event as AddEvents links it
    @Override
    public void applyProp(Prop prop)
    {
        Prop old_prop = schedule.getProps().get(prop.getNumber());
        if (old_prop != null)
        {
            prop.setEvent(schedule.getEvents().get(prop.getEventNumber()));
            attachProp(old_prop.getGroup().getId(), prop);
        }
    }

    // Details: stored under event * 100 + type, and the event's Details cell shows the type's code
    @Override
    public void applyDetails(Event_Details details)
    {
        schedule.getEventDetails().put(details.getEventNumber() * 100 + details.getType(), details);
        teamRow(details.getEventNumber()).updateValue(0, DETAILS_COLUMN, Event_Details.typeCodes[details.getType()], details.getTimeStamp());
    }

    @Override
    public void applyStat(Event_Stat stat)
    {
        schedule.getEventStats().put(stat.getEventNumber() * 100 + stat.getType(), stat);
    }

    // The event is going: LinesServer rebuilds the rows after this document, without it
    @Override
    public void applyIndex(int event_number)
    {
    }

    @Override
    public void applyArchivedLines(ArrayList lines)
    {
        showRecords("Archived lines", lines);
    }

    // LinesServer rebuilds the rows after every document that changes events or groups
    @Override
    public void notifyChanged(boolean lines_updated)
    {
    }

    // A row of the live grid that reads this team's values
    static GridRow teamRow(int team_number)
    {
        GridRow row = new GridRow();
        row.setTeamId(team_number);
        return row;
    }

    // Line history and steam plays: their records, a line each, in one text window
    void showResults(String root)
    {
        if (root.equals("LineHistory") || root.equals("LineHistoryProp"))
        {
            ArrayList<Object> records = new ArrayList<>(event_lines);
            records.addAll(event_team_lines);
            records.addAll(propitem_lines);
            showRecords("Line history", records);
        }
        else if (root.equals("Steam_Plays"))
        {
            showRecords("Steam plays", steam_plays);
        }
    }

    // A line's own XML, an archived line by its fields, a steam play as it tells itself
    static String describe(Object record)
    {
        if (record instanceof Line)
        {
            return ((Line)record).toXml().toString().trim();
        }
        if (record instanceof Line_Data)
        {
            Line_Data data = (Line_Data)record;
            return "event " + data.getEventId() + "  " + ValueParser.formatTimestamp(data.getStartDate()) + "  " + data.getLineType()
                + "  points " + data.getPoints() + "  money " + data.getMoney();
        }
        return record.toString();
    }

    static void showRecords(String title, ArrayList records)
    {
        StringBuilder text = new StringBuilder();
        for (Object record : records)
        {
            text.append(describe(record)).append('\n');
        }
        JFrame frame = new JFrame(title);
        JTextArea records_TextArea = new JTextArea(text.toString(), 15, 80);
        records_TextArea.setEditable(false);
        frame.add(new JScrollPane(records_TextArea));
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        Main.registerFrame(frame);
        frame.setVisible(true);
    }
}
