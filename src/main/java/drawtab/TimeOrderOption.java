package drawtab;

import com.valrofen.data.Event;
import com.valrofen.data.Group;
import com.valrofen.data.League;
import com.valrofen.data.Schedule;

import com.valrofen.util.ValueParser;
import drawtab.grid.GridRow;
import drawtab.grid.RowTypes;

import java.util.Iterator;
import java.util.TreeMap;

import oddsclient.Main;

public enum TimeOrderOption
{
    TIME_ONLY, TIME_SPORT, SPORT_TIME;
    
    // Grid rows for schedule grouped in league->time order
    // Repeat for league if "time-league" 
    // Repeat for day/time if "League-time"
    // Repeat for day if "time-only"

    public static TreeMap buckets = new TreeMap();  // Grid buckets allocated for separate leagues/times
    public Iterator map_iterator= null;  // Row pointer within sport+time bucket
    
    // Add rows from one ScheduleData chunk of a full league to 
    // the buckets (groups of sports and times)
    static public void buildGroupedRows(SportFrame sportFrame, TreeMap buckets, TimeOrderOption sorting_mode, int start_index, int end_index, int selected_league_id, int selected_leaf_id)
    {
        TreeMap<Integer, GridRow> rawRows = sportFrame.schedule_data.rowStore.getRows();  // Big list of all the rows
        GridRow r;  // Row
        // Current batch of rows to be ordered by time or sport or state
        Schedule s = sportFrame.schedule_data.schedule;
        
        String key = null;
        RowBucket b= null;
        int i;
        RowTypes t;
        RowTypes p_row_type= RowTypes.SEPARATOR;  // Previous row type

        buckets.clear();

        for(i = start_index;i < end_index;++i)
        {
            r = rawRows.get(i);
            t = r.getRowType();
            
            // Skip irrelevant batches if only looking at a single sub-sport/group
            if (selected_leaf_id== 0 ||
                (r.getParentId() == selected_leaf_id || (t != RowTypes.GAME && t != RowTypes.PROP_HEADER)))
            if (selected_league_id== 0 ||
                (r.getLeagueId() == selected_league_id || (t != RowTypes.GAME && t != RowTypes.PROP_HEADER)))
            {
                if (t== RowTypes.GAME ||
                    t== RowTypes.PROP_HEADER)  // Update/prepare bucket that will hold this game's/prop game's grid rows
                {
                    char tier;
                    
                    if (r.isFirstTier())
                    {
                        tier= '1';
                    }
                    else 
                    if (r.isSecondTier())
                    {
                        tier= '2';
                    }
                    else
                    if (r.isThirdTier())
                    {
                        tier= '3';
                    }
                    else
                    {
                        tier= '0';
                    }
                        
                    // Game prop start new batch of time-sequenced rows but want to show time other than zero
                    Event ev= s.getEvents().get(r.getEventId());  // Not all rows have this cos it's only for a sporting event
                    Group g;
                    if (ev== null)
                    {
                        if (r.isHalfTime())
                        {
                            g = s.getProps().get(r.getEventId()).getEvent().getGroup();
                        }
                        else
                        {
                            g= null;
                        }
                    }
                    else
                    {
                        g= ev.getGroup();
                    }
                    
                    if (g!= null)
                    {
                        String bucket_key= null;
                        switch (sorting_mode)
                        {
                            case TIME_ONLY:
                                bucket_key= ValueParser.formatDate(g.getDate())+ tier;
                                break;
                            case TIME_SPORT:
                                bucket_key= ValueParser.formatDate(g.getDate())+ tier+ String.format(" %02d %03d %03d", r.getSportId(), r.getLeagueId(), r.getParentId());
                                break;
                            case SPORT_TIME:
                                bucket_key= tier+ String.format("%02d %03d %03d", r.getSportId(), r.getLeagueId(), r.getParentId())+ ValueParser.formatDate(g.getDate());
                                break;
                        }
                        
                        
                        b= (RowBucket)buckets.get(bucket_key);  // Has this time/(sub)league already started
                        if (b== null)  // New time/league group
                        {
                            b= new RowBucket();  // New bucket for this time/league
                            // Set up special fields for callbacks
                            b.openDate= r.getOpenDate();
                            b.leagueId= r.getLeagueId();
                            b.parentId= r.getParentId();
                            b.parentSportId= r.getParentSportId();
                            
                            b.thirdTier= r.isThirdTier();
                            b.flagged= r.isFlagged();
                            b.halfTime= r.isHalfTime();
                            b.opener= r.isOpener();
                            b.selected= r.isSelected();
                            
                            buckets.put(bucket_key, b);  // This bucket is for this list of rows allocated to this time
                        }
                    }
                }
                
                if (t== RowTypes.GAME)  // Just adding row for this game
                {
                    char tier;
                    
                    if (r.isFirstTier())
                    {
                        tier= '1';
                    }
                    else 
                    if (r.isSecondTier())
                    {
                        tier= '2';
                    }
                    else
                    if (r.isThirdTier())
                    {
                        tier= '3';
                    }
                    else
                    {
                        tier= '0';
                    }
                        
                    char half_flag;
                    
                    if (r.isHalfTime())
                    {
                        half_flag= '1';
                    }
                    else if (r.isOpener() || r.isSelected())
                    {
                        half_flag= '1';
                    }
                    else
                    {
                        half_flag= '0';
                    }
                    // Add this row to the current bucket, keyed by close time
                    key= ValueParser.formatDate(r.getCloseDate())+ tier+ half_flag+ 49+ ValueParser.formatTime(r.getCloseDate())+ String.format(" %04d", r.getTeamId());
                    
                    if (b!= null)
                    {
                        b.rows.put(key+ "-1", r);
                    }
                }
                else // Add characters to separate teams and half-times
                {
                    if (p_row_type== RowTypes.GAME && b!= null)  // Row from non-game just added
                    {
                        GridRow r2 = new GridRow();
                        b.rows.put(key+ "-2", r2);
                    }
                    if (t== RowTypes.PROP_HEADER && b!= null)
                    {
                        // Prop header row, keyed by close time and event
                        b.rows.put(ValueParser.formatDate(r.getCloseDate())+ '0'+ '1'+ 48+ 
                            ValueParser.formatTime(r.getCloseDate())+ String.format(" %04d", r.getEventId())+ "-0", r);
                    }
                }
                
                p_row_type= r.getRowType();  // Remember so we can detect changes
            }
        } // For rows added from batch
    }
    
    // Piece together grid time-variable rows by successively adding rows from all the buckets
    // Pointer to row within current bucket hangs on an iterator between calls
    public GridRow nextGridRow(Iterator bucket_iterator)
    {
        GridRow r= null;
        if (map_iterator!= null && map_iterator.hasNext())  // Mid-time
        {
            r= (GridRow)map_iterator.next();
        }
        else // Start new time
        if (bucket_iterator.hasNext())
        {
            RowBucket b= (RowBucket)bucket_iterator.next();
            map_iterator= b.rows.values().iterator();  // Start sorting the next "current" time
            // Add header lines for each bucket
            String line= null;

            switch (this)
            {
                case TIME_ONLY:
                    line= ValueParser.formatHeaderDate(b.openDate);
                    break;
                case TIME_SPORT:

                    League sub_league= Main.frameData.schedule.getLeagues().get(b.parentId);
                    if (sub_league== null)
                    {
                        sub_league= Main.frameData.schedule.getLeagues().get(b.leagueId);
                        if (Main.debug)
                        {
                            System.out.println("TimeOrderOption.get_next_grid_row:  league is null for subleague id "+ 
                                b.parentId+ " league "+ b.leagueId);
                        }
                    }
                    line= ValueParser.formatHeaderDate(b.openDate)+ " - "+ sub_league.getName();
                    break;
                case SPORT_TIME:
                    sub_league= Main.frameData.schedule.getLeagues().get(b.parentId);
                    if (sub_league== null)
                    {
                        sub_league= Main.frameData.schedule.getLeagues().get(b.leagueId);
                    }
                    line= sub_league.getName()+ " - "+ ValueParser.formatHeaderDate(b.openDate);
                    break;
            }
            RowTypes t= RowTypes.HEADER1;
            r= new GridRow(line, RowTypes.styleFor(t), t, b.leagueId, b.parentId, b.parentSportId);
            
            // Copy data from the bucket into the header row

            r.setOpenDate(b.openDate);
            r.setCloseDate(b.openDate);
                        
            r.setThirdTier(b.thirdTier);
            r.setHalfTime(b.halfTime);
            r.setOpener(b.opener);
            r.setSelected(b.selected);
            r.setFlagged(b.flagged);
        }
        
        return r;
    }
}
