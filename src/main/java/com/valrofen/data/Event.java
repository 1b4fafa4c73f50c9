/*
 * Holds one scheduled contest read from a tilde-separated record. parseFields fills the ids,
 * dates, status text and flags by fixed position. Related Event_Team objects sit in a map keyed by
 * integer. getSortKey turns start date, start time and number into one string whose plain text
 * order follows the schedule. sport_id and scores are not read from the record and change only
 * through their setters.
 */
package com.valrofen.data;

import java.util.Date;
import java.util.TreeMap;

import com.valrofen.util.ValueParser;

public class Event extends Node
{	
	private int id;

	private int number;

	private int open_number;

	private int sport_id;

	private int league_id;

	private int subleague_id;

	private Date schedule_date;

	private Date schedule_time;

	private Date start_date;

	private Date start_time;

	private String status;

	private String description;
	
	private boolean for_prop;

	private boolean circled;

	private boolean started;

	private boolean neutral_location;

	private boolean in_game;

	private boolean scores;

	private boolean series_price;

	private boolean added_game;

	private boolean extra_game;
	
	private boolean TBA;

	private boolean nonscreen;

	private Date winner_date;

	private int winner_number;

	private Date next_event_date;

	private int next_event_number;

	private boolean seven_innings = false;

	private boolean sorted_last;

	private Group group;

	/**
	 * Teams are kept in ascending key order by the TreeMap. getEventTeams hands out this same map,
	 * so changes a caller makes to it change the event.
	 */
	private TreeMap<Integer, Event_Team> event_teams = new TreeMap<> ();

	private TreeMap event_lines = new TreeMap ();
	
	public void parseFields (String str)
	{
		// The -1 limit keeps trailing empty fields, so a record that ends in blank flags still has
		// every position. The record needs at least 25 fields, or the reads below throw
		// ArrayIndexOutOfBoundsException.
		String [] values = str.split ("~", -1);

		id = ValueParser.parseInt (values[0]);
		number = ValueParser.parseInt (values[1]);
		if (number == 200601)
			System.out.println("");
		open_number = ValueParser.parseInt (values[2]);
		league_id = ValueParser.parseInt (values[3]);
		subleague_id = ValueParser.parseInt (values[4]);
		schedule_date = ValueParser.parseDate (values[5]);
		schedule_time = ValueParser.parseTime (values[6]);
		start_date = ValueParser.parseDate (values[7]);
		start_time = ValueParser.parseTime (values[8]);
		// An empty winner date is stored as null instead of being passed to parseDate. The
		// next-event date below is handled the same way.
		winner_date = (values[9].length() == 0) ? null : ValueParser.parseDate (values[9]);
		winner_number = ValueParser.parseInt (values[10]);
		next_event_date = (values[11].length() == 0) ? null : ValueParser.parseDate (values[11]);
		next_event_number = ValueParser.parseInt (values[12]);
		status = emptyToNull (values[13]);
		description = emptyToNull (values[14]);
		// Fields 15 to 24 are flags read in this order. Reordering the record means reordering
		// these lines, because nothing checks the field names.
		for_prop = parseFlag (values[15]);
		circled = parseFlag (values[16]);
		started = parseFlag (values[17]);
		neutral_location = parseFlag (values[18]);
		in_game = parseFlag (values[19]);
		series_price = parseFlag (values[20]);
		added_game = parseFlag (values[21]);
		extra_game = parseFlag (values[22]);
		TBA = parseFlag (values[23]);
		nonscreen = parseFlag (values[24]);
		// The 26th field is optional. With only 25 fields, seven_innings keeps its false default.
		// A value set earlier by setSevenInnings is kept rather than reset.
		if (values.length > 25)
		{
			seven_innings = parseFlag (values[25]);
		}
	}

	public int getNumber ()
	{
		return number;
	}

	public void setNumber (int number)
	{
		this.number = number;
	}

	public int getOpenNumber ()
	{
		return open_number;
	}

	public void setOpenNumber (int openNumber)
	{
		open_number = openNumber;
	}

	public int getSportId ()
	{
		return sport_id;
	}

	public void setSportId (int sportId)
	{
		sport_id = sportId;
	}

	public int getLeagueId ()
	{
		return league_id;
	}

	public void setLeagueId (int leagueId)
	{
		league_id = leagueId;
	}

	public int getSubleagueId ()
	{
		return subleague_id;
	}

	public void setSubleagueId (int subleagueId)
	{
		subleague_id = subleagueId;
	}
	
	public Date getScheduleDate ()
	{
		return schedule_date;
	}

	public void setScheduleDate (Date scheduleDate)
	{
		schedule_date = scheduleDate;
	}

	public Date getScheduleTime ()
	{
		return schedule_time;
	}

	public void setScheduleTime (Date scheduleTime)
	{
		schedule_time = scheduleTime;
	}

	public Date getStartDate ()
	{
		return start_date;
	}

	public void setStartDate (Date startDate)
	{
		start_date = startDate;
	}

	public Date getStartTime ()
	{
		return start_time;
	}

	public void setStartTime (Date startTime)
	{
		start_time = startTime;
	}

	public void setStatus (String status)
	{
		this.status = status;
	}

	public String getDescription ()
	{
		return description;
	}

	public void setDescription (String str)
	{
		description = str;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public TreeMap<Integer, Event_Team> getEventTeams ()
	{
		return event_teams;
	}

	public Group getGroup ()
	{
		return group;
	}

	public void setGroup (Group group)
	{
		this.group = group;
	}

	public boolean isForProp()
	{
		return this.for_prop;
	}
	
	public void setForProp (boolean val)
	{
		for_prop = val;
	}
	
	public boolean isCircled()
	{
		return this.circled;
	}
	
	public void setCircled (boolean val)
	{
		circled = val;
	}

	public boolean isStarted()
	{
		return this.started;
	}

	public void setStarted (boolean val)
	{
		started = val;
	}
	
	public boolean isNeutralLocation()
	{
		return this.neutral_location;
	}
	
	public void setNeutralLocation (boolean val)
	{
		neutral_location = val;
	}
	
	public boolean isInGame()
	{
		return this.in_game;
	}
	
	public void setInGame (boolean val)
	{
		in_game = val;
	}
	
	public void setScores (boolean val)
	{
		scores = val;
	}

	public boolean isSeriesPrice()
	{
		return this.series_price;
	}
	
	public void setSeriesPrice (boolean val)
	{
		series_price = val;
	}
	
	public boolean isAddedGame()
	{
		return this.added_game;
	}
	
	public void setAddedGame (boolean val)
	{
		added_game = val;
	}

	public boolean isExtraGame()
	{
		return this.extra_game;
	}
	
	public void setExtraGame (boolean val)
	{
		extra_game = val;
	}

	public boolean isTBA()
	{
		return this.TBA;
	}
	
	public void setTBA (boolean val)
	{
		TBA = val;
	}

	public boolean isNonscreen()
	{
		return this.nonscreen;
	}
	
	public void setWinnerDate (Date date)
	{
		winner_date = date;
	}
	
	public void setWinnerNumber (int number)
	{
		winner_number = number;
	}
	
	public void setNextEventDate (Date date)
	{
		next_event_date = date;
	}
	
	public void setNextEventNumber (int number)
	{
		next_event_number = number;
	}

	public boolean isSevenInnings()
	{
		return seven_innings;
	}

	public void setSevenInnings(boolean val)
	{
		this.seven_innings = val;
	}

	public boolean isSortedLast ()
	{
		return sorted_last;
	}

	/**
	 * Start date, start time, then number, each fixed width, so that keys sort in that order.
	 */
	public String getSortKey ()
	{
		// Missing parts get fixed fillers so every key has the same width. For example, with no
		// start date, no start time and number 42, the key is "0000-00-00" + "00:00" +
		// "0000000042". Zero padding to ten digits keeps text order equal to numeric order for
		// non-negative numbers.
		return (start_date == null ? "0000-00-00" : String.format ("%tF", start_date))
			+ (start_time == null ? "00:00" : String.format ("%tR", start_time))
			+ String.format ("%010d", number);
	}
}
