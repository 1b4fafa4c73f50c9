/*
 * Holds seven futures group types, created once at class load, each pairing an id with a display
 * name and an abbreviation; toString yields the name for display.
 */
package com.valrofen.data;

public class Futures_Group_Type {

   public static final Futures_Group_Type[] all_types;

   private int id;

   private String name;

   private String abbr;

   static {
      // Entries go in id order, so all_types[id] returns the type with that id; adding an entry
      // without raising the size of 7 throws during class initialization.
      all_types = new Futures_Group_Type[7];

      int index = 0;
      all_types[index++] = new Futures_Group_Type(0, "Futures", "F");
      all_types[index++] = new Futures_Group_Type(1, "Football Futures", "FBF");
      all_types[index++] = new Futures_Group_Type(2, "Basketball Futures", "BKF");
      all_types[index++] = new Futures_Group_Type(3, "Baseball Futures", "BBF");
      all_types[index++] = new Futures_Group_Type(4, "Hockey Futures", "HKF");
      all_types[index++] = new Futures_Group_Type(5, "Soccer Futures", "SF");
      all_types[index++] = new Futures_Group_Type(6, "Other Futures", "OF");
   }

   public Futures_Group_Type(int id, String name, String abbr) {
      this.id = id;
      this.name = name;
      this.abbr = abbr;
   }

   @Override
   public String toString() {
      return name;
   }

   public int getId() {
      return id;
   }

   public String getName() {
      return name;
   }
}
