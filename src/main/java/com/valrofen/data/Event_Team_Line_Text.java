package com.valrofen.data;

class Event_Team_Line_Text {

   String display;

   String short_text;

   String long_text;

   String tooltip;

   // backward reference from display to line
   final Event_Team_Line event_team_line;

   Event_Team_Line_Text (Event_Team_Line line)
   {
      event_team_line = line;
      // display starts empty, so it is never null before the first update.
      display = "";
   }

   // The same texts, for a copy of the line
   Event_Team_Line_Text (Event_Team_Line line, Event_Team_Line_Text from)
   {
      this (line);
      display = from.display;
      short_text = from.short_text;
      long_text = from.long_text;
      tooltip = from.tooltip;
   }
}
