package com.valrofen.data;

/**
 * All texts start null, unlike Event_Team_Line_Text, whose display starts as "".
 */
class Event_Line_Text {

   String display;

   String short_text;

   String long_text;

   String tooltip;

   // backward reference from display to line
   final Event_Line event_line;

   Event_Line_Text (Event_Line line)
   {
      event_line = line;
   }

   // The same texts, for a copy of the line
   Event_Line_Text (Event_Line line, Event_Line_Text from)
   {
      this (line);
      display = from.display;
      short_text = from.short_text;
      long_text = from.long_text;
      tooltip = from.tooltip;
   }
}
