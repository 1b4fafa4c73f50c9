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
}
