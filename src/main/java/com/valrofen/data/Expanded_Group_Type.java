/*
 * Defines a fixed catalogue of seven expanded group types, each pairing a numeric id with a
 * display name and an abbreviation, built once when the class loads.
 */
package com.valrofen.data;

public class Expanded_Group_Type {

   public static final Expanded_Group_Type[] all_types;

   private int id;

   private String name;

   private String abbr;

   static {
      // Each type sits at the array slot equal to its id, so all_types[3] is the baseball entry;
      // adding a type without growing the size of 7 throws when the class initializes.
      all_types = new Expanded_Group_Type[7];
      int index = 0;
      all_types[index++] = new Expanded_Group_Type(0, "All Expanded", "E");
      all_types[index++] = new Expanded_Group_Type(1, "Football Expanded", "FBE");
      all_types[index++] = new Expanded_Group_Type(2, "Basketball Expanded", "BKE");
      all_types[index++] = new Expanded_Group_Type(3, "Baseball Expanded", "BBE");
      all_types[index++] = new Expanded_Group_Type(4, "Hockey Expanded", "HKE");
      all_types[index++] = new Expanded_Group_Type(5, "Soccer Expanded", "SE");
      all_types[index++] = new Expanded_Group_Type(6, "Other Expanded", "OE");
   }

   public Expanded_Group_Type(int id, String name, String abbr) {
      this.id = id;
      this.name = name;
      this.abbr = abbr;
   }

   @Override
   public String toString()
   {
      return name;
   }

   public int getId()
   {
      return id;
   }

   public String getName()
   {
      return name;
   }
}
