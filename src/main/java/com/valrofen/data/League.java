/*
 * Holds one league's settings: parseFields reads them from a "~" separated record whose layout
 * depends on its field count, and plain accessors expose them, with the schedule set from outside.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;

public class League extends Node {
  private int      id;
  private int      league_id;
  private int      sport_id;
  private int      region_id;
  private int      periods;
  private int      time_per_period;
  private int      half_time_minutes;
  private String   name;
  private String   abbr;

  private String   covers_league;
  private String   covers_sport;

  private boolean  prop;
  private boolean  ml;
  private boolean  nonscreen;
  private Schedule schedule;

  public League() {
  }

  @Override
  public void parseFields(String line) {
    // The limit -1 keeps trailing empty fields, so the count tested below includes them.
    String[] f = line.split("~", -1);
    int i = 0;
    id = ValueParser.parseInt(f[i++]);
    league_id = ValueParser.parseInt(f[i++]);
    sport_id = ValueParser.parseInt(f[i++]);
    // the region id is only present in records with 15 or more fields
    if (f.length >= 15) {
    	// With 15 or more fields the region id is index 3, periods starts at 4 and nonscreen is
    	// index 13. With fewer fields, periods is index 3, nonscreen is index 12 and region_id
    	// keeps its current value. In both cases fields after the last read are ignored, and a
    	// record too short for the fixed reads throws ArrayIndexOutOfBoundsException.
    	region_id = ValueParser.parseInt(f[i++]);
    	}

    periods = ValueParser.parseInt(f[i++]);
    time_per_period = ValueParser.parseInt(f[i++]);
    half_time_minutes = ValueParser.parseInt(f[i++]);
    name = emptyToNull(f[i++]);
    abbr = emptyToNull(f[i++]);
    covers_league = emptyToNull(f[i++]);
    covers_sport = emptyToNull(f[i++]);
    prop = parseFlag(f[i++]);
    ml = parseFlag(f[i++]);
    nonscreen = parseFlag(f[i++]);
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getLeagueId() {
    return league_id;
  }

  public void setLeagueId(int league_id) {
    this.league_id = league_id;
  }

  public int getSportId() {
    return sport_id;
  }

  public void setSportId(int sportId) {
    this.sport_id = sportId;
  }

  public int getRegionId() {
    return region_id;
  }

  public void setRegionId(int regionId) {
    this.region_id = regionId;
  }

  public int getPeriods() {
    return periods;
  }

  public void setPeriods(int periods) {
    this.periods = periods;
  }

  public void setTimePerPeriod(int timePerPeriod) {
    this.time_per_period = timePerPeriod;
  }

  public int getHalfTimeMinutes() {
    return half_time_minutes;
  }

  public void setHalfTimeMinutes(int half_time_minutes) {
    this.half_time_minutes = half_time_minutes;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCoversLeague() {
    return covers_league;
  }

  public void setCoversLeague(String covers_league) {
    this.covers_league = covers_league;
  }

  public String getCoversSport() {
    return covers_sport;
  }

  public void setCoversSport(String covers_sport) {
    this.covers_sport = covers_sport;
  }

  public String getAbbr() {
    return abbr;
  }

  public void setAbbr(String abbr) {
    this.abbr = abbr;
  }

  public boolean isProp() {
    return prop;
  }

  public void setProp(boolean prop) {
    this.prop = prop;
  }

  public boolean isMl() {
    return ml;
  }

  public void setMl(boolean ml) {
    this.ml = ml;
  }

  public boolean isNonscreen() {
    return nonscreen;
  }

  public void setSchedule(Schedule schedule) {
    this.schedule = schedule;
  }
}
