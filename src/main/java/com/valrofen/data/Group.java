/*
 * Holds a group of events or props under a header. parseFields fills it from a "~" separated
 * record, and the Schedule set beforehand decides whether that record carries a prop flag.
 * events_or_props maps integer keys to Event_or_Prop wrappers, and group_headers is an untyped
 * map. copy and clone build a new Group with the same field values, sharing group_headers but
 * giving it its own events_or_props map.
 */
package com.valrofen.data;

import java.util.Date;
import java.util.TreeMap;

import com.valrofen.util.ValueParser;

public class Group extends Node {
  private int                               id;
  private String                            header;
  private String                            description;
  private boolean                           active;  
  private boolean                           prop;
  private boolean                           futures;
  private boolean                           nonscreen;
  private boolean                           single_line;
  private Date                              date;
  private Date                              end_date;
  /**
   * Not read from the record; only setSportId sets it.
   */
  private int                               sport_id;
  private int                               league_id;
  private int                               subleague_id;
  private int                               ordering;
  private int                               display_order;

  private Schedule                          schedule;

  /**
   * A raw TreeMap. copy hands this same instance to the copy, so changes made through either Group
   * are seen by both.
   */
  private TreeMap                           group_headers        = new TreeMap();
  
  /**
   * Cloned in copy, so adding or removing entries on a copy leaves this map alone, though the
   * Event_or_Prop values themselves are shared.
   */
  private TreeMap<Integer, Event_or_Prop>   events_or_props      = new TreeMap<>();

  public Group() {
  }
  
  @Override
  public void parseFields(String line) {
    int i = 0;
    // The limit -1 keeps trailing empty fields so the length test for the end date sees them.
    String[] f = line.split("~", -1);
    id = ValueParser.parseInt( f[i++] );
    display_order = ValueParser.parseInt( f[i++] );
    league_id = ValueParser.parseInt( f[i++] );
    subleague_id = ValueParser.parseInt( f[i++] );
    date = ValueParser.parseDate( f[i++] );
    ordering = ValueParser.parseInt( f[i++] );
    header = emptyToNull(f[i++]);
    description = emptyToNull(f[i++]);

    // the prop flag is only present when the schedule has props
    if (schedule != null) {
      // setSchedule must run before parseFields, because the schedule's header entry at 5 decides
      // whether field 8 is the prop flag. With a non-empty primary map there, fields 8, 9 and 10
      // are prop, futures and nonscreen and 11 is the optional end date. Without a schedule or
      // with an empty map, futures is field 8, nonscreen 9 and the end date 10, and prop keeps its
      // current value.
      Tree_Map_Pair group_keys = (Tree_Map_Pair) schedule.getHeaders().get(5);
      // A missing entry is treated the same as an empty one.
      if (group_keys != null && group_keys.primary_map.size() > 0) {
        prop = parseFlag(f[i++]);
      }
    }

    futures = parseFlag(f[i++]);
    nonscreen = parseFlag(f[i++]);
    
    // Check for an end date ...
    if (f.length > i) {
      // Uses the inherited parseDate rather than ValueParser; with no field left the end date is
      // reset to null.
      end_date = parseDate(f[i++]);
    }
    else {
      end_date = null;
    }
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public Date getEndDate() {
    return end_date;
  }

  public void setSportId(int sport_id) {
    this.sport_id = sport_id;
  }

  public int getLeagueId() {
    return league_id;
  }

  public void setLeagueId(int leagueId) {
    league_id = leagueId;
  }

  public int getSubleagueId() {
    return subleague_id;
  }

  public void setSubleagueId(int subleague_id) {
    this.subleague_id = subleague_id;
  }

  public int getDisplayOrder() {
    return display_order;
  }

  public void setDisplayOrder(int display_order) {
    this.display_order = display_order;
  }

  public TreeMap getGroupHeaders() {
    return group_headers;
  }

  public TreeMap<Integer, Event_or_Prop> getEventsOrProps() {
    return events_or_props;
  }

  public Schedule getSchedule() {
    return schedule;
  }

  public void setSchedule(Schedule schedule) {
    this.schedule = schedule;
  }

  public int getOrdering() {
    return ordering;
  }

  public void setOrdering(int ordering) {
    this.ordering = ordering;
  }
	
	
  public void setActive( boolean active ) {
    this.active = active;
  }

  public boolean isFutures()
  {
  	    return futures;
  }
  
  public void setFutures( boolean futures )
  {
  	    this.futures = futures;
  }

  public boolean isProp() {
    return prop;
  }

  public void setProp(boolean prop) {
    this.prop = prop;
  }

  public boolean isNonscreen() {
    return nonscreen;
  }

  public void setNonscreen(boolean flag) {
    nonscreen = flag;
  }

  public boolean isSingleLine() {
    return single_line;
  }

  /**
   * Copies each field by value or by reference, so the dates, schedule and group_headers are the
   * same objects as in this group, and only events_or_props gets a new map.
   */
  public Group copy() {
    Group copy = new Group();
    copy.id = id;
    copy.header = header;
    copy.description = description;
    copy.active = active;  
    copy.prop = prop;
    copy.futures = futures;
    copy.nonscreen = nonscreen;
    copy.date = date;
    copy.end_date = end_date;
    copy.sport_id = sport_id;
    copy.league_id = league_id;
    copy.subleague_id = subleague_id;
    copy.ordering = ordering;
    copy.display_order = display_order;
    copy.schedule = schedule;
    copy.group_headers = group_headers;
    copy.events_or_props = (TreeMap) events_or_props.clone();
    return copy;
  }

  @Override
  public Object clone()
  {
      // Delegates to copy instead of super.clone, so no CloneNotSupportedException can arise and
      // the result follows copy's sharing rules.
      return copy();
  }
}
