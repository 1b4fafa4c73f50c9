/*
 * A priced line for one proposition item, parsed from a '~' record whose first ten fields go to
 * Line and whose next four hold the prop number, price, under price and moneyline flag.
 * updateOddsDisplay turns these into strings kept in a PropEventItemView, which the getters read
 * back, and picks a team-total over/under, a moneyline or a spread layout. Apart from team totals,
 * it needs other_side linked for any text, and the moneyline case writes the takeback into both
 * lines.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;
import java.io.Serializable;

public class Prop_Event_Item_Line extends Line implements Serializable, Cloneable{
    private static final long serialVersionUID = 103L;
    
    /**
     * Linked from outside; updateOddsDisplay reads its money and writes takeback into it.
     */
    public Prop_Event_Item_Line other_side;
    /**
     * transient, so it is not serialized and comes back null after deserialization.
     */
    private transient Prop_Item propItem;
    private int prop_number;
    private int event_number;
    private int money;
    private int under_money;  // if not zero, then this line is combined over-under
    private boolean ML; // is Money-line?
    /**
     * Written only by the moneyline branch of updateOddsDisplay; it has no getter here.
     */
    private int takeback;
    private boolean team_total;

    private PropEventItemView odds_format_display;

    /**
     * Sets line_class and creates the view up front, so updateOddsDisplay and the getters have a
     * view to use.
     */
    public Prop_Event_Item_Line() {
            line_class = Line_Class.PROP_EVENT_ITEM;
        initOddsDisplay();
    }
    
    public void initOddsDisplay() {
        odds_format_display = new PropEventItemView(this);
    }
    /**
     * The clone shares other_side with the original; its odds_format_display is its own.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Prop_Event_Item_Line copy = (Prop_Event_Item_Line) super.clone();
        // A new view bound to the copy is built from the original's view, so the two lines hold
        // separate view objects.
        copy.odds_format_display = new PropEventItemView(copy, odds_format_display);
        return copy;
    }

    @Override
    public StringBuffer writeXml(boolean full) {
        // After the common attributes come only prop_number, money, under_money (when nonzero) and
        // ML; event_number, takeback and team_total are not written.
        StringBuffer buf = new StringBuffer("<Prop_Event_Item_Line");
        buf.append(appendCommonAttributes());
        buf.append(" prop_number=\"").append(prop_number).append('\"');
        buf.append(" money=\"").append(money).append('\"');
        if (under_money != 0)
            buf.append(" under_money=\"").append(under_money).append('\"');
        buf.append(" ML=\"").append(ML).append('\"');
        buf.append(" />\n");
        return buf;
    }

    public void parseFields(String dataRecord) {
        String[] fields = dataRecord.split("~", -1);
        int fld = 0;
        super.parseFields(fields);
        // Line.parseFields consumes indexes 0 to 9, so this line's own fields start at 10 and the
        // record needs at least 14 fields.
        fld = 10;
        prop_number = ValueParser.parseInt(fields[fld++]);
        money = ValueParser.parseInt(fields[fld++]);
        under_money = ValueParser.parseInt(fields[fld++]);
        ML = parseFlag(fields[fld++]);
    }
	
    /**
     * The layouts are tried in this order: team total first, then a clear when money is 0, points
     * is -9999 or no other_side is linked, then moneyline, then spread.
     */
    public void updateOddsDisplay() {
        if (team_total) { 
            clearOddsDisplay();  // clear first
            // A team total gets text only as a combined over/under and otherwise stays cleared.
            // E.g. points 5.5, money -115 and under_money -105 give the comment "5½o-15" and the
            // status "5½u-05".
            if (under_money != 0) {
                // under-over type
                if(this.points < 0 ) {
                    odds_format_display.title = "-";  // get leading sign
                } else if (this.points > 0 ) {
                    odds_format_display.title = "+";  // get leading sign
                }
                int over_api = money;
                int under_api = under_money;
                
                // The Comment field is the Over. The Status field is the Under. The Detail field is for currently active line of the two.
                odds_format_display.comment = formatQuarterPoints(points) + "o" + Line.formatAmerican(over_api, under_api, true);// Over 
                odds_format_display.status = formatQuarterPoints(points) + "u" + Line.formatAmerican(under_api, over_api, true);// Under

                // The lower price is chosen, so -115 against -105 makes the over text the detail;
                // equal prices pick the under.
                if (over_api < under_api )
                    odds_format_display.detail = odds_format_display.comment;
                else
                    odds_format_display.detail = odds_format_display.status;
            }
        } else if (money == 0 || points == -9999 || other_side == null) {
            clearOddsDisplay();
        } else if(ML) {
            // update display part
            odds_format_display.detail = money >= 100 ? '+' + String.valueOf(money) : String.valueOf(money);

            // compute takeback
            if (other_side != null) {
                // Only detail is set in the moneyline case, with '+' added from 100 up, e.g.
                // "+150", and title, comment and status keep their old values. The takeback is
                // |money + 200 + other| when both prices are negative, e.g. -120 and -110 give 30,
                // and |money + other| otherwise, e.g. 150 and -170 give 20.
                if (money < 0 && other_side.money < 0) {
                    takeback = Math.abs(money + (200 + other_side.money));
                    other_side.takeback = takeback;
                } else {
                    takeback = Math.abs(money + other_side.money);
                    other_side.takeback = takeback;
                }
                
            }
        } else {
            // The sign goes in title because status is built by formatQuarterPoints with default
            // flags, which prints the unsigned value.
            if (points < 0) {
                odds_format_display.title = "-";
            } else if (points > 0) {
                odds_format_display.title = "+";
            } else {
                odds_format_display.title = "";
            }

            // set display value    
            odds_format_display.status = formatQuarterPoints(points);
            // detail uses the real opposing price, so a -110/-110 pair shows only the points.
            // comment passes 0 instead, so its price always shows: points -1.5 at -110 give detail
            // "1½" and comment "1½-10".
            odds_format_display.detail = odds_format_display.status + Line.formatAmerican(money, other_side.money);  
            odds_format_display.comment = odds_format_display.status + Line.formatAmerican(money, 0);

        }
    }

    /**
     * After a clear, title is an empty string while the other three view fields are null.
     */
    public void clearOddsDisplay() {
        odds_format_display.title = "";
        odds_format_display.comment = null;
        odds_format_display.detail = null;
        odds_format_display.status = null;
    }
    
    // for display with leading sign
    public String getSignPrefix() { return odds_format_display.title; }
    public String getDisplayText() { return odds_format_display.detail; }
    /**
     * In the team-total layout these hold the over and under text; in the spread layout they hold
     * the points with the price checked against 0, and the bare points.
     */
    public String getOverText() { return odds_format_display.comment; }
    public String getUnderText() { return odds_format_display.status; }
    
    public void setPropItem(Prop_Item pitem) { this.propItem = pitem; }
    public int getPropNumber() { return prop_number; }
    public void setPropNumber(int pnum) { this.prop_number = pnum; }
    public int getEventNumber() { return event_number; }
    public void setEventNumber(int evnum) { this.event_number = evnum; }
    public int getMoney() { return money; }
    public void setMoney(int money) { this.money = money; }
    public int getUnderMoney() { return under_money; }
    public void setUnderMoney(int under) { this.under_money = under; }
    public boolean isMoneyline() { return ML; }
    public void setMoneyline(boolean m) { this.ML = m; }
    // is it a team total
    public boolean isTeamTotal() { return team_total; }
    public void setTeamTotal(boolean t) { this.team_total = t; }
}
