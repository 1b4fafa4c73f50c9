/*
 * Holds one team's side of an event: its numbers, names, live score state and a pitcher. The
 * pitcher is built as a BetSelection from the same tilde record. parseFields walks the record with
 * one running index, so field order in the code must match record order. Event keeps these objects
 * in its event_teams map. The back-reference to the event is set only through setEvent.
 */
package com.valrofen.data;

import java.util.TreeMap;

import com.valrofen.util.ValueParser;

public class Event_Team extends Node
{
	private int id;
	
	private int number;

	private int open_number;

	private int event_number;

	/**
	 * -1 here and in score, pk_score and period marks a value not yet read.
	 */
	private int team_id = -1;
	
	private int covers_id = -1;

	private String name = null;

	private String city = null;

	private String abbr = null;

	private String nickname = null;

	private int score = -1;

	private int pk_score = -1;

	private String supplemental = null;

	private int period = -1;

	private String time_remaining = null;

	private String status = null;

	private String record = null;

	private String ranking = null;
	
	private boolean is_final;

	private boolean home;

	/**
	 * parseFields never sets this field, so it stays null until setEvent runs.
	 */
	private Event event;

	private BetSelection pitcher;

	private TreeMap lines;

	public Event_Team ()
	{
		super ();
		// Created here so the map is never null, even before any record is parsed.
		lines = new TreeMap ();
	}

	public void parseFields (String str)
	{
		String [] values = str.split ("~", -1);

		// Each read advances index. Adding or removing a field shifts every later read, including
		// the pitcher and pk_score fields.
		int index = 0;

		number = ValueParser.parseInt (values[index++]);
		open_number = ValueParser.parseInt (values[index++]);
		event_number = ValueParser.parseInt (values[index++]);
		// The four name fields are stored as given, so an empty field stays an empty string. The
		// later text fields go through emptyToNull instead.
		name = values[index++];
		city = values[index++];
		nickname = values[index++];
		abbr = values[index++];
		team_id = ValueParser.parseInt (values[index++]);
		covers_id = ValueParser.parseInt (values[index++]);
		score = ValueParser.parseInt (values[index++]);
		supplemental = emptyToNull (values[index++]);
		period = ValueParser.parseInt (values[index++]);
		time_remaining = emptyToNull (values[index++]);
		status = emptyToNull (values[index++]);
		record = emptyToNull (values[index++]);
		ranking = emptyToNull (values[index++]);
		is_final = parseFlag (values[index++]);
		home = parseFlag (values[index++]);

		// Every parse builds a new BetSelection, replacing any pitcher set before. It uses four
		// consecutive fields, positions 18 to 21.
		pitcher = new BetSelection ();
		pitcher.setName (emptyToNull (values[index++]));
		pitcher.setLeftHanded (parseFlag (values[index++]));
		pitcher.setScheduled (parseFlag (values[index++]));
		pitcher.setCoversId (ValueParser.parseInt (values[index++]));
		// Positions 0 to 21 make 22 fields. A 23rd field, at position 22, is pk_score. Shorter
		// records reset pk_score to -1 instead of keeping an earlier value.
		if (values.length > 22)
		{
			pk_score = ValueParser.parseInt (values[index++]);
		}
		else
		{
			pk_score = -1;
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

	public int getEventNumber ()
	{
		return event_number;
	}

	public void setEventNumber (int eventNumber)
	{
		event_number = eventNumber;
	}

	public void setTeamId (int val)
	{
		team_id = val;
	}
	
	public int getCoversId()
	{
		return covers_id;
	}
	
	public void setCoversId (int val)
	{
		covers_id = val;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setName (String val)
	{
		name = val;
	}

	public void setCity (String val)
	{
		city = val;
	}
	
	public String getNickname()
	{
		return this.nickname;
	}
	
	public void setNickname (String val)
	{
		nickname = val;
	}
	
	public String getAbbr()
	{
		return abbr;
	}
	
	public void setAbbr (String val)
	{
		abbr = val;
	}

	public void setScore (int val)
	{
		score = val;
	}

	public void setPkScore (int val)
	{
		pk_score = val;
	}

	public void setSupplemental (String val)
	{
		supplemental = val;
	}

	public void setPeriod (int val)
	{
		period = val;
	}

	public void setTimeRemaining (String val)
	{
		time_remaining = val;
	}

	public void setFinal (boolean val)
	{
		is_final = val;
	}

	public BetSelection getPitcher()
	{
		return this.pitcher;
	}
	
	public void setPitcher (BetSelection val)
	{
		pitcher = val;
	}
	
	public Event getEvent()
	{
		return this.event;
	}
	
	public void setEvent (Event val)
	{
		event = val;
	}

	public String getRecord()
	{
		return this.record;
	}
	
	public void setRecord (String val)
	{
		record = val;
	}
	
	public String getRanking()
	{
		return this.ranking;
	}
	
	public void setRanking (String val)
	{
		ranking = val;
	}
}
