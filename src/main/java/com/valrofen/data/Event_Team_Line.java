/*
 * Holds one team's price on an event (a spread, a money line or a team total), reads it from a "~"
 * separated record, writes it as XML and builds its display texts. formatDisplay is the entry
 * point. It either blanks the texts, or it fills slot 0 through formatDefault and, when
 * OddsFormat.useAlternateFormat is set, fills slot 1 through the formatter chosen by
 * OddsFormat.alternateType. The getters then map OddsFormat.defaultType and a requested format
 * index onto the two slots. A line is paired with its opposing side through other_side, and the
 * money-line path writes one takeback into both lines. The static OddsFormat settings are read at
 * construction and again at each format or get call, so changing them between those calls changes
 * which slots exist and which one is read.
 */
package com.valrofen.data;

import java.io.Serializable;

import com.valrofen.util.ValueParser;

public class Event_Team_Line extends Line implements Serializable, Cloneable {

  private static final long       serialVersionUID = 103L;

  /**
   * Not serialized, so a deserialized line has a null event team until setEventTeam is called.
   */
  private transient Event_Team    eventTeam;
  /**
   * Compared with the inherited number in formatDisplay: a line without an other side is still
   * formatted when number equals event_number + 2.
   */
  private int                     event_number;
  private int                     money;
  /**
   * Price of the under side of a team total. A value of 0 drops the under_money attribute from the
   * XML and leaves every team-total display slot blank.
   */
  private int                     under_money;
  /**
   * Set only by formatDefault on a money line that has an other side, and copied into that side so
   * both hold the same value; it is neither parsed nor written to XML.
   */
  private int                     takeback;
                                  
  private boolean                 ML               = false;
  /**
   * Read only from the optional fifteenth field. When true, money is used as the over price and
   * under_money as the under price.
   */
  private boolean                 team_total;

  /**
   * Slot 0 holds the American texts and slot 1 the alternate format's texts. Slot 1 exists only if
   * OddsFormat.useAlternateFormat was true when initDisplays last ran, so every access to index 1
   * depends on that flag not having been switched off since.
   */
  private Event_Team_Line_Text[]  odds_format_display;

  /**
   * The opposing line of the same market; formatDefault reads its money and overwrites its
   * takeback.
   */
  public Event_Team_Line          other_side;

  public Event_Team_Line() {
    line_class = Line_Class.EVENT_TEAM;
    // The slot count is fixed here from the OddsFormat setting current at construction.
    initDisplays();
  }
  
  /**
   * Replaces the whole array with new text objects, so calling it again discards any formatted
   * values until formatDisplay runs.
   */
  public void initDisplays() {
    if (OddsFormat.useAlternateFormat) {
      odds_format_display = new Event_Team_Line_Text[2];
    }
    else {
      odds_format_display = new Event_Team_Line_Text[1];
    }

    // Event_Team_Line_Text for American
    odds_format_display[0] = new Event_Team_Line_Text(this);
    
    if (OddsFormat.useAlternateFormat) {
      // Event_Team_Line_Text for everything but American if useAlternateFormat.
      // Always refer to this as 1 if useAlternateFormat.
      odds_format_display[1] = new Event_Team_Line_Text(this); 
    }
  }
    
  /**
   * The copy gets display texts of its own, so formatting it leaves this line's text alone.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    Event_Team_Line copy = (Event_Team_Line) super.clone();
    // The array is rebuilt at this line's length, so the copy keeps the same slot count even if
    // OddsFormat.useAlternateFormat has changed since construction.
    copy.odds_format_display = new Event_Team_Line_Text[odds_format_display.length];
    for (int i = 0; i < odds_format_display.length; i++) {
      // Each new text is tied to the copy and built from the matching text of this line.
      copy.odds_format_display[i] = new Event_Team_Line_Text(copy, odds_format_display[i]);
    }
    return copy;
  }

  @Override
  public StringBuffer writeXml(boolean debug) {
    // Builds a single self-closing element. takeback, other_side and the display texts are not
    // part of the output.
    StringBuffer sb = new StringBuffer("<Event_Team_Line");

    sb.append(appendCommonAttributes());

    // For event_number 101, money -110, under_money 0 and no team total, this and the next lines
    // append event_number="101" money="-110" ML="false" before the closing />.
    sb.append(" event_number=\"").append(event_number).append("\"");
    sb.append(" money=\"").append(money).append("\"");
    if (under_money != 0) sb.append(" under_money=\"").append(under_money).append("\"");
    sb.append(" ML=\"").append(ML).append("\"");
    if (team_total) sb.append(" team_total=\"true\"");
    sb.append(" />").append("\n");

    return sb;
  }

  /**
   * Parses a "~" separated record. The common line fields are parsed first;
   * the team line fields follow from index 10, the team total flag is optional.
   **/
  public void parseFields(String line) {
    // The limit -1 keeps trailing empty fields, so a record ending in empty values still reaches
    // index 13 and the length test below sees the real field count.
    String[] f = line.split("~", -1);

    // A record with fewer than 14 fields fails with ArrayIndexOutOfBoundsException either here or
    // at one of the fixed reads below.
    parseFields(f);

    this.event_number = ValueParser.parseInt( f[10] );
    this.money = ValueParser.parseInt(f[11]);
    this.under_money = ValueParser.parseInt(f[12]);
    this.ML =  parseFlag(f[13]);
 
    // With exactly 14 fields team_total keeps its current value, which is false on a new line.
    if (f.length > 14) {
      this.team_total = parseFlag(f[14]);
    }
  }

  public void formatDisplay() {
    // lines without a usable price or points are cleared
    if ( ((money == 0) && !isTeamTotal()) || points == -9999.0F || (other_side == null && number != event_number+2) || (isTeamTotal() && Math.abs(points) < .001) ) {
      clearDisplay(0);

      // Slot 1 is cleared only when it exists.
      if (OddsFormat.useAlternateFormat) {
        clearDisplay(1);
      }
    }
    else {
      // Slot 0 is always filled first, then the alternate formatter fills slot 1 from the same
      // fields.
      formatDefault();

      if (OddsFormat.useAlternateFormat) {
        // There is no default case, so an alternate type not listed here leaves slot 1 as it was.
        switch (OddsFormat.alternateType) {
        case DECIMAL:
          formatDecimal();
          break;

        case FRACTION:
          formatFraction();
          break;

        case HONG_KONG:
          formatHongKong();
          break;

        case INDONESIAN:
          formatIndonesian();
          break;

        case MALAY:
          formatMalay();
          break;

        case PROBABILITY:
          formatProbability();
          break;
        }
      }
    }
  }
  
  public void formatDefault() {
    if (isTeamTotal()) {
      // Clearing first means that when under_money is 0 the slot stays blank, and that the sign
      // stays empty when points are exactly zero.
      clearDisplay(0);

      if (under_money !=  0) {
        if (points < 0.0f) {
          odds_format_display[0].display = "-";
        }
        else if (points > 0.0f) {
          odds_format_display[0].display = "+";
        }

        int teamTotal_OVER = money;
        int teamTotal_UNDER = under_money;

        // The over text passes the under price as the second argument and the under text swaps the
        // two, so each side is formatted against its counterpart. tooltip carries the under text,
        // which getUnder returns.
        odds_format_display[0].long_text = formatQuarterPoints( points ) + "o" + Line.formatAmerican( teamTotal_OVER, teamTotal_UNDER, true);
        odds_format_display[0].tooltip = formatQuarterPoints( points ) + "u" + Line.formatAmerican( teamTotal_UNDER, teamTotal_OVER, true);

        // The short text shows the side with the lower price. With over -120 and under +100, -120
        // < 100 selects the over text; equal prices select the under text.
        if (teamTotal_OVER < teamTotal_UNDER)
          odds_format_display[0].short_text = odds_format_display[0].long_text;
        else
          odds_format_display[0].short_text = odds_format_display[0].tooltip;
      }
    }
    else {
      if (ML) {
        // A plus sign is added only from 100 up: 150 gives "+150", -130 keeps its own sign as
        // "-130", and 0 to 99 get no prefix. On a money line only short_text is set, so display,
        // long_text and tooltip keep what they held.
        odds_format_display[0].short_text = money >= 100 ? "+" + money : ""  + money;

        if (other_side != null) {
          // With money -120 and other -110 this gives |-120 + 200 - 110| = 30. A -150 / +130 pair
          // takes the other branch and gives |-150 + 130| = 20.
          if (money < 0 && other_side.money < 0) {
            // both sides negative: takeback is calculated as
            // (200 + money + other_money)
            takeback = Math.abs(money + (200 + other_side.money));
            // Written to both lines, so the other side's takeback is overwritten whenever either
            // side is formatted.
            other_side.takeback = takeback;
          }
          else {
            // normal takeback ...
            takeback = Math.abs(money + other_side.money);
            other_side.takeback = takeback;
          }
        }
      }
      else {
        // A zero spread gets an empty sign.
        if (points < 0.0f) {
          odds_format_display[0].display = "-";
        }
        else if (points > 0.0f) {
          odds_format_display[0].display = "+";
        }
        else {
          odds_format_display[0].display = "";
        }

        odds_format_display[0].tooltip = Line.formatQuarterPoints( points );
        // The short text prices this side against other_side.money, so it requires other_side to
        // be set; the long text passes 0 in its place.
        odds_format_display[0].short_text = odds_format_display[0].tooltip +  Line.formatAmerican( money, other_side.money );
        odds_format_display[0].long_text = odds_format_display[0].tooltip +  Line.formatAmerican( money, 0 );
      }
    }
  }

  /**
   * Fills slot 1 with decimal prices, using the same team total, money line and spread split as
   * formatDefault but with formatHalfPoints for the points and two spaces before the price. Unlike
   * formatDefault, the team-total branch clears the slot only when under_money is 0, and a money
   * line computes no takeback.
   */
  public void formatDecimal() {
    if (isTeamTotal()) {
      if (under_money ==  0) {
        clearDisplay(1);
      }
      else {
        if (points < 0.0f) {
          odds_format_display[1].display = "-";
        }
        else if (points > 0.0f) {
          odds_format_display[1].display = "+";
        }

        int teamTotal_OVER = money;
        int teamTotal_UNDER = under_money;

        odds_format_display[1].long_text = formatHalfPoints( points ) + "o  " + formatDecimal( teamTotal_OVER );
        odds_format_display[1].tooltip = formatHalfPoints( points ) + "u  " + formatDecimal( teamTotal_UNDER );

        if (teamTotal_OVER < teamTotal_UNDER)
          odds_format_display[1].short_text = odds_format_display[1].long_text;
        else
          odds_format_display[1].short_text = odds_format_display[1].tooltip;
      }
    }
    else if (ML) {
      // Only short_text is set for a money line; the other fields of slot 1 keep their earlier
      // values.
      odds_format_display[1].short_text = formatDecimal(money);
    }
    else {
      if (points < 0.0f) {
        odds_format_display[1].display = "-";
      }
      else if (points > 0.0f) {
        odds_format_display[1].display = "+";
      }
      else {
        odds_format_display[1].display = "";
      }

      odds_format_display[1].tooltip = formatHalfPoints( points );
      odds_format_display[1].short_text = odds_format_display[1].tooltip + "  " + formatDecimal(money);
      // For a spread the long text equals the short text, whereas in slot 0 the long text is
      // priced without the other side.
      odds_format_display[1].long_text = odds_format_display[1].short_text;
    }
  }

  /**
   * Same layout as formatDecimal, with prices from formatFractional.
   */
  public void formatFraction() {
    if (isTeamTotal()) {
      if (under_money ==  0) {
        clearDisplay(1);
      }
      else {
        if (points < 0.0f) {
          odds_format_display[1].display = "-";
        }
        else if (points > 0.0f) {
          odds_format_display[1].display = "+";
        }

        int teamTotal_OVER = money;
        int teamTotal_UNDER = under_money;

        odds_format_display[1].long_text = formatHalfPoints( points ) + "o  " +  formatFractional(teamTotal_OVER);
        odds_format_display[1].tooltip = formatHalfPoints( points ) + "u  " +  formatFractional(teamTotal_UNDER);

        if (teamTotal_OVER < teamTotal_UNDER)
          odds_format_display[1].short_text = odds_format_display[1].long_text;
        else
          odds_format_display[1].short_text = odds_format_display[1].tooltip;
      }
    }
    else if (ML) {
      odds_format_display[1].short_text = formatFractional(money);
    }
    else {
      if (points < 0.0f) {
        odds_format_display[1].display = "-";
      }
      else if (points > 0.0f) {
        odds_format_display[1].display = "+";
      }
      else {
        odds_format_display[1].display = "";
      }

      odds_format_display[1].tooltip = formatHalfPoints( points );
      odds_format_display[1].short_text = odds_format_display[1].tooltip + "  " + formatFractional(money);
      odds_format_display[1].long_text = odds_format_display[1].short_text;
    }
  }

  /**
   * Same layout as formatDecimal, with prices from formatDecimalProfit.
   */
  public void formatHongKong() {
    if (isTeamTotal()) {
      if (under_money ==  0) {
        clearDisplay(1);
      }
      else {
        if (points < 0.0f) {
          odds_format_display[1].display = "-";
        }
        else if (points > 0.0f) {
          odds_format_display[1].display = "+";
        }

        int teamTotal_OVER = money;
        int teamTotal_UNDER = under_money;

        odds_format_display[1].long_text = formatHalfPoints( points ) + "o  " +  formatDecimalProfit(teamTotal_OVER);
        odds_format_display[1].tooltip = formatHalfPoints( points ) + "u  " +  formatDecimalProfit(teamTotal_UNDER);

        if (teamTotal_OVER < teamTotal_UNDER)
          odds_format_display[1].short_text = odds_format_display[1].long_text;
        else
          odds_format_display[1].short_text = odds_format_display[1].tooltip;
      }
    }
    else if (ML) {
      odds_format_display[1].short_text = formatDecimalProfit(money);
    }
    else {
      if (points < 0.0f) {
        odds_format_display[1].display = "-";
      }
      else if (points > 0.0f) {
        odds_format_display[1].display = "+";
      }
      else {
        odds_format_display[1].display = "";
      }

      odds_format_display[1].tooltip = formatHalfPoints( points );
      odds_format_display[1].short_text = odds_format_display[1].tooltip + "  " + formatDecimalProfit(money);
      odds_format_display[1].long_text = odds_format_display[1].short_text;
    }
  }

  /**
   * Same layout as formatDecimal, with prices from formatFavoriteDecimal.
   */
  public void formatIndonesian() {
    if (isTeamTotal()) {
      if (under_money ==  0) {
        clearDisplay(1);
      }
      else {
        if (points < 0.0f) {
          odds_format_display[1].display = "-";
        }
        else if (points > 0.0f) {
          odds_format_display[1].display = "+";
        }

        int teamTotal_OVER = money;
        int teamTotal_UNDER = under_money;

        odds_format_display[1].long_text = formatHalfPoints( points ) + "o  " +  formatFavoriteDecimal(teamTotal_OVER);
        odds_format_display[1].tooltip = formatHalfPoints( points ) + "u  " +  formatFavoriteDecimal(teamTotal_UNDER);

        if (teamTotal_OVER < teamTotal_UNDER)
          odds_format_display[1].short_text = odds_format_display[1].long_text;
        else
          odds_format_display[1].short_text = odds_format_display[1].tooltip;
      }
    }
    else if (ML) {
      odds_format_display[1].short_text = formatFavoriteDecimal(money);
    }
    else {
      if (points < 0.0f) {
        odds_format_display[1].display = "-";
      }
      else if (points > 0.0f) {
        odds_format_display[1].display = "+";
      }
      else {
        odds_format_display[1].display = "";
      }

      odds_format_display[1].tooltip = formatHalfPoints( points );
      odds_format_display[1].short_text = odds_format_display[1].tooltip + "  " + formatFavoriteDecimal(money);
      odds_format_display[1].long_text = odds_format_display[1].short_text;
    }
  }

  /**
   * Same layout as formatDecimal, with prices from formatUnderdogDecimal.
   */
  public void formatMalay() {
    if (isTeamTotal()) {
      if (under_money ==  0) {
        clearDisplay(1);
      }
      else {
        if (points < 0.0f) {
          odds_format_display[1].display = "-";
        }
        else if (points > 0.0f) {
          odds_format_display[1].display = "+";
        }

        int teamTotal_OVER = money;
        int teamTotal_UNDER = under_money;

        odds_format_display[1].long_text = formatHalfPoints( points ) + "o  " +  formatUnderdogDecimal(teamTotal_OVER);
        odds_format_display[1].tooltip = formatHalfPoints( points ) + "u  " +  formatUnderdogDecimal(teamTotal_UNDER);

        if (teamTotal_OVER < teamTotal_UNDER)
          odds_format_display[1].short_text = odds_format_display[1].long_text;
        else
          odds_format_display[1].short_text = odds_format_display[1].tooltip;
      }
    }
    else if (ML) {
      odds_format_display[1].short_text = formatUnderdogDecimal(money);
    }
    else {
      if (points < 0.0f) {
        odds_format_display[1].display = "-";
      }
      else if (points > 0.0f) {
        odds_format_display[1].display = "+";
      }
      else {
        odds_format_display[1].display = "";
      }

      odds_format_display[1].tooltip = formatHalfPoints( points );
      odds_format_display[1].short_text = odds_format_display[1].tooltip + "  " + formatUnderdogDecimal(money);
      odds_format_display[1].long_text = odds_format_display[1].short_text;
    }
  }

  /**
   * Same layout as formatDecimal, with prices from formatImpliedProbability.
   */
  public void formatProbability() {
    if (isTeamTotal()) {
      if (under_money ==  0) {
        clearDisplay(1);
      }
      else {
        if (points < 0.0f) {
          odds_format_display[1].display = "-";
        }
        else if (points > 0.0f) {
          odds_format_display[1].display = "+";
        }

        int teamTotal_OVER = money;
        int teamTotal_UNDER = under_money;

        odds_format_display[1].long_text = formatHalfPoints( points ) + "o  " + formatImpliedProbability(teamTotal_OVER);
        odds_format_display[1].tooltip = formatHalfPoints( points ) + "u  " + formatImpliedProbability(teamTotal_UNDER);

        if (teamTotal_OVER < teamTotal_UNDER)
          odds_format_display[1].short_text = odds_format_display[1].long_text;
        else
          odds_format_display[1].short_text = odds_format_display[1].tooltip;
      }
    }
    else if (ML) {
      odds_format_display[1].short_text = formatImpliedProbability(money);
    }
    else {
      if (points < 0.0f) {
        odds_format_display[1].display = "-";
      }
      else if (points > 0.0f) {
        odds_format_display[1].display = "+";
      }
      else {
        odds_format_display[1].display = "";
      }

      odds_format_display[1].tooltip = formatHalfPoints( points );
      odds_format_display[1].short_text = odds_format_display[1].tooltip + "  " + formatImpliedProbability(money);
      odds_format_display[1].long_text = odds_format_display[1].short_text;
    }
  }

  /**
   * display becomes an empty string rather than null, so getSign on a cleared line returns ""
   * while the text getters return null. index must name a slot that exists.
   */
  public void clearDisplay(int index) {
    odds_format_display[index].display = "";
    odds_format_display[index].short_text = null;
    odds_format_display[index].long_text = null;
    odds_format_display[index].tooltip = null;
  }

  /**
   * Reads slot 0 when the preferred format is DEFAULT and slot 1 for any other, which requires the
   * alternate slot to exist in that case; getDefaultDisplay, getOver and getUnder use the same
   * mapping.
   */
  public String getSign() {
    if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
      return odds_format_display[0].display;
    else
      return odds_format_display[1].display;
  }

  public String getDefaultDisplay() {
    if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
      return odds_format_display[0].short_text;
    else
      return odds_format_display[1].short_text;
  }

  /**
   * A negative index means the preferred format; 0 means the preferred slot and any positive value
   * means the other slot. With a non-DEFAULT defaultType, 0 returns slot 1 and 1 returns slot 0.
   */
  public String getDisplayAt(int odds_format) {
    if (odds_format < 0)
      return getDefaultDisplay();
    else {
      if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT) {
        if (odds_format == 0)
          return odds_format_display[0].short_text;
        else
          return odds_format_display[1].short_text;
      }
      else {
        if (odds_format == 0)
          return odds_format_display[1].short_text;
        else
          return odds_format_display[0].short_text;
      }
    }
  }

  /**
   * long_text holds the over text of a team total and the full text of other lines.
   */
  public String getOver() {
    if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
      return odds_format_display[0].long_text;
    else
      return odds_format_display[1].long_text;
  }

  /**
   * Same index mapping as getDisplayAt, applied to long_text.
   */
  public String getOverAt(int odds_format) {
    if (odds_format < 0)
      return getOver();
    else {
      if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT) {
        if (odds_format == 0)
          return odds_format_display[0].long_text;
        else
          return odds_format_display[1].long_text;
      }
      else {
        if (odds_format == 0)
          return odds_format_display[1].long_text;
        else
          return odds_format_display[0].long_text;
      }
    }
  }

  /**
   * tooltip holds the under text of a team total and the points text of a spread.
   */
  public String getUnder() {
    if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
      return odds_format_display[0].tooltip;
    else
      return odds_format_display[1].tooltip;
  }

  /**
   * Same index mapping as getDisplayAt, applied to tooltip.
   */
  public String getUnderAt(int odds_format) {
    if (odds_format < 0)
      return getUnder();
    else {
      if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT) {
        if (odds_format == 0)
          return odds_format_display[0].tooltip;
        else
          return odds_format_display[1].tooltip;
      }
      else {
        if (odds_format == 0)
          return odds_format_display[1].tooltip;
        else
          return odds_format_display[0].tooltip;
      }
    }
 }

  public Event_Team getEventTeam() {
    return eventTeam;
  }

  public void setEventTeam(Event_Team eventTeam) {
    this.eventTeam = eventTeam;
  }

  public int getEventNumber() {
    return event_number;
  }

  public void setEventNumber(int eventNumber) {
    event_number = eventNumber;
  }

  public int getMoney() {
    return money;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  public int getUnderMoney() {
    return under_money;
  }

  public void setUnderMoney(int underMoney) {
    under_money = underMoney;
  }

  public int getTakeback() {
    return takeback;
  }

  public boolean isML() {
    return ML;
  }

  public void setML(boolean ml) {
    ML = ml;
  }

  public boolean isTeamTotal() {
    return team_total;
  }

  public void setTeamTotal(boolean team_total) {
    this.team_total = team_total;
  }

}
