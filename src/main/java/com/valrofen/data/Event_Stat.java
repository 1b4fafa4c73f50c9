/*
 * Holds one stat link for an event, read from a four-field tilde record: event number, type, url
 * text and a long time stamp. An empty url field passes through emptyToNull. The other fields go
 * through ValueParser.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;

public class Event_Stat extends Node
{
	private int event_number = 0;

	private int type;

	private String url;

	private long time_stamp = 0;

	public void parseFields (String str)
	{
		String [] values = str.split ("~", -1);

		event_number = ValueParser.parseInt (values[0]);
		type = ValueParser.parseInt (values[1]);
		url = emptyToNull (values[2]);
		// The stamp is kept as a raw long, not converted to a Date as in Event_Score.
		time_stamp = ValueParser.parseLong (values[3]);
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

	/**
	 * @return the url
	 */
	public String getUrl ()
	{
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl (String url)
	{
		this.url = url;
	}

	public long getTimeStamp ()
	{
		return time_stamp;
	}

	public void setTimeStamp (long timeStamp)
	{
		time_stamp = timeStamp;
	}

}
