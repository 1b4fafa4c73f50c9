/*
 * Holds a prop item's price and turns it into display text: slot 0 of odds_format_display takes
 * the default format and slot 1, present only when OddsFormat.useAlternateFormat was on at
 * construction, takes the chosen alternate format. parse fills the fields, updateDisplay rebuilds
 * the texts from money, under_money and the inherited points, and getDisplay picks a slot for a
 * user.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;
import java.io.Serializable;

public class Prop_Item_Line extends Line
  implements Serializable, Cloneable {

   private static final long serialVersionUID = 104L;

   /**
    * Being transient, prop_item is not serialized and comes back null after deserialization until
    * setPropItem is called again.
    */
   private transient Prop_Item prop_item;  // temporary link

   private int prop_number;

   private int event_number;

   private int money;

   private int under_money;

   private boolean ML = false;

/**
 * Array of equivalent odds formatted values.
 */
   private Prop_Item_Line_Text[] odds_format_display;

/**
 * Creates an DataStore Prop_Item_Line Line object.
 */
   public Prop_Item_Line ()
   {
      // An under_money of 0 marks a single-price item in writeXml and the formatters; any other
      // value switches them to the over/under form.
      line_class = Line_Class.PROP_ITEM;
      under_money = 0;
      initDisplays();
   }

   public void initDisplays ()
   {
      if (OddsFormat.useAlternateFormat)
         odds_format_display = new Prop_Item_Line_Text[2];
      else
         odds_format_display = new Prop_Item_Line_Text[1];

      // every consumer gets the default display
      odds_format_display[0] = new Prop_Item_Line_Text(this);

      // alternate display is given its own object
      if (OddsFormat.useAlternateFormat)
         odds_format_display[1] = new Prop_Item_Line_Text(this);
   }

/******************************************************************************
 * Clones the Prop_Item_Line Line object, with display texts of its own.
 * 
 * @return cloned object
 * @throws CloneNotSupportedException
 ******************************************************************************/
   @Override
   public Object clone ()
     throws CloneNotSupportedException
   {
      Prop_Item_Line copy = (Prop_Item_Line) super.clone();
      // Fresh text objects bound to the copy mean that updating either line's displays later
      // leaves the other's texts alone.
      copy.odds_format_display = new Prop_Item_Line_Text[odds_format_display.length];
      for (int i = 0; i < odds_format_display.length; i++)
      {
         copy.odds_format_display[i] = new Prop_Item_Line_Text(copy, odds_format_display[i]);
      }
      return copy;
   }

/******************************************************************************
 * Converts Prop_Item_Line Line into an XML element string.
 * 
 * @return Prop_Item_Line XML string
 ******************************************************************************/
   @Override
   public StringBuffer writeXml (boolean trend)
   {
      StringBuffer xml = new StringBuffer("<Prop_Item_Line");

      xml.append(appendCommonAttributes());
      xml.append(" prop_number=\"").append(prop_number).append("\"");
      // With under_money 0 the price is written as money, otherwise as an over and under pair,
      // e.g. money -120 and under_money -110 give over_money="-120" under_money="-110".
      if (under_money == 0) {
         xml.append(" money=\"").append(money).append("\"");
      }
      else {
         xml.append(" over_money=\"").append(money).append("\"");
         xml.append(" under_money=\"").append(under_money).append("\"");
      }
      xml.append(" ML=\"").append(ML).append("\"");

      xml.append(" />\n");
      return xml;
   }


/******************************************************************************
 * Parses Prop_Item_Line Export String into Prop_Item_Line Line object.
 * 
 * @param line
 ******************************************************************************/
   public void parse (String line)
   {
      // Needs at least 14 tilde-separated fields: parseFields receives the whole array, and
      // indexes 10 to 13 give prop_number, money, under_money and ML; the -1 limit keeps trailing
      // empty fields, while a shorter record throws ArrayIndexOutOfBoundsException.
      String[] split = line.split("~", -1);

      parseFields(split);

      prop_number = ValueParser.parseInt(split[10]);
      money = ValueParser.parseInt(split[11]);
      under_money = ValueParser.parseInt(split[12]);
      ML = parseFlag(split[13]);
   }

   public void updateDisplay()
   {
      // A preset display string wins over formatting and goes into slot 0 only, leaving slot 1 as
      // it was.
      if (display != null)
         odds_format_display[0].text = display;
      else if (money == 0 || points == -9999) {
         clearDisplay(0);
         if (OddsFormat.useAlternateFormat)
            clearDisplay(1);
      }
      else {
         // Slot 0 is refreshed first; the switch fills slot 1 only for a non-default alternate
         // type, so under DEFAULT slot 1 keeps its previous text.
         formatDefault();

         if (OddsFormat.useAlternateFormat) {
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
               case DEFAULT:
               default:
                  break;
            }
         }
      }
   }

   public void formatDefault()
   {
      if (under_money == 0) {
         // Single price: money 150 with points 0 gives "+150" and money -110 gives "-110"; nonzero
         // points put the quarter-point text of points before formatAmerican's price.
         if (money == 0)
            odds_format_display[0].text = "";
         else if (points == 0) {
            odds_format_display[0].text = (money < 0 ? "" : "+") + money;
         }
         else {
            odds_format_display[0].text = formatQuarterPoints(points, true, false)
                              + formatAmerican(money, 0);
         }
      }
      else {
         if (points == -9999)
            odds_format_display[0].text = "";
         else {
            // Over/under: the points text is followed by the lower of the two prices with its side
            // letter, e.g. money -120 and under_money -110 add "o-120"; equal prices add nothing.
            int odds = money;
            odds_format_display[0].text = formatQuarterPoints(points);

            if (odds < under_money)
               odds_format_display[0].text += "o" + odds;
            else if (under_money < odds)
               odds_format_display[0].text += "u" + under_money;
         }
      }
   }


   public void formatDecimal()
   {
      // Each alternate formatter below follows this shape: a nonzero under_money blanks slot 1,
      // points 0 shows only the converted price, and other points put half-point text and two
      // spaces before it. They index slot 1, so with a single slot they throw
      // ArrayIndexOutOfBoundsException.
      if (under_money == 0) {
         if (money == 0)
            odds_format_display[0].text = "";
         else if (points == 0)
            odds_format_display[1].text = Line.formatDecimal(money);
         else
            odds_format_display[1].text = Line.formatHalfPoints(points) + "  "
                              + Line.formatDecimal(money);
      }
      else
         odds_format_display[1].text = "";
   }


   public void formatFraction()
   {
      if (under_money == 0) {
         if (money == 0)
            odds_format_display[0].text = "";
         else if (points == 0)
            odds_format_display[1].text = Line.formatFractional(money);
         else
            odds_format_display[1].text = Line.formatHalfPoints(points) + "  "
                              + Line.formatFractional(money);
      }
      else
         odds_format_display[1].text = "";
   }


   public void formatHongKong()
   {
      if (under_money == 0) {
         if (money == 0)
            odds_format_display[0].text = "";
         else if (points == 0)
            odds_format_display[1].text = Line.formatDecimalProfit(money);
         else
            odds_format_display[1].text = Line.formatHalfPoints(points) + "  "
                              + Line.formatDecimalProfit(money);
      }
      else
         odds_format_display[1].text = "";
   }


   public void formatIndonesian()
   {
      if (under_money == 0) {
         if (money == 0)
            odds_format_display[0].text = "";
         else if (points == 0)
            odds_format_display[1].text = Line.formatFavoriteDecimal(money);
         else
            odds_format_display[1].text = Line.formatHalfPoints(points) + "  "
                              + Line.formatFavoriteDecimal(money);
      }
      else
         odds_format_display[1].text = "";
   }


   public void formatMalay()
   {
      if (under_money == 0) {
         if (money == 0)
            odds_format_display[0].text = "";
         else if (points == 0)
            odds_format_display[1].text = Line.formatUnderdogDecimal(money);
         else
            odds_format_display[1].text = Line.formatHalfPoints(points) + "  "
                              + Line.formatUnderdogDecimal(money);
      }
      else
         odds_format_display[1].text = "";
   }


   public void formatProbability()
   {
      if (under_money == 0) {
         if (money == 0)
            odds_format_display[0].text = "";
         else if (points == 0)
            odds_format_display[1].text = Line.formatImpliedProbability(money);
         else
            odds_format_display[1].text = Line.formatHalfPoints(points) + "  "
                              + Line.formatImpliedProbability(money);
      }
      else
         odds_format_display[1].text = "";
   }

   public void clearDisplay (int index)
   {
      // The slot becomes null, not an empty string, so callers of getDisplay and getDefaultDisplay
      // must allow for it.
      odds_format_display[index].text = null;
   }


   public String getDefaultDisplay ()
   {
      // With a non-DEFAULT default type the site default text sits in slot 1, which exists only if
      // useAlternateFormat was on when initDisplays ran.
      if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT) {
         return odds_format_display[0].text;
      } else {
         return odds_format_display[1].text;
      }
   }

   public String getDisplay (int user_format)
   {
      // A negative user_format takes the site default; 0 selects the slot holding the site default
      // and any other value the other slot, e.g. with a non-DEFAULT default type 0 reads slot 1
      // and 1 reads slot 0.
      if (user_format < 0) {
         return getDefaultDisplay();
      } else if (OddsFormat.defaultType == OddsFormat.Type.DEFAULT) {
         if (user_format == 0) {
            return odds_format_display[0].text;
         } else {
            return odds_format_display[1].text;
         }
      } else {
         if (user_format == 0) {
            return odds_format_display[1].text;
         } else {
            return odds_format_display[0].text;
         }
      }
   }


   public Prop_Item getPropItem ()
   {
      return prop_item;
   }


   public void setPropItem (Prop_Item prop_item)
   {
      this.prop_item = prop_item;
   }


   public void setPropNumber (int prop_number)
   {
      this.prop_number = prop_number;
   }


   public int getEventNumber ()
   {
      return event_number;
   }


   public int getMoney ()
   {
      return money;
   }


   /**
    * Neither this nor setUnderMoney refreshes the texts; call updateDisplay afterwards for them to
    * match.
    */
   public void setMoney (int money)
   {
      this.money = money;
   }


   public int getUnderMoney ()
   {
      return under_money;
   }


   public void setUnderMoney (int under_money)
   {
      this.under_money = under_money;
   }


   public boolean isML ()
   {
      return ML;
   }


   public void setML (boolean ml)
   {
      this.ML = ml;
   }

}
