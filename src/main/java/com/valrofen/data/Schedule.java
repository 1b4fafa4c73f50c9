/*
 * Holds one schedule's id, date and time stamp with TreeMaps of the objects loaded into it, all
 * handed out by reference so loaders fill them in place. setGroups replaces the group map, and
 * indexGroups then derives groups_by_sport_league_date from copies of those groups, numbered in
 * key order, with each copy's events or props re-sorted by prop_comparator.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class Schedule extends Node {
   private int id;

   private Date date;

   private Date time_stamp;

   public boolean debug;

   private final TreeMap headers = new TreeMap();

   private final TreeMap<Integer, Sport> sports = new TreeMap<>();

   private final TreeMap regions = new TreeMap();

   private final TreeMap<Integer, League> leagues = new TreeMap<>();

   private final TreeMap<Integer, Sportsbook> sportsbooks = new TreeMap<>();

   private final TreeMap sportsbook_data = new TreeMap();

   private final TreeMap<Integer, Group> groups = new TreeMap<>();

   private final TreeMap<Integer, Group> groups_by_ID = new TreeMap<>();

   private final TreeMap groups_by_sport_league_date = new TreeMap();

   private final TreeMap<Integer, Event> events = new TreeMap<>();

   private final TreeMap<Integer, Event_Team> event_teams = new TreeMap<>();

   private final TreeMap<Integer, Prop> props = new TreeMap<>();

   private final TreeMap<Integer, Prop_Item> prop_items = new TreeMap<>();

   private final TreeMap event_scores = new TreeMap();

   private final TreeMap event_team_scores = new TreeMap();

   /**
    * Unlike the maps, lines can be swapped whole through setLines, so a LineStore taken from
    * getLines earlier stays the old one.
    */
   private LineStore lines = new LineStore();

   private final TreeMap event_details = new TreeMap();

   private final TreeMap event_stats = new TreeMap();

   public void parse (String line) {
      // Expects id~date~timestamp; a record with fewer than three fields throws
      // ArrayIndexOutOfBoundsException.
      String[] split = line.split("~", -1);

      id = ValueParser.parseInt(split[0]);
      date = ValueParser.parseDate(split[1]);
      time_stamp = ValueParser.parseTimestamp(split[2]);
   }

   public void setId (int id)
   {
      this.id = id;
   }

   public Date getDate ()
   {
      return date;
   }

   public void setDate (Date date)
   {
      this.date = date;
   }

   public Date getTimeStamp ()
   {
      return time_stamp;
   }

   public void setTimeStamp (Date time_stamp)
   {
      this.time_stamp = time_stamp;
   }

   /**
    * These getters return the maps themselves, so callers that add or remove entries change the
    * schedule's data.
    */
   public TreeMap getHeaders ()
   {
      return headers;
   }

   public TreeMap<Integer, Sport> getSports ()
   {
      return sports;
   }

   public TreeMap getRegions ()
   {
      return regions;
   }

   public TreeMap<Integer, League> getLeagues ()
   {
      return leagues;
   }

   public TreeMap<Integer, Sportsbook> getSportsbooks ()
   {
      return sportsbooks;
   }

   public TreeMap getSportsbookData ()
   {
      return sportsbook_data;
   }

   public TreeMap<Integer, Group> getGroups ()
   {
      return groups;
   }

   /**
    * Replaces the groups, setting each group's display order to its key.
    * 
    * @param groups
    */
   public void setGroups (TreeMap groups)
   {
      // Each key becomes its group's display order, e.g. keys 10 and 20 give display orders 10 and
      // 20; the passed Group objects are stored themselves, so the caller's groups change too, and
      // a non-Integer key or non-Group value throws ClassCastException.
      this.groups.clear();

      Iterator iterator = groups.keySet().iterator();

      int group_id;
      Group export_group;

      while (iterator.hasNext()) {
         group_id = (Integer) iterator.next();
         export_group = (Group) groups.get(group_id);
         export_group.setDisplayOrder(group_id);
         this.groups.put(group_id, export_group);
      }
   }

   /**
    * simple TreeMap indexed by group ID
    */
   public TreeMap<Integer, Group> getGroupsById ()
   {
      return groups_by_ID;
   }

   public TreeMap<Integer, Event> getEvents ()
   {
      return events;
   }

   public TreeMap<Integer, Event_Team> getEventTeams ()
   {
      return event_teams;
   }

   public TreeMap<Integer, Prop> getProps ()
   {
      return props;
   }

   public TreeMap<Integer, Prop_Item> getPropItems ()
   {
      return prop_items;
   }

   public TreeMap getEventScores ()
   {
      return event_scores;
   }

   public TreeMap getEventTeamScores ()
   {
      return event_team_scores;
   }

   public LineStore getLines ()
   {
      return lines;
   }

   /**
    * @param lines the lines to set
    */
   public void setLines(LineStore lines)
   {
      this.lines = lines;
   }

   public TreeMap getEventDetails ()
   {
      return event_details;
   }

   public TreeMap getEventStats ()
   {
      return event_stats;
   }

   public TreeMap getGroupsBySportLeagueDate ()
   {
      return groups_by_sport_league_date;
   }


   public void indexGroups()
   {
      // Clearing first makes a rerun rebuild the index rather than add to it.
      groups_by_sport_league_date.clear();

      // The counters are AtomicIntegers because a lambda can only capture effectively final
      // locals; groups are numbered 0, 1, 2 in ascending key order.
      AtomicInteger group_display_order = new AtomicInteger();

      getGroups().values().stream().forEach(group -> {
         final Group copy = group.copy();
         copy.setDisplayOrder(group_display_order.get());

         AtomicInteger event_or_prop_display_order = new AtomicInteger();

         // After sorting, the map is cleared and refilled with keys 0, 1, 2 in sorted order,
         // whatever keys the items had before.
         final List list = (List) copy.getEventsOrProps().values().stream()
           .sorted(prop_comparator)
           .collect(Collectors.toList());

         copy.getEventsOrProps().clear();
         list.forEach(event_or_prop -> copy.getEventsOrProps().put(event_or_prop_display_order.getAndIncrement(), (Event_or_Prop) event_or_prop));

         // The copy is stored under the number already set as its display order before the counter
         // advances.
         groups_by_sport_league_date.put(group_display_order.getAndIncrement(), copy);
      });
   }


   /**
    * Comparator used to set display order for event_or_prop in group
    */
   public static final Comparator prop_comparator = (Comparator<Event_or_Prop>) (prop1, prop2) -> {
      /* event only */
      if ((prop1.getEvent() != null) && (prop2.getEvent() != null)) {
         // Two events: one sorted last goes after one that is not, otherwise their sort keys
         // decide; two props are compared by their events the same way when both have one.
         if (prop1.getEvent().isSortedLast() && !prop2.getEvent().isSortedLast())
            return 1;

         if (!prop1.getEvent().isSortedLast() && prop2.getEvent().isSortedLast())
            return -1;

         return prop1.getEvent().getSortKey().compareTo(prop2.getEvent().getSortKey());
      }

      /* prop only */
      if ((prop1.getProp() != null) && (prop2.getProp() != null)) {
         if (prop1.getProp().getEvent() != null
           && prop2.getProp().getEvent() != null) {
            if (prop1.getProp().getEvent().isSortedLast()
              && !prop2.getProp().getEvent().isSortedLast())
               return 1;

            if (!prop1.getProp().getEvent().isSortedLast()
              && prop2.getProp().getEvent().isSortedLast())
               return -1;

            return prop1.getProp().getEvent().getSortKey()
              .compareTo(prop2.getProp().getEvent().getSortKey());
         }
      }

      // Other pairings, such as an event against a prop or a prop lacking an event, compare equal.
      return 0;
   };
}
