/*
 * Holds one event's data in private fields that are filled through a no-argument constructor and
 * setters, with getters for only some of them. No setter checks or derives anything: each stores
 * its argument as given. toString joins four of the fields into a single display line.
 */
package com.valrofen.data;

import java.util.Date;

/**
 * Plain data holder for the information about a single event.
 */
public class EventInfo {

    /**
     * The Identity of this object
     */
    private int eventId;
    /**
     * Each Date setter keeps the caller's object by reference, not a copy, so a later change to
     * that Date also shows up here.
     */
    private Date startTime;
    private Date endTime;
    private Date cutoffTime;
    /**
     * No field has a start value, so until a setter runs, numbers read 0, chars read the zero char
     * and references read null.
     */
    private int period;
    private int gameNumber;
    /**
     * The letter is stored as given; no set of allowed sport letters is enforced here.
     */
    private char sportLetter;
    private String homeTeam;
    private String awayTeam;
    private String venue;
    private int homeScore;
    private int awayScore;
    /**
     * Floats hold decimals only approximately, e.g. 0.1 is stored as the nearest binary value.
     */
    private float rating;
    private String notes;
    private String summary;
    private int systemPlayId;
    private Date timeStamp;
    private Date gameDate;
    private Date gameTime;
    private int leagueId;
    /**
     * Stored as given, like sportLetter; nothing limits which char it may be.
     */
    private char sideOrTotal;
    private String name;
    private String name1;
    private String name2;
    private int coversId1;
    private int coversId2;
    private float points;
    private String display;
    private String grade;

    /**
     * Sets nothing, so callers must fill the fields through the setters before the object is
     * useful.
     */
    public EventInfo() {
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getCutoffTime() {
        return this.cutoffTime;
    }

    public void setCutoffTime(Date cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getGameNumber() {
        return gameNumber;
    }

    public void setGameNumber(int gameNumber) {
        this.gameNumber = gameNumber;
    }

    public char getSportLetter() {
        return sportLetter;
    }

    public void setSportLetter(char sportLetter) {
        this.sportLetter = sportLetter;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * From here on the setters have no matching getter in this class; of these values only name,
     * display and grade are read back, through toString.
     */
    public void setSystemPlayId(int systemPlayId) {
        this.systemPlayId = systemPlayId;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setGameDate(Date gameDate) {
        this.gameDate = gameDate;
    }

    public void setGameTime(Date gameTime) {
        this.gameTime = gameTime;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setSideOrTotal(char sideOrTotal) {
        this.sideOrTotal = sideOrTotal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setCoversId1(int coversId1) {
        this.coversId1 = coversId1;
    }

    public void setCoversId2(int coversId2) {
        this.coversId2 = coversId2;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * One line for a list of plays: game, what was played and its grade.
     */
    @Override
    public String toString() {
        // Fields are joined with two spaces and unset references print as null, e.g. game 501,
        // name Over, display 8.5 and no grade give "game 501  Over  8.5  grade null".
        return "game " + gameNumber + "  " + name + "  " + display + "  grade " + grade;
    }
}
