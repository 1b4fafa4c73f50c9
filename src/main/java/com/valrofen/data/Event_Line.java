/*
 * Represents an event-level over/under line. It extends Line with over and under money and keeps
 * display strings for up to two odds formats. Slot 0 always holds the default American-style text.
 * Slot 1 exists only when OddsFormat.useAlternateFormat is set and holds the text for
 * OddsFormat.alternateType. The getters pick a slot by OddsFormat.defaultType, so the static
 * OddsFormat settings must match the slots built by initDisplays, and formatOdds must run before
 * the display getters return current text.
 */
package com.valrofen.data;

import java.io.Serializable;

import com.valrofen.util.ValueParser;

public class Event_Line extends Line implements Serializable, Cloneable
{
	private static final long serialVersionUID = 102;
	
	private int over_money;
	
	private int under_money;
	
	/**
	 * This array has one or two entries, and its size is fixed when initDisplays runs. Call
	 * initDisplays again after OddsFormat.useAlternateFormat changes; otherwise slot 1 may be
	 * missing or left unfilled.
	 */
	private Event_Line_Text [] odds_format_display;
	
	/**
	 * Because this field is transient, it is not serialized and stays null after deserialization
	 * until setEvent is called.
	 */
	private transient Event event;
	
	public Event_Line()
	{
		super();
		line_class = Line_Class.EVENT;
		initDisplays ();
	}
	
	/**
	 * Replaces the whole array, so any text already formatted is dropped and formatOdds must run
	 * again.
	 */
	public void initDisplays ()
	{
		if (OddsFormat.useAlternateFormat)
		{
			odds_format_display = new Event_Line_Text[2];
		}
		else
		{
			odds_format_display = new Event_Line_Text[1];
		}
		odds_format_display[0] = new Event_Line_Text (this);
		if (OddsFormat.useAlternateFormat)
		{
			odds_format_display[1] = new Event_Line_Text (this);
		}
	}

	/**
	 * The copy gets display texts of its own, so formatting it leaves this line's text alone.
	 */
	@Override
	public Object clone () throws CloneNotSupportedException
    {
		Event_Line copy = (Event_Line) super.clone ();
		// super.clone copies fields shallowly, which would leave the copy sharing this array. A
		// new array with texts bound to the copy keeps the two lines apart.
		copy.odds_format_display = new Event_Line_Text[odds_format_display.length];
		for (int i = 0; i < odds_format_display.length; i++)
		{
			copy.odds_format_display[i] = new Event_Line_Text (copy, odds_format_display[i]);
		}
		return copy;
    }

	@Override
	public StringBuffer writeXml (boolean save)
	{
        // Produces a self-closing element, for example with equal prices: common attributes, then
        // over_money="-110" under_money="-110".
        StringBuffer xmlString = new StringBuffer ("<Event_Line");
        xmlString.append (appendCommonAttributes ());
        
        xmlString.append (" over_money=\"").append (over_money).append ("\"");
        xmlString.append (" under_money=\"").append (under_money).append ("\"");
        xmlString.append (" />\n");
        
        return xmlString;
    }

	public void parseFields (String str)
	{
		String [] values = str.split ("~", -1);

		// Line's array parser reads the shared leading fields. This class adds positions 10 and
		// 11, so the record needs at least 12 fields.
		parseFields (values);

		over_money = ValueParser.parseInt (values[10]);
		under_money = ValueParser.parseInt (values[11]);
	}
	
	public void formatOdds ()
	{
		// Text is built only when both prices are non-zero and points differs from -9999.
		// Otherwise every slot is cleared, so text from an earlier call never stays shown.
		if (over_money != 0 && under_money != 0 && points != -9999.0f)
		{
			formatDefault ();
			if (OddsFormat.useAlternateFormat)
			{
				switch (OddsFormat.alternateType)
				{
					case DECIMAL:
						formatDecimal ();
						break;
					case FRACTION:
						formatFraction ();
						break;
					case HONG_KONG:
						formatHongKong ();
						break;
					case INDONESIAN:
						formatIndonesian ();
						break;
					case MALAY:
						formatMalay ();
						break;
					case PROBABILITY:
						formatProbability ();
						break;
					default:
						break;
				}
			}
		}
		else
		{
			clearDisplay (0);
			if (OddsFormat.useAlternateFormat)
			{
				clearDisplay (1);
			}
		}
	}
	
	public void formatDefault ()
	{
		// The default slot shows points in quarter steps. short_text carries the over price with
		// "o", and long_text carries the under price with "u". display adds only one side, the one
		// with the lower money.
		odds_format_display[0].tooltip = formatQuarterPoints (points);
		odds_format_display[0].display = odds_format_display[0].tooltip;
		odds_format_display[0].short_text = "o" + formatAmerican (over_money, under_money, false);
		odds_format_display[0].long_text = "u" + formatAmerican (under_money, over_money, false);

		// With equal prices, the side is added only when the price is above -9999 and not -110. So
		// a -110/-110 line shows points alone. This branch calls the two-argument formatAmerican,
		// not short_text.
		if (over_money == under_money)
		{
			if (over_money > -9999)
			{
				if (over_money != -110)
				{
					odds_format_display[0].display += ("o" + formatAmerican (over_money, under_money));
				}
			}
		}
		else
		{
			// Unequal prices: for example, over -120 and under +100 gives over < under, so the "o"
			// text is appended.
			if (over_money < under_money)
			{
				odds_format_display[0].display += odds_format_display[0].short_text;
			}
			else
			{
				odds_format_display[0].display += odds_format_display[0].long_text;
			}
		}
	}

	/**
	 * The alternate formatters all follow one pattern. They show points in half steps, put a
	 * two-space gap after "o" or "u", and show the over text for equal prices above -9999.
	 * Otherwise they show the side with the lower money. Unlike the default slot, they have no
	 * -110 exception. Each writes slot 1 and needs it to exist.
	 */
	public void formatDecimal ()
	{
		odds_format_display[1].tooltip = formatHalfPoints (points);
		odds_format_display[1].display = odds_format_display[1].tooltip;
		odds_format_display[1].short_text = "o  " + formatDecimal (over_money);
		odds_format_display[1].long_text = "u  " + formatDecimal (under_money);

		if (over_money == under_money)
		{
			if (over_money > -9999) // otherwise No odds, do nothing
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
		}
		else
		{
			if (over_money < under_money)
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
			else
			{
				odds_format_display[1].display += odds_format_display[1].long_text;
			}
		}
	}
	
	public void formatFraction ()
	{
		odds_format_display[1].tooltip = formatHalfPoints (points);
		odds_format_display[1].display = odds_format_display[1].tooltip;
		odds_format_display[1].short_text = "o  " + formatFractional (over_money);
		odds_format_display[1].long_text = "u  " + formatFractional (under_money);
		
		if (over_money == under_money)
		{
			if (over_money > -9999) // otherwise No odds, do nothing
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
		}
		else
		{
			if (over_money < under_money)
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
			else
			{
				odds_format_display[1].display += odds_format_display[1].long_text;
			}
		}
	}
	
	public void formatHongKong ()
	{
		odds_format_display[1].tooltip = formatHalfPoints (points);
		odds_format_display[1].display = odds_format_display[1].tooltip;
		odds_format_display[1].short_text = "o  " + formatDecimalProfit (over_money);
		odds_format_display[1].long_text = "u  " + formatDecimalProfit (under_money);
		
		if (over_money == under_money)
		{
			if (over_money > -9999) // otherwise No odds, do nothing
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
		}
		else
		{
			if (over_money < under_money)
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
			else
			{
				odds_format_display[1].display += odds_format_display[1].long_text;
			}
		}
	}
	
	public void formatIndonesian ()
	{
		odds_format_display[1].tooltip = formatHalfPoints (points);
		odds_format_display[1].display = odds_format_display[1].tooltip;
		odds_format_display[1].short_text = "o  " + formatFavoriteDecimal (over_money);
		odds_format_display[1].long_text = "u  " + formatFavoriteDecimal (under_money);
		
		if (over_money == under_money)
		{
			if (over_money > -9999) // otherwise No odds, do nothing
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
		}
		else
		{
			if (over_money < under_money)
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
			else
			{
				odds_format_display[1].display += odds_format_display[1].long_text;
			}
		}
	}
	
	public void formatMalay ()
	{
		odds_format_display[1].tooltip = formatHalfPoints (points);
		odds_format_display[1].display = odds_format_display[1].tooltip;
		odds_format_display[1].short_text = "o  " + formatUnderdogDecimal (over_money);
		odds_format_display[1].long_text = "u  " + formatUnderdogDecimal (under_money);
		
		if (over_money == under_money)
		{
			if (over_money > -9999) // otherwise No odds, do nothing
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
		}
		else
		{
			if (over_money < under_money)
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
			else
			{
				odds_format_display[1].display += odds_format_display[1].long_text;
			}
		}
	}
	
	public void formatProbability ()
	{
		odds_format_display[1].tooltip = formatHalfPoints (points);
		odds_format_display[1].display = odds_format_display[1].tooltip;
		odds_format_display[1].short_text = "o  " + formatImpliedProbability (over_money);
		odds_format_display[1].long_text = "u  " + formatImpliedProbability (under_money);
		
		if (over_money == under_money)
		{
			if (over_money > -9999) // otherwise No odds, do nothing
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
		}
		else
		{
			if (over_money < under_money)
			{
				odds_format_display[1].display += odds_format_display[1].short_text;
			}
			else
			{
				odds_format_display[1].display += odds_format_display[1].long_text;
			}
		}
	}

	/**
	 * display becomes an empty string while the other texts become null. So getDisplayAt returns
	 * "" for a cleared line, but the over, under and points getters return null.
	 */
	private void clearDisplay (int format)
	{
		odds_format_display[format].display = "";
		odds_format_display[format].short_text = null;
		odds_format_display[format].long_text = null;
		odds_format_display[format].tooltip = null;
	}
	
	/**
	 * DEFAULT reads slot 0, and any other type reads slot 1. A non-DEFAULT defaultType therefore
	 * needs useAlternateFormat on, so that slot 1 exists.
	 */
	public String getDefaultDisplay()
	{
		if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
		{
			return odds_format_display[0].display;
		}
		else
		{
			return odds_format_display[1].display;
		}
	}

	/**
	 * A negative index falls back to getDefaultDisplay. 0 means the chosen default format, and any
	 * positive value means the other slot. For example, with defaultType DECIMAL, 0 gives slot 1
	 * and 1 gives slot 0.
	 */
	public String getDisplayAt (int val)
	{
		if (val < 0)
		{
			return getDefaultDisplay ();
		}

		if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
		{
			if (val == 0)
			{
				return odds_format_display[0].display;
			}
			else
			{
				return odds_format_display[1].display;
			}
		}
		else
		{
			if (val == 0)
			{
				return odds_format_display[1].display;
			}
			else
			{
				return odds_format_display[0].display;
			}
		}
	}
	
	public String getOverDisplay()
	{
		if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
		{
			return odds_format_display[0].short_text;
		}
		else
		{
			return odds_format_display[1].short_text;
		}
	}
	
	/**
	 * Uses the same index mapping as getDisplayAt, applied to the over text.
	 */
	public String getOverDisplay (int val)
	{
		if (val < 0)
		{
			return getOverDisplay ();
		}

		if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
		{
			if (val == 0)
			{
				return odds_format_display[0].short_text;
			}
			else
			{
				return odds_format_display[1].short_text;
			}
		}
		else
		{
			if (val == 0)
			{
				return odds_format_display[1].short_text;
			}
			else
			{
				return odds_format_display[0].short_text;
			}
		}
	}
	
	public String getUnderDisplay()
	{
		if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
		{
			return odds_format_display[0].long_text;
		}
		else
		{
			return odds_format_display[1].long_text;
		}
	}
	
	/**
	 * Uses the same index mapping as getDisplayAt, applied to the under text.
	 */
	public String getUnderDisplay (int val)
	{
		if (val < 0)
		{
			return getUnderDisplay ();
		}
		
		if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
		{
			if (val == 0)
			{
				return odds_format_display[0].long_text;
			}
			else
			{
				return odds_format_display[1].long_text;
			}
		}
		else
		{
			if (val == 0)
			{
				return odds_format_display[1].long_text;
			}
			else
			{
				return odds_format_display[0].long_text;
			}
		}
	}
	
	public String getPointsDisplay()
	{
		if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
		{
			return odds_format_display[0].tooltip;
		}
		else
		{
			return odds_format_display[1].tooltip;
		}
	}
	
	/**
	 * Uses the same index mapping as getDisplayAt, applied to the points text.
	 */
	public String getPointsDisplay (int val)
	{
		if (val < 0)
		{
			return getPointsDisplay ();
		}
		
		if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT)
		{
			if (val == 0)
			{
				return odds_format_display[0].tooltip;
			}
			else
			{
				return odds_format_display[1].tooltip;
			}
		}
		else
		{
			if (val == 0)
			{
				return odds_format_display[1].tooltip;
			}
			else
			{
				return odds_format_display[0].tooltip;
			}
		}
	}
	
	public Event getEvent()
	{
		return this.event;
	}
	
	public void setEvent (Event event)
	{
		this.event = event;
	}
	
	public int getOverMoney()
	{
		return this.over_money;
	}
	
	public void setOverMoney (int val)
	{
		this.over_money = val;
	}

	public int getUnderMoney()
	{
		return this.under_money;
	}
	
	public void setUnderMoney (int val)
	{
		this.under_money = val;
	}

	/**
	 * An event line is numbered by its event.
	 */
	public int getEventNumber()
	{
		// Returns the number field from Line.
		return this.number;
	}

}
