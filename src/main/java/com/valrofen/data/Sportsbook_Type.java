/*
 * Lists the sportsbook categories, each printed by toString as a capitalized word, e.g. NOTES as
 * "Notes".
 */
package com.valrofen.data;

public enum Sportsbook_Type
{
   ALL,
   SELECTED,
   CUSTOM,
   NOTES;

   @Override
   public String toString()
   {
      switch (this) {
         case ALL:
            return "All";
         case SELECTED:
            return "Selected";
         case CUSTOM:
            return "Custom";
         case NOTES:
            return "Notes";
         default:
            return "";
      }
   }
}
