package com.valrofen.data;

/**
 * The text starts null, like Event_Line_Text.
 */
class Prop_Item_Line_Text {

   String text;

   Prop_Item_Line_Text (Prop_Item_Line line)
   {
   }

   // The same text, for a copy of the line
   Prop_Item_Line_Text (Prop_Item_Line line, Prop_Item_Line_Text from)
   {
      text = from.text;
   }
}
