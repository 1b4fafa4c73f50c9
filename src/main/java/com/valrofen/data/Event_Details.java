/*
 * Holds one detail notice attached to an event by number, parsed from a six-field tilde record.
 * Three static tables are indexed by the same type number: display name, one-letter code and
 * category. describeCode turns a code into a label and can add the notice text, depending on
 * send_text.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;

public class Event_Details extends Node
{
	private int event_number = 0;

	private int type = -1;

	private long time_stamp = 0;

	private String text = null;

	private boolean send_text = false;

	private boolean silent = false;

	/**
	 * typeNames, typeCodes and typeCategories run in parallel. Index i describes type i, and index
	 * 0 is an empty placeholder. Any new type must be added at the same index in all three arrays.
	 */
	public final static String [] typeNames =
	{
		"",
		"Details",
		"Injuries",
		"Weather",
		"Lineups",
		"Umpires",
		"Boxscore",
		"TV",
		"Notices",
		"Line-Score",
		"Half-Time Stats",
		"Situational Update",
		"Analysis",
		"Half-Lineup"
	};

	/**
	 * "H" appears at both index 10 and index 13. describeCode stops at the first match, so "H" is
	 * always labelled "Half-Time Stats".
	 */
	public final static String [] typeCodes =
	{
		"",
		"D", // Details
		"I", // Injuries
		"W", // Weather
		"L", // Lineups
		"U", // Umpires
		"B", // Boxscore
		"T", // TV
		"N", // Notices
		"S", // Line-Score
		"H", // Half-Time Stats
		"P", // Situational Update
		"A", // Analysis
		"H"  // Half-Lineup
	};

	public final static int [] typeCategories =
	{
		-1,
		0,
		1,
		2,
		0,
		1,
		2,
		3,
		3,
		-1,
		-1,
		-1,
		-1,
		0
	};

	public final static int [][] typeGroups =
	{
		{ 1, 2, 3, 7},
		{ 4, 5, 6, 8 }
	};

	/**
	 * Fields are read by position 0 to 5, so the record needs at least six fields.
	 */
	public void parseFields (String str)
	{
		String [] values = str.split ("~", -1);

		event_number = ValueParser.parseInt (values[0]);
		type = ValueParser.parseInt (values[1]);
		time_stamp = ValueParser.parseLong (values[2]);
		send_text = parseFlag (values[3]);
		text = emptyToNull (values[4]);
		silent = parseFlag (values[5]);
	}

	/**
	 * The table is scanned from index 0 and the first matching code wins. When send_text is set,
	 * the label gets ": " and the text appended, except for "L". For example, "W" with send_text
	 * gives "Weather: " plus text, and without it just "Weather". Codes not in the table fall back
	 * to three fixed labels, and anything else returns null.
	 */
	public String describeCode (String code)
	{
		for (int i = 0; i < typeCodes.length; ++i)
		{
			if (code.equals (typeCodes[i]))
			{
				if (send_text && !code.equals ("L"))
				{
					return typeNames[i] + ": " + text;
				}
				else
				{
					return typeNames[i];
				}
			}
		}

		switch (code)
		{
		case "R":
			return "Revised Lineup";
		case "G":
			return "Goalies";
		case "O":
			return "Officials";
		default:
			return null;
		}
	}

	public int getEventNumber ()
	{
		return event_number;
	}

	public void setEventNumber (int eventNumber)
	{
		event_number = eventNumber;
	}

	public int getType ()
	{
		return type;
	}

	public void setType (int type)
	{
		this.type = type;
	}

	public long getTimeStamp ()
	{
		return time_stamp;
	}

	public void setTimeStamp (long timeStamp)
	{
		time_stamp = timeStamp;
	}

	public String getText ()
	{
		return text;
	}

	public void setText (String text)
	{
		this.text = text;
	}

	public void setSendText (boolean val)
	{
		send_text = val;
	}

	public void setSilent (boolean val)
	{
		silent = val;
	}
}
