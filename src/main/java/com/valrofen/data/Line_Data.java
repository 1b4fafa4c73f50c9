/*
 * Carries one line's data as private fields changed only through setters, some of which have
 * matching getters. No method checks, converts or derives a value, so each field holds exactly
 * what was last set, and a field never set keeps Java's default of 0, false or null.
 */
package com.valrofen.data;

import java.util.Date;

public class Line_Data {

   /**
    * Line ID.
    */
   private int lineId;

   /**
    * Associated Event/Prop ID.
    */
   private int eventId;

   /**
    * Start date/time.
    */
   private Date startDate;

   /**
    * Group ID.
    */
   private int groupId;

   /**
    * Region ID.
    */
   private int regionId;

   /**
    * League ID.
    */
   private int leagueId;

   /**
    * period and cutoffTime are plain ints with no range check; both stay 0 unless their setters
    * are called.
    */
   private int period;
   private int cutoffTime;

   /**
    * Home and away names and abbreviations are four independent strings; nothing ties an
    * abbreviation to its name or requires one to be set when the other is.
    */
   private String homeName;
   private String awayName;

   private String homeAbbr;
   private String awayAbbr;

   /**
    * Each boolean flag in this class starts false and changes only through its own setter, so an
    * object built without calling setLive reports isLive() as false.
    */
   private boolean live;

   private String description;

   private String notes;

   private String url;

   /**
    * visible and hidden are separate flags; setting one leaves the other untouched, so both can be
    * true together.
    */
   private boolean visible;

   /**
    * sortOrder only records the value given; no ordering is applied inside this class.
    */
   private int sortOrder;

   /**
    * lineType stays null until setLineType is called, and getLineType then returns null, so
    * callers must allow for it.
    */
   private Line_Type lineType;

   /**
    * open, suspended and tied are stored separately, so nothing here stops a line from being
    * marked both open and suspended at once.
    */
   private boolean open;
   private boolean suspended;
   private boolean tied;

   private boolean starred;

   private boolean hidden;

   private boolean hasProps;

   private boolean hasDetails;

   private String label;

   /**
    * points is a float, so values such as 2.5 or -0.25 are held exactly, while the money fields
    * below hold whole-number ints.
    */
   private float points;

   private int money;
   private int underMoney;

   private int subleagueId;
   private int teamNumber;
   private int awayScore;
   private int homeScore;
   /**
    * The supplemental texts, time remaining and status are free strings kept exactly as given,
    * null included.
    */
   private String awaySupplemental;
   private String homeSupplemental;
   private String timeRemaining;
   private String status;
   /**
    * finalScore is written by setFinal, not by a setter named after the field.
    */
   private boolean finalScore;
   private String teamName;
   private String teamAbbr;
   private String pitcher;
   private boolean leftHanded;
   private int sportsbookId;
   private boolean opener;
   private boolean moneyLine;
   private boolean forProp;
   private boolean inGame;
   private boolean seriesPrice;
   private boolean addedGame;
   private boolean extraGame;
   private String display;

   public int getLineId() {
      return lineId;
   }

   public void setLineId(final int lineId) {
      this.lineId = lineId;
   }

   public int getEventId() {
      return eventId;
   }

   public void setEventId(final int eventId) {
      this.eventId = eventId;
   }

   /**
    * Returns the stored Date object itself, and setStartDate keeps the caller's object, so later
    * changes to that Date through either reference alter this line's start time.
    */
   public Date getStartDate() {
      return startDate;
   }

   public void setStartDate(final Date startDate) {
      this.startDate = startDate;
   }

   public int getGroupId() {
      return groupId;
   }

   public void setGroupId(final int groupId) {
      this.groupId = groupId;
   }

   public int getRegionId() {
      return regionId;
   }

   public void setRegionId(final int regionId) {
      this.regionId = regionId;
   }

   public void setLeagueId(final int leagueId) {
      this.leagueId = leagueId;
   }

   public int getPeriod() {
      return period;
   }

   public void setPeriod(final int period) {
      this.period = period;
   }

   public int getCutoffTime() {
      return cutoffTime;
   }

   public void setCutoffTime(final int cutoffTime) {
      this.cutoffTime = cutoffTime;
   }

   public String getHomeName() {
      return homeName;
   }

   public void setHomeName(final String homeName) {
      this.homeName = homeName;
   }

   public String getAwayName() {
      return awayName;
   }

   public void setAwayName(final String awayName) {
      this.awayName = awayName;
   }

   public String getHomeAbbr() {
      return homeAbbr;
   }

   public void setHomeAbbr(final String homeAbbr) {
      this.homeAbbr = homeAbbr;
   }

   public String getAwayAbbr() {
      return awayAbbr;
   }

   public void setAwayAbbr(final String awayAbbr) {
      this.awayAbbr = awayAbbr;
   }

   public boolean isLive() {
      return live;
   }

   public void setLive(final boolean live) {
      this.live = live;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(final String description) {
      this.description = description;
   }

   public String getNotes() {
      return notes;
   }

   public void setNotes(final String notes) {
      this.notes = notes;
   }

   public String getUrl() {
      return url;
   }

   public void setUrl(final String url) {
      this.url = url;
   }

   public boolean isVisible() {
      return visible;
   }

   public void setVisible(final boolean visible) {
      this.visible = visible;
   }

   public int getSortOrder() {
      return sortOrder;
   }

   public void setSortOrder(final int sortOrder) {
      this.sortOrder = sortOrder;
   }

   public Line_Type getLineType() {
      return lineType;
   }

   public void setLineType(final Line_Type lineType) {
      this.lineType = lineType;
   }

   public boolean isOpen() {
      return open;
   }

   public void setOpen(final boolean open) {
      this.open = open;
   }

   public boolean isSuspended() {
      return suspended;
   }

   public void setSuspended(final boolean suspended) {
      this.suspended = suspended;
   }

   public boolean isTied() {
      return tied;
   }

   public void setTied(final boolean tied) {
      this.tied = tied;
   }

   public boolean isStarred() {
      return starred;
   }

   public void setStarred(final boolean starred) {
      this.starred = starred;
   }

   public boolean isHidden() {
      return hidden;
   }

   public void setHidden(final boolean hidden) {
      this.hidden = hidden;
   }

   public boolean hasProps() {
      return hasProps;
   }

   public void setHasProps(final boolean hasProps) {
      this.hasProps = hasProps;
   }

   public boolean hasDetails() {
      return hasDetails;
   }

   public void setHasDetails(final boolean hasDetails) {
      this.hasDetails = hasDetails;
   }

   public String getLabel() {
      return label;
   }

   public void setLabel(final String label) {
      this.label = label;
   }

   public float getPoints() {
      return points;
   }

   /**
    * Stores the float unchanged; no rounding to half or quarter points happens here.
    */
   public void setPoints(final float points) {
      this.points = points;
   }

   public int getMoney() {
      return money;
   }

   /**
    * Any int is accepted here, including 0 and negative values; this class attaches no meaning to
    * the sign.
    */
   public void setMoney(final int money) {
      this.money = money;
   }

   public int getUnderMoney() {
      return underMoney;
   }

   /**
    * Like setMoney, stores the value unchecked; 0 is also what an unset field holds.
    */
   public void setUnderMoney(final int underMoney) {
      this.underMoney = underMoney;
   }

   public void setSubleagueId(final int subleagueId) {
      this.subleagueId = subleagueId;
   }

   public void setTeamNumber(final int teamNumber) {
      this.teamNumber = teamNumber;
   }

   public void setAwayScore(final int awayScore) {
      this.awayScore = awayScore;
   }

   public void setHomeScore(final int homeScore) {
      this.homeScore = homeScore;
   }

   public void setAwaySupplemental(final String awaySupplemental) {
      this.awaySupplemental = awaySupplemental;
   }

   public void setHomeSupplemental(final String homeSupplemental) {
      this.homeSupplemental = homeSupplemental;
   }

   public void setTimeRemaining(final String timeRemaining) {
      this.timeRemaining = timeRemaining;
   }

   public void setStatus(final String status) {
      this.status = status;
   }

   /**
    * Sets the finalScore field; the method name and the field name differ.
    */
   public void setFinal(final boolean finalScore) {
      this.finalScore = finalScore;
   }

   public void setTeamName(final String teamName) {
      this.teamName = teamName;
   }

   public void setTeamAbbr(final String teamAbbr) {
      this.teamAbbr = teamAbbr;
   }

   public void setPitcher(final String pitcher) {
      this.pitcher = pitcher;
   }

   public void setLeftHanded(final boolean leftHanded) {
      this.leftHanded = leftHanded;
   }

   public void setSportsbookId(final int sportsbookId) {
      this.sportsbookId = sportsbookId;
   }

   public void setOpener(final boolean opener) {
      this.opener = opener;
   }

   public void setMoneyLine(final boolean moneyLine) {
      this.moneyLine = moneyLine;
   }

   public void setForProp(final boolean forProp) {
      this.forProp = forProp;
   }

   public void setInGame(final boolean inGame) {
      this.inGame = inGame;
   }

   public void setSeriesPrice(final boolean seriesPrice) {
      this.seriesPrice = seriesPrice;
   }

   public void setAddedGame(final boolean addedGame) {
      this.addedGame = addedGame;
   }

   public void setExtraGame(final boolean extraGame) {
      this.extraGame = extraGame;
   }

   /**
    * Stores the string as given; nothing in this class formats it from points or money.
    */
   public void setDisplay(final String display) {
      this.display = display;
   }
}
