/*
 * Base for the betting line records in this package: it holds the fields all lines share, reads
 * them from the first ten slots of a split record, and writes them as XML attributes that
 * subclasses place inside their own element. A subclass's parseFields splits its record on '~',
 * hands the array here, then reads its own fields from index 10. The static helpers turn points
 * and American prices into display text in quarter, half, American, decimal, fractional, profit
 * and implied probability forms.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;
import java.io.Serializable;
import java.util.Date;

abstract public class Line extends Node implements Serializable {
	private static final long serialVersionUID = 101L;

	public static char HALF_SYMBOL = (char) 189;  // half-symbol (fraction one-half, 1/2)

	protected int sportsbook_id;
	protected int number;  
	protected Line_Type line_type;
	protected float points;
	protected boolean latest;
	protected boolean last_number;
	protected boolean opener;
	protected boolean closer;
	protected boolean nonscreen;
	protected Line_Class line_class;
	protected Date time_stamp;
        
        /**
         * Optional; parseFields turns an empty field into null, and only a non-null value is
         * written as an attribute.
         */
        public String display;
	
	public StringBuffer toXml() {
		return writeXml(true);
	}
	
	/**
	 * The base returns null; the subclasses here override it and ignore the full flag.
	 */
	public StringBuffer writeXml(boolean full) { // open tag
		return null;
	}
	
	/**
	 * Returns only attribute text, each attribute with a leading space, for a caller to append
	 * after its tag name; line_type must be set or name() throws NullPointerException.
	 */
	public StringBuffer appendCommonAttributes() {
		StringBuffer buf = new StringBuffer();
		buf.append(" sportsbook_id=\"").append(sportsbook_id).append('\"');
		buf.append(" number=\"").append(number).append('\"');
		buf.append(" line_type=\"").append(line_type.name()).append('\"');
		buf.append(" points=\"").append(String.format("%3.1f", points)).append('\"');
		buf.append(" is_latest=\"").append(latest).append('\"');
		buf.append(" is_last_number=\"").append(last_number).append('\"');
		buf.append(" is_opener=\"").append(opener).append('\"');
		buf.append(" is_closer=\"").append(closer).append('\"');
                if(display != null)
                    buf.append(" display=\"").append(display).append('\"');
		// Written even when time_stamp is null, as it is after an empty time field.
		buf.append(" time_stamp=\"").append(ValueParser.formatTimestamp(time_stamp)).append('\"');
		if (nonscreen) buf.append(" nonscreen=\"true\"");
		return buf;
	}
	
	/**
	 * Reads indexes 0 to 9 in this order: sportsbook id, number, line type ordinal, points, the
	 * four flags, display and time stamp (left null when empty); nonscreen and line_class are not
	 * read.
	 */
	public void parseFields(String[] f) { 
		int fld = 0;
		sportsbook_id = ValueParser.parseInt(f[fld++]);
		number = ValueParser.parseInt(f[fld++]);
		// The ordinal makes Line_Type's constant order part of the record format: 1 gives
		// FIRST_HALF, and an index past the last constant throws ArrayIndexOutOfBoundsException.
		line_type = Line_Type.values()[ValueParser.parseInt(f[fld++])];
		points = ValueParser.parseFloat(f[fld++]);
		latest = parseFlag(f[fld++]);
		last_number = parseFlag(f[fld++]);
		opener = parseFlag(f[fld++]);
		closer = parseFlag(f[fld++]);
                display = emptyToNull(f[fld++]);
		time_stamp = f[fld].length() == 0 ? null : ValueParser.parseTimestamp(f[fld++]);
	}
	
	public static String formatQuarterPoints(float points) { return formatQuarterPoints(points, false, false); }
	/**
	 * Prints the absolute value from its whole part and first decimal digit, and a sign appears
	 * only when its flag is set, e.g. -2.75 with show_minus_ps gives "-2.75" and without it
	 * "2.75".
	 */
	public static String formatQuarterPoints(float points, boolean show_minus_ps, boolean show_plus_ps) {
		if (points == 0)  // check for Pick 'em
			return "pk";
		int sign = ( points < 0f ) ? -1   
		: (points > 0f && show_plus_ps) ? 2 : 0;
		// add a plus/minus sign
		StringBuilder buf = new StringBuilder();
		if (sign < 0) {
			if (show_minus_ps) buf.append('-');
			points = -points;
		} else if (sign > 0) {
			if (show_plus_ps) buf.append( '+');
		}
		int whole = (int)points;
		// E.g. 3.25 gives (int)32.5 = 32, digit 2, so ".25"; digits 1, 4, 6 and 9 fall to the
		// default and print as a half.
		int remainder = (int)(points * 10f) % 10;
		switch (remainder) {
		case 7: case 8: // 2.75
			buf.append(whole).append(".75");
			break;
		case 2: case 3: // 2.25
			buf.append(whole).append(".25");
			break;
		case 0: // 2.0
			buf.append(whole);
			break;
		case 5: // 2.5
			// A pure half has no leading zero: 0.5 gives only the half symbol, while 2.5 gives "2"
			// and the symbol.
			if (whole == 0)   
				buf.append(Line.HALF_SYMBOL);
			else buf.append(whole).append(Line.HALF_SYMBOL);
			break;
		default: buf.append(whole).append(Line.HALF_SYMBOL);
		}
		return buf.toString();
	}
	
	
	public static String formatHalfPoints(float points) { return formatHalfPoints(points, false, false); }
	/**
	 * Same sign handling and quarter digits, but halves and every other nonzero digit print as
	 * ".5" text.
	 */
	public static String formatHalfPoints(float points, boolean show_minus_ps, boolean show_plus_ps) {
		if (points == 0)  // check for Pick 'em
			return "pk";
		char sign = ( points < 0f ) ? '-' 
		: ( points > 0f && show_plus_ps) ? '+' : ' ';
		// add a plus/minus sign
		StringBuilder buf = new StringBuilder();
		if (sign == '-') {
			if (show_minus_ps) buf.append('-');
			points = -points;
		} else if (sign == '+') {
			if (show_plus_ps) buf.append('+');
		}

		int whole = (int)points;
		int remainder = (int)(points * 10f) % 10;
		switch (remainder) {
		case 7: case 8: // 2.75
			buf.append(whole).append(".75");
			break;
		case 2: case 3: // 2.25
			buf.append(whole).append(".25");
			break;
		case 0: // 2.0
			buf.append(whole);
			break;
		case 5: // 2.5
			// Unlike formatQuarterPoints, 0.5 keeps its leading zero as "0.5".
			if (whole == 0)  
				buf.append("0.5");
			else buf.append(whole).append(".5");
			break;
		default: buf.append(whole).append(".5");
		}
		return buf.toString();
	}

	public static String formatAmerican(int api, int opp_api) {
		return formatAmerican(api, opp_api, true);
	}
	/**
	 * Drops the leading 1 of three-digit prices below 200: -105 gives "-05", -150 gives "-50" and
	 * 150 gives "+50", while -250 and 250 stay "-250" and "+250".
	 */
	public static String formatAmerican(int api, int opp_api, boolean check_evens) {
		String display = "";
		// Zero returns the empty string, and so does -110 against -110 when check_evens is set;
		// opp_api is read only for this test.
		if ((check_evens && api == -110 && opp_api == -110 ) || api == 0)
			return display; // no display
		if (api == 100 || api == -100)
			return "ev"; // Even money
		if (api < 0) 
			if (api > -110) // .00 to .09
				display = "-0" + (-api-100);
			else if (api > -200) // .10 to .99
				display = '-' + String.valueOf( (-api-100));
			else // <=-200
			display = String.valueOf (api);
		else // >0
                    if (api < 110) // .00 to .09
                        display = "+0" + (api - 100);
                    else if (api < 200) // .10 to .99
                        display = "+" + (api - 100);
                    else // >=200
                        display = '+' + String.valueOf (api);
		return display;
	}

	/**
	 * Decimal odds including the stake: -150 gives 100/150 + 1 = 1.667, and 150 gives 150/100 + 1
	 * = 2.5.
	 */
	private static double toDecimal(int api) {
		return (api < 0 ? 100 / (double)(-api) : api / 100d) + 1;
	}
        
        /**
         * Three decimals in the default locale, e.g. -150 gives "1.667"; zero gives the empty
         * string.
         */
        public static String formatDecimal(int api) {
            if ( api == 0 ) {
                return "";
            } else if ( api == 100 || api == -100 ) {
                return "2.000";
            } else {
                double decimal = toDecimal(api);
                return String.format("%.3f", decimal);
            }
        }
    
        /**
         * Profit over stake in lowest terms: -150 gives 100/150, gcd 50, so "2/3"; 250 gives
         * 250/100, so "5/2".
         */
        public static String formatFractional(int api) {
            if ( api == 0 ) {
                return "";
            } else if ( api == 100 || api == -100 ) {
                return "1/1";
            } else {
                int num, den;
                if ( api < 0 ) {
                    num = 100;
                    den = Math.abs(api);
                } else {
                    num = api;
                    den = 100;
                }
                int gcd = gcd(num, den);
                num /= gcd;
                den /= gcd;
                return String.format("%d/%d", num, den);
            }
        }
        
        /**
         * Profit per unit staked, the decimal odds less 1: -150 gives "0.667" and 150 gives
         * "1.500".
         */
        public static String formatDecimalProfit(int api) {
            if ( api == 0 ) {
                return "";
            } else if ( api == 100 || api == -100 ) {
                return "1.000";
            } else {
                double decimal = toDecimal(api)-1d;
                return String.format("%.3f", decimal);
            }
        }
        
        public static String formatFavoriteDecimal(int api) {
            if ( api == 0 ) {
                return "";
            } else if ( api == 100 || api == -100 ) {
                return "1.000";
            } else {
                double decimal = toDecimal(api)-1d;
                // A profit below 1 becomes its negative reciprocal: -150 gives 0.667 and then
                // "-1.500", while 150 stays "1.500".
                if ( decimal < 1d ) {
                    decimal = -1d * (1d/decimal);
                }
                return String.format("%.3f", decimal);
            }
        }
        
        public static String formatUnderdogDecimal(int api) {
            if ( api == 0 ) {
                return "";
            } else if ( api == 100 || api == -100 ) {
                return "1.000";
            } else {
                double decimal = toDecimal(api)-1d;
                // The mirror case: 150 gives 1.5 and then "-0.667", while -150 stays "0.667".
                if ( decimal > 1d ) {
                    decimal = -1d * (1d/decimal);
                }
                return String.format("%.3f", decimal);
            }
        }
        
        public static String formatImpliedProbability(int api) {
            if ( api == 0 ) {
                return "";
            } else if ( api == 100 || api == -100 ) {
                return "50.00%";
            } else {
                double decimal = toDecimal(api);
                // 1 divided by the decimal odds, as a percent: -150 gives 60.00% and 150 gives
                // 40.00%.
                double implied = 1d/decimal * 100d;
                return String.format("%.2f", implied)+"%";
            }
        }
        
        /**
         * Greatest common divisor by repeated subtraction: 100 and 150 step to 100,50 and then
         * 50,50 and return 50; both inputs must be positive or the loop never ends.
         */
        public static int gcd(int num, int den) {
            while ( num != den ) {
                if ( num > den ) {
                    num -= den;
                } else {
                    den -= num;
                }
            }
            return num;
        }
	
	// common accessors
	public int getSportsbookId() { return sportsbook_id; }
	public void setSportsbookId(int sportsbook_id) { this.sportsbook_id = sportsbook_id; }
	public int getNumber() { return number; }
	public void setNumber(int number) { this.number = number; }
	public Line_Type getLineType() { return line_type; }
	public void setLineType(Line_Type line_type) { this.line_type = line_type; }
	public float getPoints() { return points; }
	public void setPoints(float points) { this.points = points; }
	public boolean isLatest() { return latest; }
	public void setLatest(boolean latest) { this.latest = latest; }
	public boolean isLastNumber() { return last_number; }
	public void setLastNumber(boolean lastNumber) { this.last_number = lastNumber; }
	public boolean isOpener() { return opener; }
	public void setOpener(boolean opener) { this.opener = opener; }
	public boolean isCloser() { return closer; }
	public void setCloser(boolean closer) { this.closer = closer; }
	public void setNonscreen(boolean v) { nonscreen = v; }
	public Date getTimeStamp() { return time_stamp; }
	public void setTimeStamp(Date timeStamp) { this.time_stamp = timeStamp; }

       public String getDisplay() { return display; }
       public void setDisplay(String display) { this.display = display; }
}
