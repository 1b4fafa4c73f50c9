package com.valrofen.data;

import com.valrofen.util.ValueParser;
import java.util.TreeSet;

public class Sportsbook extends Node {

   private int id;

   private String name;

   private String abbr;

   private Sportsbook_Type type = Sportsbook_Type.ALL;

   private String URL;

   private int display_order;

   private int data_sportsbook_id;

   /**
    * This is a raw TreeSet, so its elements must be mutually comparable. The set is returned live.
    */
   private final TreeSet ML_leagues = new TreeSet();

   private Schedule schedule;


   public void parse (String line) {
      String[] split = line.split("~", -1);
      // display_order and ML_leagues are not part of the export line and keep their current
      // values.
      id = ValueParser.parseInt(split[0]);
      name = emptyToNull(split[1]);
      abbr = emptyToNull(split[2]);
      // valueOf needs the exact constant name such as "ALL", not the toString label "All". Any
      // other text, including empty, throws IllegalArgumentException.
      type = Sportsbook_Type.valueOf(split[3]);
      data_sportsbook_id = ValueParser.parseInt(split[4]);
      URL = emptyToNull(split[5]);
   }

   @Override
   public String toString()
   {
      // Returns null when the name field was empty.
      return getName();
   }

   /**
    * Returns Sportsbook id.
    */
   public int getId ()
   {
      return id;
   }


   /**
    * Sets Sportsbook id.
    */
   public void setId (int id)
   {
      this.id = id;
   }


   /**
    * Returns Sportsbook name.
    */
   public String getName ()
   {
      return name;
   }


   /**
    * Sets Sportsbook name.
    */
   public void setName (String name)
   {
      this.name = name;
   }


   /**
    * Returns Sportsbook abbreviation.
    */
   public String getAbbr ()
   {
      return abbr;
   }


   /**
    * Sets Sportsbook abbreviation.
    */
   public void setAbbr (String abbr)
   {
      this.abbr = abbr;
   }


   /**
    * Returns All, Custom, Selected, Notes.
    */
   public Sportsbook_Type getType ()
   {
      return type;
   }


   /**
    * Sets type: All, Custom, Selected, Notes.
    */
   public void setType (Sportsbook_Type type)
   {
      this.type = type;
   }


   /**
    * Returns display order offset.
    */
   public int getDisplayOrder ()
   {
      return display_order;
   }


   /**
    * Sets display order offset.
    */
   public void setDisplayOrder (int display_order)
   {
      this.display_order = display_order;
   }


   /**
    * Returns data sportsbook ID.
    */
   public int getDataSportsbookId ()
   {
      return data_sportsbook_id;
   }


   /**
    * Sets data sportsbook ID.
    */
   public void setDataSportsbookId (int data_sportsbook_id)
   {
      this.data_sportsbook_id = data_sportsbook_id;
   }


   /**
    * Returns URL associated with book.
    */
   public String getURL ()
   {
      return URL;
   }


   /**
    * Sets URL associated with book.
    */
   public void setURL (String URL)
   {
      this.URL = URL;
   }


   /**
    * 
    * @param schedule
    */
   public void setSchedule (Schedule schedule)
   {
      this.schedule = schedule;
   }


   /**
    * Returns leagues for which to display moneylines.
    *
    * @return the ML_leagues
    */
   public TreeSet getMLLeagues ()
   {
      return ML_leagues;
   }
}
