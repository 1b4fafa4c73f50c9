package com.valrofen.data;

public class League_Index
{
   /**
    * An array used to obtain a Leagues object directly by its id.
    */
   public League[] leagues_by_id;

   /**
    * Build index of leagues by ID for the schedule.
    * Fills simple index array with leagues by ID.
    */
   public void load(Schedule schedule)
   {
      // Sized by the largest key plus one: keys 2, 5 and 9 give length 10 with null gaps. An empty
      // leagues map throws NoSuchElementException.
      leagues_by_id = new League[schedule.getLeagues().lastKey() + 1];

      for (League league : schedule.getLeagues().values()) {
         int league_id = league.getId();
         // Slots use getId(), not the map key. An id above the largest key, or a negative one,
         // throws ArrayIndexOutOfBoundsException.
         leagues_by_id[league_id] = league;
      }
   }
}
