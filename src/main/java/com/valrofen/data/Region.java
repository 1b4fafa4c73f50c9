package com.valrofen.data;

import com.valrofen.util.ValueParser;

/**
 * Equality and hashing use only id. Two regions with the same id are equal even if name, league or
 * ordering differ.
 */
public class Region extends Node {

   public static int default_value = 6;

   private int id;

   private String name;

   private int league_id;

   private int ordering; // region display order

   private Schedule schedule;

   public void parse (String line)
   {
      // The -1 limit keeps an empty trailing ordering field. Fewer than four fields throws
      // ArrayIndexOutOfBoundsException.
      String[] split = line.split("~", -1);

      id = ValueParser.parseInt(split[0]);
      name = emptyToNull(split[1]);
      league_id = ValueParser.parseInt(split[2]);
      ordering = ValueParser.parseInt(split[3]);
   }

   @Override
   public boolean equals (Object object)
   {
      if (object instanceof Region) {
         final Region other = (Region) object;

         if (id == other.id)
            return true;
      }

      return false;
   }

   @Override
   public int hashCode ()
   {
      // Example: id 3 hashes to 61 * 5 + 3 = 308. It depends on id alone, matching equals.
      final int prime = 61;
      int result = 5;

      result = prime * result + id;

      return result;
   }

   /**
    * @return the id
    */
   public int getId ()
   {
      return id;
   }

   /**
    * @param id
    *           the id to set
    */
   public void setId (int id)
   {
      this.id = id;
   }

   /**
    * @return the name
    */
   public String getName ()
   {
      return name;
   }

   /**
    * @param name
    *           the name to set
    */
   public void setName (String name)
   {
      this.name = name;
   }

   /**
    * @return the league_id
    */
   public int getLeagueId ()
   {
      return league_id;
   }

   /**
    * @param league_id
    *           the league_id to set
    */
   public void setLeagueId (int league_id)
   {
      this.league_id = league_id;
   }

   /**
    * @return the ordering
    */
   public int getOrdering ()
   {
      return ordering;
   }

   /**
    * @param ordering
    *           the ordering to set
    */
   public void setOrdering (int ordering)
   {
      this.ordering = ordering;
   }

   /**
    * @param schedule
    *           the schedule to set
    */
   public void setSchedule (Schedule schedule)
   {
      this.schedule = schedule;
   }
}
