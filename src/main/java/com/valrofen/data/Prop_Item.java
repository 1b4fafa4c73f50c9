/*
 * One item of a proposition, parsed from a '~' record of twelve fields and tied to its Prop
 * through setProp. It carries the item's number, open number, prop number, name, abbreviation,
 * team_id and covers_id, its score, status, record and ranking text, and a time stamp.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;
import java.util.Date;
import java.util.TreeMap;

public class Prop_Item extends Node {
	private int id;
	private int number;
	private int open_number;
	private int prop_number;
	/**
	 * These start at -1, but parseFields overwrites both with whatever ValueParser.parseInt
	 * returns for their fields.
	 */
	private int team_id = -1;
	private int covers_id = -1;
        
	private String name;
	private String abbr;
	private String score;
	private String status;
	private String record;
        private String ranking;
        
	private Date time_stamp;

	private Prop prop;

	private final TreeMap lines = new TreeMap();
        
	public void parseFields(String dataRecord) {
		// The -1 limit keeps trailing empty fields, so all twelve indexes exist even when the last
		// fields are blank.
		String[] fields = dataRecord.split("~", -1);
		int fld = 0;
		number = ValueParser.parseInt(fields[fld++]);
		open_number = ValueParser.parseInt(fields[fld++]);
		prop_number = ValueParser.parseInt(fields[fld++]);
		// name and abbr are stored as read, so an empty field stays an empty string, unlike score,
		// status, record and ranking, which become null.
		name = fields[fld++];
		abbr = fields[fld++];
                team_id = ValueParser.parseInt(fields[fld++]);
                covers_id = ValueParser.parseInt(fields[fld++]);
		score = emptyToNull(fields[fld++]);
		status = emptyToNull(fields[fld++]);
                record = emptyToNull(fields[fld++]);
                ranking = emptyToNull(fields[fld++]);
		// An empty stamp gives null; otherwise ValueParser.parseTimestamp parses it.
		String timeStamp = fields[fld++];
		time_stamp = timeStamp.length() == 0 ? null :  ValueParser.parseTimestamp(timeStamp);
	}
	
	public int getNumber() { return number; }
	public void setNumber(int number) { this.number = number; }
	public int getOpenNumber() { return open_number; }
	public void setOpenNumber(int open_number) { this.open_number = open_number; }
	public int getPropNumber() { return prop_number; }
	public void setPropNumber(int prop_number) { this.prop_number = prop_number; }
        
	public void setTeamId(int team_id) { this.team_id = team_id; }
	public void setCoversId(int covers_id) { this.covers_id = covers_id; }
        
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setAbbr(String abbr) { this.abbr = abbr; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public String getStatus() {	return status; }
	public void setStatus(String status) { this.status = status; }
        public Prop getProp() { return prop; }
        public void setProp(Prop p) {	this.prop = p; }
	public Date getTimeStamp() { return time_stamp; }
	public void setTimeStamp(Date timeStamp) { this.time_stamp = timeStamp; }
        public String getRecord() { return record; }
        public void setRecord(String value) { this.record = value; }
        public String getRanking() { return ranking; }
        public void setRanking(String value) { this.ranking = value; }
}
