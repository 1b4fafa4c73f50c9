/*
 * Holds one team's score row for an event, filled from a "~" separated record by parseFields and
 * exposed through plain accessors, with pk_score left at -1 until a record carries it.
 */
package com.valrofen.data;

import java.util.Date;

import com.valrofen.util.ValueParser;

public class Event_Team_Score extends Node {

  private int    number;
  private int    score;
  private int    pk_score = -1;                    // -1 until a pk score is available
  private String supplemental;
  private int    period_score;
  private int    event_number;
  private boolean possession;
  private Date time_stamp;

  @Override
  public void parseFields(String line) {
    int i = 0;
    // The limit -1 keeps trailing empty fields, so the length test below counts them; a record
    // with fewer than seven fields throws ArrayIndexOutOfBoundsException.
    String[] f = line.split("~", -1);

    number = ValueParser.parseInt( f[i++] );
    score = ValueParser.parseInt( f[i++] );
    supplemental = emptyToNull(f[i++]);
    period_score = ValueParser.parseInt( f[i++] );
    event_number = ValueParser.parseInt( f[i++] );
    possession = parseFlag(f[i++]);
    time_stamp = ValueParser.parseTimestamp( f[i++] );

    // The eighth field is optional. Resetting to -1 when it is absent keeps a reused object from
    // showing an earlier pk score.
    if (f.length > i) {
    	pk_score = ValueParser.parseInt( f[i++] );
    } else {
    	pk_score = -1; //pk score not set until available
    }

  }

  public int getNumber() {
    return number;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public int getPkScore() {
	return this.pk_score;
  }

  public void setPkScore(int score) {
	this.pk_score = score;
  }

  public String getSupplemental() {
    return supplemental;
  }

  public void setSupplemental(String supplemental) {
    this.supplemental = supplemental;
  }

  public void setPeriodScore(int periodScore) {
    period_score = periodScore;
  }

  public void setEventNumber(int eventNumber) {
    event_number = eventNumber;
  }

  public Date getTimeStamp() {
    return time_stamp;
  }

  public void setTimeStamp(Date timeStamp) {
    time_stamp = timeStamp;
  }

  public boolean isPossession() {
    return possession;
  }

  public void setPossession(boolean possession) {
    this.possession = possession;
  }

}
