/*
 * A combined over/under line for a proposition, parsed from a '~' record whose first ten fields go
 * to Line and whose fields 10 and 11 hold the over and under prices. updateOddsDisplay fills a
 * PropEventView with points, over, under and combined text, which the getters read back.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;
import java.io.Serializable;

public class Prop_Event_Line extends Line implements Serializable, Cloneable {
	private static final long serialVersionUID = 102L;
	
	private int over_money;
	private int under_money;

	private PropEventView odds_format_display;
	private transient Prop prop;
	
	public Prop_Event_Line() {
		line_class = Line_Class.PROP_EVENT;
		initOddsDisplay();
	}
	
	public void initOddsDisplay() {
		odds_format_display = new PropEventView(this);
	}
  @Override
  public Object clone() throws CloneNotSupportedException {
    Prop_Event_Line copy = (Prop_Event_Line) super.clone();
    copy.odds_format_display = new PropEventView(copy, odds_format_display);
    return copy;
  }

	@Override
	public StringBuffer writeXml(boolean full) { // open tag
		StringBuffer buf = new StringBuffer("<Prop_Event_Line");
		buf.append(appendCommonAttributes());
		buf.append(" over_money=\"").append(over_money).append('\"');
		buf.append(" under_money=\"").append(under_money).append('\"');
		buf.append(" />\n");
		return buf;
	}
	
	public void parseFields(String dataRecord) { 
		String[] fields = dataRecord.split("~", -1);
		int fld = 0;
		super.parseFields(fields);
		// Line.parseFields consumes indexes 0 to 9, so the record needs at least 12 fields.
		fld = 10;
		over_money = ValueParser.parseInt(fields[fld++]);
		under_money = ValueParser.parseInt(fields[fld++]);
	}
	
	public void updateOddsDisplay() {		
            // Either price at 0, or points at -9999, clears all the text.
            if (over_money == 0 || under_money == 0 || points == -9999) {
                clearOddsDisplay();
            }  else {
            	odds_format_display.status = Line.formatQuarterPoints( points);
            	odds_format_display.title = odds_format_display.status;
 
                // set display value    
                odds_format_display.detail = "o" + Line.formatAmerican( over_money, under_money, false);   // Over 
                odds_format_display.comment = "u" + Line.formatAmerican( under_money, over_money, false);  // Under
                
                // The combined text is the points plus the lower-priced side: 8.5 with over -120
                // and under +100 gives "8½o-20". Equal prices add the over price only when it is
                // not -110, so a -110 pair shows just "8½".
                if (over_money == under_money) {
                	if(over_money > -9999 && over_money != -110)
                		odds_format_display.title += "o" + Line.formatAmerican(over_money, under_money);
                } else if (over_money < under_money) {
                	odds_format_display.title += odds_format_display.detail;
                } else {
                	odds_format_display.title += odds_format_display.comment;
                }
            }
    }

	
    private void clearOddsDisplay() {
        odds_format_display.title = "";
        odds_format_display.comment = null;
        odds_format_display.detail = null;
        odds_format_display.status = null;
	}

    /**
     * Combined maps to title, over to detail, under to comment and points to status; after a clear
     * only the combined text is an empty string and the rest are null.
     */
    public String getCombinedText() { return odds_format_display.title; }
    public String getOverText() { return odds_format_display.detail; }
    public String getUnderText() { return odds_format_display.comment; }
    public String getPointsText() { return odds_format_display.status; }

    public void setProp(Prop prop) { this.prop = prop; }
    
    public int getOverMoney() { return over_money; }
    public void setOverMoney(int over_money) { this.over_money = over_money; }
    public int getUnderMoney() { return under_money; }
    public void setUnderMoney(int under_money) { this.under_money = under_money; }
}
