/*
 * Holds a score snapshot for one event, parsed from a tilde record of at least five fields:
 * number, period, timer, status and a time stamp. The final flags are not in the record and are
 * set only through their setters.
 */
package com.valrofen.data;

import java.util.Date;

import com.valrofen.util.ValueParser;

public class Event_Score extends Node
{
	private int number;

	private int period;

	private String timer;

	private String status;

	private boolean period_final;

	private boolean final_score;

	private Date time_stamp;

	private String source;

	public void parseFields (String str)
	{
		String [] values = str.split ("~", -1);

		number = ValueParser.parseInt (values[0]);
		period = ValueParser.parseInt (values[1]);
		// Timer and status are stored exactly as given, so an empty field stays an empty string
		// instead of becoming null as in the other record classes.
		timer = values[2];
		status = values[3];
		// Uses the same ValueParser.parseTime that Event uses for its time fields, so the result
		// is a Date, unlike the long stamps in Event_Details and Event_Stat.
		time_stamp = ValueParser.parseTime (values[4]);
	}

	public int getNumber ()
	{
		return number;
	}

	public void setNumber (int number)
	{
		this.number = number;
	}

	public int getPeriod ()
	{
		return period;
	}

	public void setPeriod (int period)
	{
		this.period = period;
	}

	/**
	 * @return the timer
	 */
	public String getTimer ()
	{
		return timer;
	}

	/**
	 * @param timer the timer to set
	 */
	public void setTimer (String timer)
	{
		this.timer = timer;
	}

	/**
	 * @return the status
	 */
	public String getStatus ()
	{
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus (String status)
	{
		this.status = status;
	}

	public void setPeriodFinal (boolean val)
	{
		period_final = val;
	}

	public boolean isFinalScore()
	{
		return final_score;
	}

	public void setFinalScore (boolean val)
	{
		final_score = val;
	}

	public Date getTimeStamp ()
	{
		return time_stamp;
	}

	public void setTimeStamp (Date timeStamp)
	{
		time_stamp = timeStamp;
	}
}
