/*
 * Represents one sport read from a tilde-separated record: parse sets id, name and abbreviation,
 * while the grid start and end stay 0 until their setters are called.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;

public class Sport extends Node {

   /**
    * A public mutable static, so a change made anywhere is seen by every reader of
    * Sport.default_value.
    */
   public static int default_value = 8;

   private int id;

   private String name;

   private String abbr;

   private Schedule schedule;

   private int grid_start = 0;
   private int grid_end = 0;


   public void parse (String line) {
      // Expects id~name~abbr; the -1 limit keeps a trailing empty field, so a record ending in a
      // tilde still has three entries, and fewer than three fields throw
      // ArrayIndexOutOfBoundsException.
      String[] split = line.split("~", -1);
      id = ValueParser.parseInt(split[0]);
      name = emptyToNull(split[1]);
      abbr = emptyToNull(split[2]);
   }

   /**
    * Returns Sport id.
    */
   public int getId ()
   {
      return id;
   }

   /**
    * Sets Sport id.
    */
   public void setId (int id)
   {
      this.id = id;
   }

   /**
    * Returns Sport name.
    */
   public String getName ()
   {
      return name;
   }

   /**
    * Sets Sport name.
    */
   public void setName (String name)
   {
      this.name = name;
   }

   /**
    * Returns Sport abbreviation.
    */
   public String getAbbr ()
   {
      return abbr;
   }

   /**
    * Sets Sport abbreviation.
    */
   public void setAbbr (String abbr)
   {
      this.abbr = abbr;
   }

   /**
    * 
    * @param schedule
    *           the schedule to set
    */
   public void setSchedule (Schedule schedule)
   {
      this.schedule = schedule;
   }

   public int getGridStart()
   {
      return grid_start;
   }

   public void setGridStart (int grid_start)
   {
      this.grid_start = grid_start;
   }

   public int getGridEnd()
   {
      return grid_end;
   }

   public void setGridEnd (int grid_end)
   {
      this.grid_end = grid_end;
   }
}
