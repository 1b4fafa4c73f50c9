/*
 * GridRow models one row of an odds grid: a header, a separator, or a game row for one team of an
 * event. Its main job is getValueAt, which builds the text for one cell from a SportFrame and a
 * FixedScrollData odds column. It looks up lines in the schedule's LineStore, choosing the
 * tertiary store for openers, the secondary for the last-number option and the primary otherwise,
 * and hands off by display type to private helpers that each return a CellValue. Edited cell text,
 * times and colors are not kept in the row but in the ValueStore of a FrameData picked by index,
 * keyed by teamId and a column below 12. Rows sort, compare equal and hash by teamId alone.
 */
package drawtab.grid;

import com.valrofen.data.Event;
import com.valrofen.data.Event_Line;
import com.valrofen.data.Event_Team;
import com.valrofen.data.Event_Team_Line;
import com.valrofen.data.League;
import com.valrofen.data.Line;
import com.valrofen.data.Line_Type;
import com.valrofen.data.Prop_Item;
import com.valrofen.data.Prop_Item_Line;
import com.valrofen.data.Sportsbook;
import com.valrofen.data.Sportsbook_Type;
import com.valrofen.data.LineStore;

import drawtab.SportFrame;

import java.util.Collection;
import java.util.Date;
import java.util.TreeMap;

import mycolumn.ColumnKey;
import mycolumn.ColumnStore;

import oddsclient.FixedScrollData;
import oddsclient.Main;

/**
 * Implements the raw Comparable, so compareTo takes Object and casts; comparing against a
 * non-GridRow throws ClassCastException.
 */
public class GridRow implements Comparable
{

  /**
   * Header captions by column position; the empty strings are columns drawn with no header text.
   */
  public static final String[] COLUMN_NAMES =
          {
          "Details", "", "", "", "Time", "Gm#", "Team", "Score", "", "Record", "ORN", "IPscore"
          };

  /**
   * Preferred widths by column position, read in step with COLUMN_JUSTIFICATIONS.
   */
  public static final int[] COLUMN_WIDTHS =
          {
          20, 20, 20, 20, 48, 48, 130, 32, 48, 66, 48, 66, 66
          };

  /**
   * Alignment for each column, at the same positions as COLUMN_WIDTHS.
   */
  public static final Justification[] COLUMN_JUSTIFICATIONS =
          {
          Justification.CENTER,
          Justification.CENTER, Justification.CENTER, Justification.CENTER, Justification.RIGHT, Justification.CENTER, Justification.LEFT,
          Justification.CENTER, Justification.LEFT,
          Justification.RIGHT, Justification.CENTER, Justification.CENTER, Justification.RIGHT
          };

  /**
   * A public, non-final static, so any code can reassign it, and the new text affects every grid
   * that reads it.
   */
  public static String HALF_TIME_GAMES_LABEL = "Half-Time Games";



  /**
   * Final and fixed by the constructor used: GAME for game rows, SEPARATOR for the no-argument
   * form, and the caller's value for header rows. toString branches on it.
   */
  private final RowTypes rowType;

  /**
   * Caption used by header rows; game and separator rows leave it null.
   */
  private String label = null;
  private Justification justification;
  private boolean gameFlag;
  private boolean halfTime;
  private boolean opener;
  private boolean selected;
  /**
   * The first and second tier flags have getters but no setters here, so they stay false unless
   * changed from inside this class.
   */
  private boolean firstTier = false;
  private boolean secondTier = false;
  private boolean thirdTier = false;
  private boolean flagged = false;
  /**
   * startDate and closeDate feed closeDateChanged, while openDate and lastDate feed dateChanged.
   * Each setter recomputes its flag from the pair.
   */
  private Date startDate = null;
  private Date openDate = null;
  private Date closeDate = null;
  private Date lastDate = null;
  private Date eventDate = null;
  private boolean dateChanged = false;
  private boolean closeDateChanged = false;
  private int sportId;
  private int leagueId;
  private int parentId;
  private int parentSportId;

  /**
   * First team number of the event this row belongs to. teamId - eventId gives the row's slot in
   * an event's team list: 0 for the first team, 1 for the second, and so on.
   */
  private int eventId;
  /**
   * Team (or prop item) number for this row. It keys the ValueStore maps and the LineStore
   * lookups, and it is the only field used by compareTo, equals and hashCode.
   */
  private int teamId;
  private int gameIndex;
  private int rowIndex;
  private String teamName = null;
  private String teamShortName = null;
  private String scoreText = null;
  private String recordText = null;
  private String spreadText = null;
  private String totalText = null;
  private String gridText = null;
  private boolean flagH = false;
  private boolean flagI = false;
  private boolean flagJ = false;
  /**
   * Written by setLastValueText but never read in this class.
   */
  private String lastValueText;
  private boolean flagL = false;
  private boolean flagM = false;
  private boolean flagN = false;
  private boolean flagO = false;
  private boolean flagP = false;
  private boolean flagQ = false;
  private boolean flagR = false;
  private boolean flagS = false;
  private boolean flagT = false;
  private boolean flagU = false;
  private boolean flagV = false;
  private boolean flagW = false;
  private boolean flagX = false;
  private boolean flagY = false;
  private boolean flagZ = false;
  private boolean flagAa = false;
  private boolean flagAb = false;
  private boolean flagAc = false;
  private boolean flagAd = false;
  private int fontSize;
  /**
   * Plain value holder with no link to the per-column times kept in ValueStore.
   */
  private long timestamp = 0;
  private int gameId;
  private java.awt.Color backgroundColor;
  private java.awt.Color foregroundColor;
  private boolean flagAj;
  private boolean flagAk = false;


  /**
   * Header row with no league; leagueId, sportId, parentId and parentSportId keep their default 0.
   */
  public GridRow(String label, Justification justification, RowTypes rowType)
  {
    this.rowType = rowType;
    this.label = label;
    this.justification = justification;
  }

  /**
   * Header row tied to a league. applyLeague resolves sportId from the shared Main.frameData
   * schedule, so that schedule must be loaded before this constructor runs.
   */
  public GridRow(String label, Justification justification, RowTypes rowType, int leagueId, int parentId, int parentSportId)
  {
    this.rowType = rowType;
    this.label = label;
    this.justification = justification;
    // Must come before nothing else in particular, but it sets leagueId and sportId together, so
    // assigning leagueId directly would leave sportId at 0.
    this.applyLeague(leagueId);
    this.parentId = parentId;
    this.parentSportId = parentSportId;
  }

  /**
   * Game row. eventId and teamId are not set here; setEventId and setTeamId must be called before
   * getValueAt, or every lookup uses team and event number 0.
   */
  public GridRow(int gameId, int leagueId, int parentId, int parentSportId, boolean gameFlag)
  {
    this.rowType = RowTypes.GAME;
    this.gameId = gameId;
    this.applyLeague(leagueId);
    this.parentId = parentId;
    this.parentSportId = parentSportId;
    this.gameFlag = gameFlag;
  }

  /**
   * Separator row
   */
  public GridRow()
  {
    // A separator keeps every id at 0 and label null, and toString reports it as "Separator".
    rowType = RowTypes.SEPARATOR;
  }

  /**
   * Records a new value for column index of this team in the ValueStore picked by sourceIndex. If
   * the text is unchanged, nothing is written, so the stored time and color keep marking the last
   * real change. Otherwise the old text moves to the last-values map, the new text and timestamp
   * are stored, and the color resets to black. Example: column 5 holds "-2.5" and "-3" arrives at
   * time T. Last-values[5] becomes "-2.5", values[5] becomes "-3", times[5] becomes T, and
   * colors[5] becomes BLACK. Index 12 or more only prints a diagnostic and a stack trace.
   */
  public void updateValue(int sourceIndex, int index, String value, long timestamp)
  {
    // The store is shared by every row of that frame and separated by teamId, so two rows with the
    // same teamId read and write the same cells.
    ValueStore store = FrameData.forIndex(sourceIndex).values;
    if (index < 12)
    {
      // Null until this team has any stored value; the write at the bottom then goes through
      // store.putValue instead of the map.
      TreeMap grid_value_map = store.getValues(teamId);
      // TreeMap.get boxes index to an Integer key, so the keys written here must also be Integers
      // for later reads to match.
      String current_value = (grid_value_map == null ? null : (String)grid_value_map.get(index));
      if (current_value != null)
      {
        // The early return skips the time and color writes below, so repeating the same text does
        // not refresh the cell's timestamp.
        if (current_value.equals(value))
        {
          return;
        }
        if (index >= 12)
        {
          System.out.println("GridRow.update:  Attempting to update last-value for team (" + teamId + ") value (" + value + ")");
          (new Exception()).printStackTrace();
          return;
        }
        // The previous text is saved before the overwrite further down; reversing the order would
        // store the new text as the last value.
        TreeMap grid_last_value_map = store.getLastValues(teamId);
        if (grid_last_value_map == null)
        {
          if (index >= 12)
          {
            System.out.println("GridRow.update:  Attempting to update last-value value for team (" + teamId + ") value (" + value + ")");
            (new Exception()).printStackTrace();
            return;
          }
          // With no last-values map yet, the store is asked to create the entry. When there was no
          // previous value at all, this block is skipped and no last value is kept.
          store.putLastValue(teamId, index, current_value);
        }
        else
          grid_last_value_map.put(index, current_value);
      } // if
      if (grid_value_map == null)
      {
        if (index >= 12)
        {
          System.out.println("GridRow.update:  Attempting to update value for team (" + teamId + ") value (" + value + ")");
          (new Exception()).printStackTrace();
          return;
        }
        // First value for this team; the store creates the per-team map.
        store.putValue(teamId, index, value);
      }
      else
        grid_value_map.put(index, value);

      if (index < 12)
      {
        // The timestamp is written only after the value, so a reader that sees the new time also
        // sees the new text.
        TreeMap gridTimeMap = store.getTimes(teamId);
        if (gridTimeMap == null)
        {
          if (index >= 12)
          {
            System.out.println("GridRow.update:  Attempting to update time value for team (" + teamId + ") value (" + value + ")");
            (new Exception()).printStackTrace();
            return;
          }
          store.putTime(teamId, index, timestamp);
        }
        else
          gridTimeMap.put(index, timestamp);

        if (index < 12)
        {
          TreeMap gridColorMap = store.getColors(teamId);
          if (gridColorMap == null)
          {
            if (index < 12)
            {
              // colorForLine(10) falls in the "10 or less" band and yields BLACK, so every
              // accepted update resets the cell color to black.
              store.putColor(teamId, index, colorForLine(10));
            }
            else
            {
              System.out.println("GridRow.update:  Attempting to update color value for team (" + teamId + ") value (" + value + ")");
              (new Exception()).printStackTrace();
            }
          }
          else
            gridColorMap.put(index, colorForLine(10));
        }
        else
        {
          System.out.println("GridRow.update:  Attempting to get color value for team (" + teamId + ") value (" + value + ")");
          (new Exception()).printStackTrace();
        }
      }
      else
      {
        System.out.println("GridRow.update:  Attempting to get time value for team (" + teamId + ") value (" + value + ")");
        (new Exception()).printStackTrace();
      }
    }
    else
    {
      System.out.println("GridRow.update:  Attempting to get value for team (" + teamId + ") value (" + value + ")");
      (new Exception()).printStackTrace();
    }
  } // updateValue

  /**
   * Maps a takeback amount to a color. Any value of 10 or less is BLACK; exactly 15, 20, 25, 30
   * and 40 get BLUE, RED, MUSTARD, GREEN and PURPLE. Anything else, for example 12, 35 or 50, is
   * NAVY. getSidesValue passes Event_Team_Line.getTakeback() here, and updateValue passes the
   * constant 10.
   */
  static Line_Color colorForLine(int line)
  {
    // Tested before the switch, so negative values and zero also come out BLACK.
    if (line <= 10)
    {
      return Line_Color.BLACK;
    }
    switch (line)
    {
      case 15:
      {
        return Line_Color.BLUE;
      }
      case 20:
      {
        return Line_Color.RED;
      }
      case 25:
      {
        return Line_Color.MUSTARD;
      }
      case 30:
      {
        return Line_Color.GREEN;
      }
      case 40:
      {
        return Line_Color.PURPLE;
      }
      default:
      {
        return Line_Color.NAVY;
      }
    } // switch
  }

  /**
   * Turns a Line_Color into a java.awt.Color for painting. Three of the shades are built as custom
   * RGB values, and PURPLE is drawn as AWT MAGENTA. A switch on a null enum throws
   * NullPointerException, so callers must pass a non-null color; getLineColor can return null.
   */
  public static java.awt.Color toAwtColor(Line_Color color)
  {
    switch (color)
    {
      case BLACK:
      {
        return java.awt.Color.BLACK;
      }
      case BLUE:
      {
        return java.awt.Color.BLUE;
      }
      case RED:
      {
        return java.awt.Color.RED;
      }
      case MUSTARD:
      {
        // RGB (150,150,0), a darker yellow than AWT YELLOW.
        return new java.awt.Color(150, 150, 0);
      }
      case GREEN:
      {
        return new java.awt.Color(0, 150, 0);
      }
      case PURPLE:
      {
        return java.awt.Color.MAGENTA;
      }
      case NAVY:
      {
        // RGB (0,150,150), a teal; AWT has no constant for this shade.
        return new java.awt.Color(0, 150, 150);
      }
      default:
      {
        return java.awt.Color.BLACK;
      }
    } // switch
  }

  /**
   * Passes -1 as displayKey, so every getDisplayAt, getOverAt and similar call below receives -1.
   */
  public CellValue getValue(SportFrame frame, FixedScrollData oddsSource)
  {
    return this.getValueAt(frame, oddsSource, -1);
  }

  /**
   * Resolves one cell. Checks run in a fixed order, and the first that matches returns. Events
   * that are missing or have no teams go to getPropValue. Sportsbook numbers 900 and up go to
   * vendor columns. Numbers 245 and 246 get the game line only, and number 28 gets a special
   * team-line path. After that, the frame and source display types choose among the totals,
   * team-totals, moneyline and spread helpers. Anything left over is split between spread and
   * sides logic, or sent to getSidesValueForEvent for prop leagues and series-priced events.
   */
  public CellValue getValueAt(SportFrame frame, FixedScrollData oddsSource, int displayKey)
  {
    Line_Type line_type = frame.line_type;
    // Shown event lines are keyed by the event's first team number, which is eventId.
    int game_number = eventId;
    FrameData frameData = FrameData.forIndex(frame.frame_type_index);
    // Reads the schedule of the FrameData picked by frame.frame_type_index. Some helpers below use
    // frame.schedule_data instead, so both must refer to the same data.
    Event event = frameData.schedule.getEvents().get(eventId);
    if (event == null || event.getEventTeams() == null)
    {
      return getPropValue(frame, oddsSource, displayKey);
    }
    boolean lastNumber = frameData.options.isLastNumber();
    // Either the frame or the column can force opening lines. getPropValue reads only the column's
    // flag.
    boolean opener = (frame.opener || oddsSource.opener);
    int sportsbook_number = oddsSource.sportsbookNumber;
    Sportsbook sportsbook = frameData.schedule.getSportsbooks().get(sportsbook_number);
    League league = frameData.schedule.getLeagues().get(event.getLeagueId());
    // A league counts as moneyline-style if the league itself says so, or if this sportsbook lists
    // the event's league among its ML leagues.
    boolean ml = ((league != null && league.isMl()) || (sportsbook != null && sportsbook.getMLLeagues().contains(event.getLeagueId())));
    LineStore lineStore = frameData.schedule.getLines();

    // Tested before the sportsbook null check; getSportsbookValue itself returns a blank cell when
    // sportsbook is null.
    if (sportsbook_number >= 900)
    {
      return this.getSportsbookValue(sportsbook, teamId, oddsSource, line_type, frame);
    }

    // Sportsbooks 245 and 246 show only the game line on the first team row
    if ((sportsbook_number == 245) || (sportsbook_number == 246))
    {
      // Looked up by eventId rather than teamId, always for Line_Type.GAME, whatever the frame's
      // line type.
      Event_Team_Line event_team_line = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, eventId, Line_Type.GAME, false, league != null && league.isMl(), false, false);
      // teamId == game_number holds only on the row whose teamId equals eventId. Every other row
      // of the event gets a blank cell.
      if ((event_team_line != null) && (teamId == game_number))
      {
        return (new CellValue(event_team_line.getDisplay()));
      }
      return (new CellValue(""));
    }

    // Promotes a GAME frame to SECOND_HALF when isFlagZZ is set, isFlagRR is clear, and
    // Main.config.secondHalfAtHalfTime is on. The promoted value feeds the next statement.
    if ((line_type == Line_Type.GAME) && isFlagZZ() && !isFlagRR() && Main.config.secondHalfAtHalfTime)
    {
      line_type = Line_Type.SECOND_HALF;
    }

    // Picks the line type actually looked up. If the frame is at GAME, the column's type wins; if
    // the column is at GAME, the frame's type wins; otherwise the column wins. The middle
    // SECOND_HALF test gives the same result as the third branch. Examples: frame GAME with column
    // SECOND_HALF gives SECOND_HALF. Frame promoted to SECOND_HALF at the step above, with column
    // GAME, gives SECOND_HALF. Some of the helpers below still receive the unsynchronized
    // line_type.
    Line_Type synchronizedLineType = (line_type == Line_Type.GAME ? oddsSource.lineType : line_type == Line_Type.SECOND_HALF && isFlagZZ() && !isFlagRR() && Main.config.secondHalfAtHalfTime && oddsSource.lineType == Line_Type.GAME ? line_type : oddsSource.lineType == Line_Type.GAME ? line_type : oddsSource.lineType);

    if (sportsbook_number == 28)
    {
      // A DEFAULT column on a frame whose default column is hidden shows nothing for this
      // sportsbook.
      if ((oddsSource.displayType == Display_Type.DEFAULT) && frame.isDefaultColumnHidden())
      {
        return (new CellValue(""));
      }

      // True in five frame/column combinations, for example: ml league, frame not ml_league, frame
      // DEFAULT and column MONEYLINES. For a non-ml league it is true when the column shows
      // ML_RL_PL_GL or MONEYLINES and the frame is not ML_RL_PL_GL. It is also true when the frame
      // is ML_RL_PL_GL and the column is DEFAULT, ML_RL_PL_GL or MONEYLINES. The value is passed
      // as the fifth LineStore argument.
      final boolean mlFormat = ((ml)
              && !frame.ml_league
              && (frame.display_type == Display_Type.DEFAULT
              || frame.display_type == Display_Type.SIDES_ONLY
              || frame.display_type == Display_Type.TOTALS_ONLY)
              && (oddsSource.displayType == Display_Type.DEFAULT
              || oddsSource.displayType == Display_Type.SIDES_ONLY
              || oddsSource.displayType == Display_Type.TOTALS_ONLY
              || oddsSource.displayType == Display_Type.MONEYLINES)
              || (ml)
              && !frame.ml_league
              && (frame.display_type == Display_Type.ML_RL_PL_GL)
              && (oddsSource.displayType == Display_Type.SIDES_ONLY
              || oddsSource.displayType == Display_Type.TOTALS_ONLY
              || oddsSource.displayType == Display_Type.MONEYLINES)
              || (ml)
              && frame.ml_league
              && (frame.display_type == Display_Type.DEFAULT
              || frame.display_type == Display_Type.SIDES_ONLY
              || frame.display_type == Display_Type.TOTALS_ONLY
              || frame.display_type == Display_Type.TEAM_TOTALS
              || frame.display_type == Display_Type.AWAY_TEAM_TOTALS
              || frame.display_type == Display_Type.HOME_TEAM_TOTALS)
              && (oddsSource.displayType == Display_Type.DEFAULT
              || oddsSource.displayType == Display_Type.SIDES_ONLY
              || oddsSource.displayType == Display_Type.TOTALS_ONLY
              || oddsSource.displayType == Display_Type.MONEYLINES)
              || (!ml)
              && (frame.display_type != Display_Type.ML_RL_PL_GL)
              && (oddsSource.displayType == Display_Type.ML_RL_PL_GL || oddsSource.displayType == Display_Type.MONEYLINES)
              || (!ml)
              && (frame.display_type == Display_Type.ML_RL_PL_GL)
              && (oddsSource.displayType == Display_Type.DEFAULT
              || oddsSource.displayType == Display_Type.ML_RL_PL_GL
              || oddsSource.displayType == Display_Type.MONEYLINES));

      // opener already includes frame.opener, so this branch is taken only when neither the frame
      // nor the column asks for openers. The last-number option is not consulted on this path.
      if (!opener && !frame.opener)
      {
        // Looked up by this row's teamId, unlike the event-level lines used for other sportsbooks.
        Event_Team_Line eventTeamLine = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, teamId, synchronizedLineType, false, mlFormat, false, false);

        if (eventTeamLine != null)
        {
          // The second argument is the line's time in epoch milliseconds, from Date.getTime.
          return (new CellValue(eventTeamLine.getDisplay(), eventTeamLine.getTimeStamp().getTime()));
        }

        return (new CellValue(""));
      }

      // Opener path: the tertiary store holds the lines used as openers throughout this class.
      Event_Team_Line eventTeamLine = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, teamId, synchronizedLineType, false, mlFormat, false, false);

      if (eventTeamLine != null)
      {
        return (new CellValue(eventTeamLine.getDisplay(), eventTeamLine.getTimeStamp().getTime()));
      }

      return (new CellValue(""));
    }

    // TreeMap values iterate in ascending key order, and every helper relies on that order
    // matching teamId - eventId.
    TreeMap eventTeamMap = event.getEventTeams();
    Event_Line event_line;
    // Event-level line with fourth argument true, used by several helpers for the row that does
    // not show a team's own line. Opener takes precedence over the last-number option.
    if (opener)
    {
      event_line = (Event_Line) lineStore.getTertiaryLine(sportsbook_number, game_number, synchronizedLineType, true, false, false, false);
    }
    else if (lastNumber)
    {
      event_line = (Event_Line) lineStore.getSecondaryLine(sportsbook_number, game_number, synchronizedLineType, true, false, false, false);
    }
    else
    {
      event_line = (Event_Line) lineStore.getPrimaryLine(sportsbook_number, game_number, synchronizedLineType, true, false, false, false);
    }

    // Checked only after the event line is fetched. A frame with no display type yields blank
    // cells for every remaining path.
    if (frame.display_type == null)
    {
      return (new CellValue(""));
    }

    // Frame-level totals modes apply only when the column is DEFAULT or matches the same mode. Any
    // other column type falls through to the column-driven dispatch further down.
    if (frame.display_type == Display_Type.TEAM_TOTALS && ((oddsSource.displayType == Display_Type.DEFAULT) || (oddsSource.displayType == Display_Type.TEAM_TOTALS)))
    {
      if (oddsSource.displayType == Display_Type.AWAY_TEAM_TOTALS)
      {
        return getAwayTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, line_type, oddsSource);
      }
      else if (oddsSource.displayType == Display_Type.HOME_TEAM_TOTALS)
      {
        return getHomeTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, line_type, oddsSource);
      }
      // Team totals receive synchronizedLineType, while the away and home helpers in these
      // branches receive the frame's possibly promoted line_type.
      return getTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, synchronizedLineType, oddsSource);
    }
    else if (frame.display_type == Display_Type.AWAY_TEAM_TOTALS && ((oddsSource.displayType == Display_Type.DEFAULT) || (oddsSource.displayType == Display_Type.AWAY_TEAM_TOTALS)))
    {
      // Away team totals are shown only for the game line.
      if (oddsSource.lineType != Line_Type.GAME)
      {
        return (new CellValue(""));
      }
      if (oddsSource.displayType == Display_Type.TEAM_TOTALS)
      {
        return getTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, synchronizedLineType, oddsSource);
      }
      else if (oddsSource.displayType == Display_Type.HOME_TEAM_TOTALS)
      {
        return getHomeTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, line_type, oddsSource);
      }
      return getAwayTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, line_type, oddsSource);
    }
    else if (frame.display_type == Display_Type.HOME_TEAM_TOTALS && ((oddsSource.displayType == Display_Type.DEFAULT) || (oddsSource.displayType == Display_Type.HOME_TEAM_TOTALS)))
    {
      // Home team totals are shown only for the game line.
      if (oddsSource.lineType != Line_Type.GAME)
      {
        return (new CellValue(""));
      }
      if (oddsSource.displayType == Display_Type.TEAM_TOTALS)
      {
        return getTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, synchronizedLineType, oddsSource);
      }
      else if (oddsSource.displayType == Display_Type.AWAY_TEAM_TOTALS)
      {
        return getAwayTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, line_type, oddsSource);
      }
      return getHomeTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, line_type, oddsSource);
    }
    else if (frame.display_type == Display_Type.TOTALS_ONLY && ((oddsSource.displayType == Display_Type.DEFAULT) || (oddsSource.displayType == Display_Type.TOTALS_ONLY)))
    {
      return getTotalsValue(frame.frame_type_index, displayKey, eventTeamMap, opener, synchronizedLineType, oddsSource, event_line);
    }
    // A sides-only frame on a moneyline league shows moneylines for SIDES_ONLY, DEFAULT and
    // MONEYLINES columns, and a spread for ML_RL_PL_GL columns. Other column types fall through to
    // the next chain.
    if ((frame.display_type == Display_Type.SIDES_ONLY) && ml)
    {
      switch (oddsSource.displayType)
      {
        case SIDES_ONLY:
        case DEFAULT:
        case MONEYLINES:
        {
          return getMoneylineValue(displayKey, eventTeamMap, opener, synchronizedLineType, frame, oddsSource);
        }
        case ML_RL_PL_GL:
        {
          return getSpreadValueNoLine(displayKey, eventTeamMap, opener, synchronizedLineType, frame, oddsSource);
        }
        default:
          break;
      } // switch
    }

    // From here the column's own display type decides. These branches are reached only when the
    // frame-level tests above did not return.
    if (oddsSource.displayType == Display_Type.MONEYLINES)
    {
      return getMoneylineValue(displayKey, eventTeamMap, opener, synchronizedLineType, frame, oddsSource);
    }
    else if ((oddsSource.displayType == Display_Type.POINTSPREADS))
    {
      return getSpreadValueNoLine(displayKey, eventTeamMap, opener, synchronizedLineType, frame, oddsSource);
    }
    else if ((oddsSource.displayType == Display_Type.SIDES_ONLY))
    {
      // On a moneyline league a sides-only column shows moneylines; otherwise it shows point
      // spreads.
      if (ml)
      {
        return getMoneylineValue(displayKey, eventTeamMap, opener, synchronizedLineType, frame, oddsSource);
      }
      else
      {
        return getSpreadValueNoLine(displayKey, eventTeamMap, opener, synchronizedLineType, frame, oddsSource);
      }
    }
    else if ((oddsSource.displayType == Display_Type.TOTALS_ONLY))
    {
      return getTotalsValue(frame.frame_type_index, displayKey, eventTeamMap, opener, synchronizedLineType, oddsSource, event_line);
    }
    else if (oddsSource.displayType == Display_Type.TEAM_TOTALS)
    {
      return getTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, synchronizedLineType, oddsSource);
    }
    else if (oddsSource.displayType == Display_Type.AWAY_TEAM_TOTALS)
    {
      return getAwayTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, synchronizedLineType, oddsSource);
    }
    else if (oddsSource.displayType == Display_Type.HOME_TEAM_TOTALS)
    {
      return getHomeTeamTotal(frame.frame_type_index, displayKey, eventTeamMap, opener, synchronizedLineType, oddsSource);
    }

    // Remaining columns, such as DEFAULT or ML_RL_PL_GL, go through prop or series-price logic, or
    // the spread/sides choice.
    boolean useSeriesPriceLogic = false;
    boolean propLogic = false;
    // Read through the event's own group schedule rather than frameData.schedule.
    League propLeague = event.getGroup().getSchedule().getLeagues().get(event.getLeagueId());
    if (propLeague != null && propLeague.isProp())
    {
      propLogic = true;
    }
    if (event.isSeriesPrice())
    {
      useSeriesPriceLogic = true;
    }
    if (!propLogic && !useSeriesPriceLogic)
    {
      // Choose between the point-spread and the moneyline presentation
      if ((!ml)
              && (!frame.ml_league)
              && (frame.display_type != Display_Type.ML_RL_PL_GL)
              && (oddsSource.displayType != Display_Type.ML_RL_PL_GL)
              || (ml)
              && (frame.ml_league)
              && (frame.display_type == Display_Type.ML_RL_PL_GL)
              && (oddsSource.displayType != Display_Type.ML_RL_PL_GL)
              || (ml)
              && (frame.ml_league)
              && (frame.display_type != Display_Type.ML_RL_PL_GL)
              && (oddsSource.displayType == Display_Type.ML_RL_PL_GL)
              || (ml)
              && (!frame.ml_league)
              && (frame.display_type == Display_Type.ML_RL_PL_GL)
              && (oddsSource.displayType == Display_Type.ML_RL_PL_GL)
              || (ml)
              && (!frame.ml_league)
              && (frame.display_type == Display_Type.ML_RL_PL_GL)
              && (oddsSource.displayType != Display_Type.ML_RL_PL_GL)
              || (ml)
              && (!frame.ml_league)
              && (frame.display_type == Display_Type.ML_RL_PL_GL)
              && (oddsSource.displayType == Display_Type.ML_RL_PL_GL)
              || (ml)
              && (frame.ml_league)
              && (frame.display_type == Display_Type.ML_RL_PL_GL)
              && (oddsSource.displayType == Display_Type.ML_RL_PL_GL)
              || (ml)
              && (!frame.ml_league)
              && (oddsSource.displayType == Display_Type.ML_RL_PL_GL))
      {
        // Worked through, the long test reduces as follows. For a moneyline league, the spread is
        // shown whenever the frame or the column is ML_RL_PL_GL. For any other league, the spread
        // is shown only when the frame is not ml_league and neither display type is ML_RL_PL_GL.
        // Every other case shows sides.
        return getSpreadValue(displayKey, eventTeamMap, opener, synchronizedLineType, frame, oddsSource, event_line);
      }
      else
      {
        return getSidesValue(displayKey, eventTeamMap, opener, synchronizedLineType, frame, oddsSource, event_line);
      }
    }
    else
    {
      // For sport id 5, the row three places after the first team (teamId == eventId + 3) stays
      // blank in an ML_RL_PL_GL column.
      if (oddsSource.displayType == Display_Type.ML_RL_PL_GL && sportId == 5 && teamId == eventId + 3)
      {
        return (new CellValue(""));
      }
      // Prop leagues and series-priced events pass the whole Event so the helper can check sport
      // id and team count.
      return getSidesValueForEvent(displayKey, eventTeamMap, opener, synchronizedLineType, event, frame, event_line, oddsSource);
    }
  } // getValueAt

  private CellValue getSidesValue(int displayKey, TreeMap eventTeamMap, boolean opener, Line_Type line_type, SportFrame frame, FixedScrollData oddsSource, Event_Line event_line)
  {
    // Fetches one line per event team with fifth LineStore argument true, then picks this row's
    // entry by teamId - eventId. That offset must be between 0 and the team count minus 1, or the
    // array index throws.
    FrameData frameData = FrameData.forIndex(frame.frame_type_index);
    LineStore lineStore = frameData.schedule.getLines();
    int sportsbook_number = oddsSource.sportsbookNumber;
    boolean lastNumber = frameData.options.isLastNumber();
    // One slot per event team, filled in TreeMap order; a team with no line leaves a null slot.
    Event_Team_Line[] event_lines = new Event_Team_Line[eventTeamMap.values().size()];
    int ii = 0;
    for (Event_Team event_team : (Collection<Event_Team>) eventTeamMap.values())
    {
      if (opener)
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, event_team.getNumber(), line_type, false, true, false, false);
      }
      else if (lastNumber)
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getSecondaryLine(sportsbook_number, event_team.getNumber(), line_type, false, true, false, false);
      }
      else
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, event_team.getNumber(), line_type, false, true, false, false);
      }
    }

    int relative_team_index = teamId - eventId;
    // A line that carries a fixed display string always wins, whatever the display types.
    if (event_lines[relative_team_index] != null && event_lines[relative_team_index].getDisplay() != null)
    {
      return (new CellValue(event_lines[relative_team_index].getDisplay(), event_lines[relative_team_index].getTimeStamp().getTime()));
    }
    // Named slot for a third entry in the event's team list, shown with its own display at
    // displayKey.
    final int EVENT_LINE_INDEX = 2;

    if (relative_team_index == EVENT_LINE_INDEX)
    {
      if (event_lines[relative_team_index] != null && event_lines[relative_team_index].getDisplayAt(displayKey) != null)
      {
        return (new CellValue(event_lines[relative_team_index].getDisplayAt(displayKey), event_lines[relative_team_index].getTimeStamp().getTime()));
      }
      else
      {
        return (new CellValue(""));
      }
    }
    // Both first two teams need lines; if either is missing, the final else shows at most the
    // event line on the first row.
    if (relative_team_index < EVENT_LINE_INDEX && event_lines[0] != null && event_lines[1] != null)
    {
      if (event_lines[relative_team_index].getDisplay() != null)
      {
        return (new CellValue(event_lines[relative_team_index].getDisplay(), event_lines[relative_team_index].getTimeStamp().getTime()));
      }
      else if (frame.display_type == Display_Type.DEFAULT && ((oddsSource.displayType != Display_Type.ML_RL_PL_GL) && (oddsSource.displayType != Display_Type.MONEYLINES)))
      {
        // Favorite by price: the team with the lower money shows its price, and the other row
        // shows the event line. Example: -150 against +130 puts team 0's price on row 0 and
        // event_line on row 1. With equal money the else branch runs, so team 1 gets the price.
        if (event_lines[0].getMoney() < event_lines[1].getMoney())
        {
          if (relative_team_index == 0)
          {
            if (event_lines[0].getDisplayAt(displayKey) == null)
            {
              return (new CellValue(""));
            }
            else
            {
              // With Main.config.showBothMoneylines, the favorite's cell reads like "-150/+130".
              // The color comes from its takeback through colorForLine; a takeback of 20, for
              // example, paints it RED.
              return (new CellValue(event_lines[0].getDisplayAt(displayKey) + (Main.config.showBothMoneylines
                      ? ("/" + event_lines[1].getDisplayAt(displayKey))
                      : ""),
                      event_lines[0].getTimeStamp().getTime(),
                      colorForLine(event_lines[0].getTakeback())));
            }
          }
          else
          {
            if (event_line == null)
            {
              return (new CellValue(""));
            }
            else
            {
              return (new CellValue(event_line.getDisplayAt(displayKey), event_line.getTimeStamp().getTime()));
            }
          }
        }
        else
        {
          if (relative_team_index == 1)
          {
            if (event_lines[1].getDisplayAt(displayKey) == null)
            {
              return (new CellValue(""));
            }
            else
            {
              return (new CellValue(event_lines[1].getDisplayAt(displayKey) + (Main.config.showBothMoneylines
                      ? ("/" + event_lines[0].getDisplayAt(displayKey))
                      : ""),
                      event_lines[1].getTimeStamp().getTime(), colorForLine(event_lines[1].getTakeback())));
            }
          }
          else
          {
            if (event_line == null)
            {
              return (new CellValue(""));
            }
            else
            {
              return (new CellValue(event_line.getDisplayAt(displayKey), event_line.getTimeStamp().getTime()));
            }
          }
        }
      }
      else
      {
        // Display types other than a DEFAULT frame with a non-ML_RL_PL_GL, non-MONEYLINES column
        // show each team's own line at displayKey.
        return new CellValue(event_lines[relative_team_index].getDisplayAt(displayKey), event_lines[relative_team_index].getTimeStamp().getTime());
      }
    }
    else
    {
      // Only the first team row (teamId == eventId) falls back to the event line, and only in a
      // DEFAULT frame with a non-ML_RL_PL_GL column.
      if (event_line != null && teamId == eventId && (oddsSource.displayType != Display_Type.ML_RL_PL_GL) && frame.display_type == Display_Type.DEFAULT)
      {
        return (new CellValue(event_line.getDisplayAt(displayKey), event_line.getTimeStamp().getTime()));
      }
      else
      {
        return (new CellValue(""));
      }
    } // if...else
  } // getSidesValue

  private CellValue getMoneylineValue(final int displayKey, final TreeMap eventTeamMap, final boolean opener, final Line_Type line_type, final SportFrame frame, final FixedScrollData oddsSource)
  {
    // Reads frame.schedule_data, not FrameData.forIndex, so both must hold the same schedule for
    // results to match the other helpers.
    FrameData frameData = frame.schedule_data;
    LineStore lineStore = frameData.schedule.getLines();
    int sportsbook_number = oddsSource.sportsbookNumber;
    boolean lastNumber = frameData.options.isLastNumber();
    // Same gathering as getSidesValue, with fifth argument true, in event-team order.
    final Event_Team_Line[] event_lines = new Event_Team_Line[eventTeamMap.values().size()];
    int ii = 0;
    for (Event_Team event_team : (Collection<Event_Team>) eventTeamMap.values())
    {
      if (opener)
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, event_team.getNumber(), line_type, false, true, false, false);
      }
      else if (lastNumber)
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getSecondaryLine(sportsbook_number, event_team.getNumber(), line_type, false, true, false, false);
      }
      else
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, event_team.getNumber(), line_type, false, true, false, false);
      }
    }
    final int EVENT_LINE_INDEX = 2;
    final int relative_team_index = teamId - eventId;
    if (event_lines[relative_team_index] != null && event_lines[relative_team_index].getDisplay() != null)
    {
      return (new CellValue(event_lines[relative_team_index].getDisplay(), event_lines[relative_team_index].getTimeStamp().getTime()));
    }

    // A third slot shows its own display at displayKey, or blank if that is missing.
    if (relative_team_index == EVENT_LINE_INDEX)
    {
      if (event_lines[relative_team_index] != null && event_lines[relative_team_index].getDisplayAt(displayKey) != null)
      {
        return (new CellValue(event_lines[relative_team_index].getDisplayAt(displayKey), event_lines[relative_team_index].getTimeStamp().getTime()));
      }
      else
      {
        return (new CellValue(""));
      }
    }
    // Each of the first two rows shows only its own price here; there is no favorite test, and no
    // event-line fallback when a team lacks a line.
    if (relative_team_index < EVENT_LINE_INDEX && event_lines[0] != null && event_lines[1] != null)
    {
      if (event_lines[relative_team_index].getDisplay() != null)
      {
        return (new CellValue(event_lines[relative_team_index].getDisplay(), event_lines[relative_team_index].getTimeStamp().getTime()));
      }
      else if (event_lines[relative_team_index].getDisplayAt(displayKey) == null)
      {
        return (new CellValue(""));
      }
      else
      {
        return (new CellValue(event_lines[relative_team_index].getDisplayAt(displayKey), event_lines[relative_team_index].getTimeStamp().getTime()));
      }
    }
    else
    {
      return (new CellValue(""));
    }
  } // getMoneylineValue

  private CellValue getSpreadValue(int displayKey, TreeMap eventTeamMap, boolean opener, Line_Type line_type, SportFrame frame, FixedScrollData odds_source, Event_Line event_line)
  {
    // Lines are fetched with fifth argument false, unlike the moneyline helpers.
    LineStore lineStore = frame.schedule_data.schedule.getLines();
    int sportsbook_number = odds_source.sportsbookNumber;
    boolean lastNumber = frame.schedule_data.options.isLastNumber();
    Event_Team_Line[] event_lines = new Event_Team_Line[eventTeamMap.values().size()];
    int ii = 0;
    for (Event_Team event_team : (Collection<Event_Team>) eventTeamMap.values())
    {
      if (opener)
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, event_team.getNumber(), line_type, false, false, false, false);
      }
      else if (lastNumber)
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getSecondaryLine(sportsbook_number, event_team.getNumber(), line_type, false, false, false, false);
      }
      else
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, event_team.getNumber(), line_type, false, false, false, false);
      }
    }

    final int relative_team_index;
    // Only the first two team rows can show a spread. Any later row returns blank before the array
    // is indexed.
    if (teamId > eventId + 1)
    {
      return (new CellValue(""));
    }
    else
    {
      relative_team_index = teamId - eventId;
    }

    // With both lines present: a fixed display wins; in a DEFAULT frame with a non-ML_RL_PL_GL
    // column the favorite shows its spread and the other row shows the event line; otherwise each
    // row shows its own signed over or under.
    if (event_lines[0] != null && event_lines[1] != null)
    {
      if (event_lines[relative_team_index].getDisplay() != null)
      {
        return new CellValue(event_lines[relative_team_index].getDisplay(), event_lines[relative_team_index].getTimeStamp().getTime());
      }
      else if (frame.display_type == Display_Type.DEFAULT && odds_source.displayType != Display_Type.ML_RL_PL_GL)
      {
        // Favorite is the lower points, with ties broken by lower money. Example: -3.5 against
        // +3.5 makes team 0 the favorite. For -3 against -3 with money -115 against -105, team 0
        // again has the lower money, so row 1 shows event_line.
        if ((event_lines[0].getPoints() < event_lines[1].getPoints())
                || ((event_lines[0].getPoints() == event_lines[1].getPoints()) && (event_lines[0].getMoney() < event_lines[1].getMoney())))
        {
          if (relative_team_index == 0)
          {
            if (event_lines[0].getDisplayAt(displayKey) == null)
            {
              return (new CellValue(""));
            }
            return (new CellValue(event_lines[0].getDisplayAt(displayKey), event_lines[0].getTimeStamp().getTime()));
          }
          else if (event_line == null)
          {
            return (new CellValue(""));
          }
          else
          {
            return new CellValue(event_line.getDisplayAt(displayKey), event_line.getTimeStamp().getTime());
          }
        }
        else
        {
          if (relative_team_index == 1)
          {
            if (event_lines[1].getDisplayAt(displayKey) == null)
            {
              return (new CellValue(""));
            }
            return new CellValue(event_lines[1].getDisplayAt(displayKey), event_lines[1].getTimeStamp().getTime());
          }
          else if (event_line == null)
          {
            return (new CellValue(""));
          }
          else
          {
            return new CellValue(event_line.getDisplayAt(displayKey), event_line.getTimeStamp().getTime());
          }
        }
      }
      else
      {
        // preferOver shows the over figure unless underAtStandardPrice is set and the money is
        // exactly -110; in that case the under is shown. getSign is prefixed in both cases.
        if (settings.DisplayOptions.preferOver)
        {
          // Tests the unkeyed getOver, while the text below uses the keyed getOverAt(displayKey).
          if (event_lines[relative_team_index].getOver() == null)
          {
            return (new CellValue(""));
          }
          if (settings.DisplayOptions.underAtStandardPrice && event_lines[relative_team_index].getMoney() == -110)
          {
            return (new CellValue(event_lines[relative_team_index].getSign()
                    + event_lines[relative_team_index].getUnderAt(displayKey),
                    event_lines[relative_team_index].getTimeStamp()
                    .getTime()));
          }
          else
          {
            return (new CellValue(event_lines[relative_team_index].getSign()
                    + event_lines[relative_team_index].getOverAt(displayKey),
                    event_lines[relative_team_index].getTimeStamp()
                    .getTime()));
          }
        }
        else
        {
          if (event_lines[relative_team_index].getUnder() == null)
          {
            return (new CellValue(""));
          }
          return (new CellValue(event_lines[relative_team_index].getSign()
                  + event_lines[relative_team_index].getUnderAt(displayKey),
                  event_lines[relative_team_index].getTimeStamp().getTime()));
        }
      }
    }
    else
    {
      // With a team line missing, only row 0 may show the event line, and only in a DEFAULT frame
      // with a non-ML_RL_PL_GL column.
      if (event_line != null && relative_team_index == 0 && (odds_source.displayType != Display_Type.ML_RL_PL_GL) && (frame.display_type == Display_Type.DEFAULT))
      {
        return (new CellValue(event_line.getDisplayAt(displayKey), event_line.getTimeStamp().getTime()));
      }
      else
      {
        return (new CellValue(""));
      }
    } // if...else
  } // getSpreadValue

  private CellValue getSpreadValueNoLine(int displayKey, TreeMap eventTeamMap, boolean opener, Line_Type line_type, SportFrame frame, FixedScrollData odds_source)
  {
    // Same line gathering and two-row limit as getSpreadValue, but with no event-line row, so each
    // row shows its own figure.
    LineStore lineStore = frame.schedule_data.schedule.getLines();
    int sportsbook_number = odds_source.sportsbookNumber;
    boolean lastNumber = frame.schedule_data.options.isLastNumber();
    Event_Team_Line[] event_lines = new Event_Team_Line[eventTeamMap.values().size()];
    int ii = 0;
    for (Event_Team event_team : (Collection<Event_Team>) eventTeamMap.values())
    {
      if (opener)
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, event_team.getNumber(), line_type, false, false, false, false);
      }
      else if (lastNumber)
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getSecondaryLine(sportsbook_number, event_team.getNumber(), line_type, false, false, false, false);
      }
      else
      {
        event_lines[ii++] = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, event_team.getNumber(), line_type, false, false, false, false);
      }
    }

    final int relative_team_index;
    if (teamId > eventId + 1)
    {
      return (new CellValue(""));
    }
    else
    {
      relative_team_index = teamId - eventId;
    }

    if (event_lines[0] != null && event_lines[1] != null)
    {
      if (event_lines[relative_team_index].getDisplay() != null)
      {
        return new CellValue(event_lines[relative_team_index].getDisplay(), event_lines[relative_team_index].getTimeStamp().getTime());
      }
      else
      {
        // Null checks here use the keyed getOverAt and getUnderAt, matching the text that is
        // actually built.
        if (settings.DisplayOptions.preferOver)
        {
          if (event_lines[relative_team_index].getOverAt(displayKey) == null)
          {
            return (new CellValue(""));
          }
          if (settings.DisplayOptions.underAtStandardPrice && event_lines[relative_team_index].getMoney() == -110)
          {
            return (new CellValue(event_lines[relative_team_index].getSign()
                    + event_lines[relative_team_index].getUnderAt(displayKey), event_lines[relative_team_index].getTimeStamp().getTime()));
          }
          else
          {
            return (new CellValue(event_lines[relative_team_index].getSign()
                    + event_lines[relative_team_index].getOverAt(displayKey), event_lines[relative_team_index].getTimeStamp().getTime()));
          }
        }
        else
        {
          if (event_lines[relative_team_index].getUnderAt(displayKey) == null)
          {
            return (new CellValue(""));
          }
          return (new CellValue(event_lines[relative_team_index].getSign() + event_lines[relative_team_index].getUnderAt(displayKey),
                  event_lines[relative_team_index].getTimeStamp().getTime()));
        }
      }
    }
    else
    {
      // If either of the first two teams lacks a line, both rows are blank; there is no event-line
      // fallback.
      return (new CellValue(""));
    } // if...else
  } // getSpreadValueNoLine

  /**
   * Used for prop leagues and series-priced events. Each team gets two lines: event_lines with the
   * fifth argument false and ml_event_lines with it true.
   */
  private CellValue getSidesValueForEvent(int displayKey, TreeMap eventTeamMap, boolean opener, Line_Type line_type, Event event, SportFrame frame, Event_Line event_line, FixedScrollData oddsSource)
  {
    // Builds two arrays in event-team order: event_lines with fifth argument false and
    // ml_event_lines with it true, from the store chosen by opener and last-number. Every branch
    // that finds nothing usable ends at the blank cell at the end of the method. teamId - eventId
    // must be a valid slot unless the four-team branch returns first.
    LineStore lineStore = frame.schedule_data.schedule.getLines();
    int sportsbook_number = oddsSource.sportsbookNumber;
    boolean lastNumber = frame.schedule_data.options.isLastNumber();
    Event_Team_Line[] event_lines = new Event_Team_Line[eventTeamMap.values().size()];
    Event_Team_Line[] ml_event_lines = new Event_Team_Line[eventTeamMap.values().size()];
    int ii = 0;
    for (Event_Team event_team : (Collection<Event_Team>) eventTeamMap.values())
    {
      if (opener)
      {
        event_lines[ii] = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, event_team.getNumber(), line_type, false, false, false, false);
        ml_event_lines[ii++] = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, event_team.getNumber(), line_type, false, true, false, false);
      }
      else if (lastNumber)
      {
        event_lines[ii] = (Event_Team_Line) lineStore.getSecondaryLine(sportsbook_number, event_team.getNumber(), line_type, false, false, false, false);
        ml_event_lines[ii++] = (Event_Team_Line) lineStore.getSecondaryLine(sportsbook_number, event_team.getNumber(), line_type, false, true, false, false);
      }
      else
      {
        event_lines[ii] = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, event_team.getNumber(), line_type, false, false, false, false);
        ml_event_lines[ii++] = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, event_team.getNumber(), line_type, false, true, false, false);
      }
    }

    int relative_team_index = teamId - eventId;
    // Special layout for sport id 5 events with exactly four teams. Slots 0-2 show team prices,
    // slot 3 shows the event line, and higher slots are blank.
    if (event.getSportId() == 5 && eventTeamMap.values().size() == 4)
    {
      if (relative_team_index > 3)
      {
        return (new CellValue(""));
      }
      else if (relative_team_index == 3)
      {
        // The fourth row stays empty in a sides-only frame.
        if (frame.display_type == Display_Type.SIDES_ONLY)
        {
          return (new CellValue(""));
        }
        else if (event_line == null)
        {
          return (new CellValue(""));
        }
        else
        {
          return (new CellValue(event_line.getDisplayAt(displayKey), event_line.getTimeStamp().getTime()));
        }
      }
      else
      {
        // A non-empty fixed moneyline display wins; an empty string counts as absent here.
        if (ml_event_lines[relative_team_index] != null && ml_event_lines[relative_team_index].getDisplay() != null && ml_event_lines[relative_team_index].getDisplay().length() > 0)
        {
          return (new CellValue(ml_event_lines[relative_team_index].getDisplay(), ml_event_lines[relative_team_index].getTimeStamp().getTime()));
        }
        else if (oddsSource.displayType == Display_Type.ML_RL_PL_GL || oddsSource.displayType == Display_Type.POINTSPREADS
                || (frame.display_type == Display_Type.ML_RL_PL_GL && oddsSource.displayType == Display_Type.DEFAULT))
        {
          if (event_lines[relative_team_index] != null)
          {
            if (event_lines[relative_team_index].getDisplayAt(displayKey) == null)
            {
              return (new CellValue(""));
            }
            else
            {
              return (new CellValue(event_lines[relative_team_index].getSign()
                      + event_lines[relative_team_index].getDisplayAt(displayKey),
                      event_lines[relative_team_index].getTimeStamp().getTime()));
            }
          }
        }
        else if ((ml_event_lines[relative_team_index] == null || ml_event_lines[relative_team_index].getMoney() == 0) && event_lines[relative_team_index] != null)
        {
          if (event_lines[relative_team_index].getDisplayAt(displayKey) == null)
          {
            return (new CellValue(""));
          }
          else
          {
            return (new CellValue(event_lines[relative_team_index].getSign()
                    + event_lines[relative_team_index].getDisplayAt(displayKey),
                    event_lines[relative_team_index].getTimeStamp().getTime()));
          }
        }
        else if (ml_event_lines[relative_team_index] != null)
        {
          if (ml_event_lines[relative_team_index].getDisplayAt(displayKey) == null)
          {
            return (new CellValue(""));
          }
          else
          {
            return (new CellValue(ml_event_lines[relative_team_index].getDisplayAt(displayKey),
                    ml_event_lines[relative_team_index].getTimeStamp().getTime()));
          }
        }
      }
    }
    else if ((!frame.isMlRlPlGl()) == oddsSource.isMlRlPlGl())
    {
      if (event_lines[relative_team_index] != null)
      {
        if (event_lines[relative_team_index].getDisplay() != null)
        {
          return (new CellValue(event_lines[relative_team_index].getDisplay(),
                  event_lines[relative_team_index].getTimeStamp().getTime()));
        }
        else if (event_lines[relative_team_index].getDisplayAt(displayKey) != null)
        {
          return (new CellValue(event_lines[relative_team_index].getSign()
                  + event_lines[relative_team_index].getDisplayAt(displayKey),
                  event_lines[relative_team_index].getTimeStamp().getTime()));
        }
      }
    }
    else
    {
      // Both or neither in ML_RL_PL_GL mode: the moneyline array is used.
      if (ml_event_lines[relative_team_index] != null)
      {
        if (ml_event_lines[relative_team_index].getDisplay() != null)
        {
          return (new CellValue(ml_event_lines[relative_team_index].getDisplay(),
                  ml_event_lines[relative_team_index].getTimeStamp().getTime()));
        }
        else
        {
          // A DEFAULT frame shows the moneyline display at displayKey. Other frames show the
          // unsigned over, or the under when preferOver is off or the price is -110 with
          // underAtStandardPrice.
          if (frame.display_type == Display_Type.DEFAULT)
          {
            if (ml_event_lines[relative_team_index].getDisplayAt(displayKey) == null)
            {
              return (new CellValue(""));
            }
            return (new CellValue(ml_event_lines[relative_team_index].getDisplayAt(displayKey),
                    ml_event_lines[relative_team_index].getTimeStamp().getTime()));
          }
          if (settings.DisplayOptions.preferOver
                  && !(settings.DisplayOptions.underAtStandardPrice && ml_event_lines[relative_team_index].getMoney() == -110))
          {
            if (ml_event_lines[relative_team_index].getOver() != null)
            {
              return (new CellValue(ml_event_lines[relative_team_index].getOver(),
                      ml_event_lines[relative_team_index].getTimeStamp().getTime()));
            }
          }
          else
          {
            if (ml_event_lines[relative_team_index].getUnder() != null)
            {
              return (new CellValue(ml_event_lines[relative_team_index].getUnder(),
                      ml_event_lines[relative_team_index].getTimeStamp().getTime()));
            }
          }
        }
      }
    }
    return (new CellValue(""));
  }

  /**
   * Gathers lines with fifth argument equal to oddsSource.isMlRlPlGl(). A team's own fixed display
   * wins; otherwise the first two rows share the event line's points, with the over price on row 0
   * and the under price on row 1.
   */
  private CellValue getTotalsValue(int frameIndex, int displayKey, TreeMap eventTeamMap, boolean opener, Line_Type line_type, FixedScrollData oddsSource, Event_Line event_line)
  {
    FrameData frameData = FrameData.forIndex(frameIndex);
    LineStore lineStore = frameData.schedule.getLines();
    int sportsbook_number = oddsSource.sportsbookNumber;
    boolean lastNumber = frameData.options.isLastNumber();
    Event_Team_Line[] event_lines = new Event_Team_Line[eventTeamMap.values().size()];
    int index = 0;
    for (Event_Team event_team : (Collection<Event_Team>) eventTeamMap.values())
    {
      if (opener)
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), false, false);
      }
      else if (lastNumber)
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getSecondaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), false, false);
      }
      else
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), false, false);
      }
    }
    int relative_team_index = teamId - eventId;
    if (event_lines[relative_team_index] != null && event_lines[relative_team_index].getDisplay() != null)
    {
      return (new CellValue(event_lines[relative_team_index].getDisplay(), event_lines[relative_team_index].getTimeStamp().getTime()));
    }
    // Later rows (teamId > eventId + 1) and events with no event line get a blank cell.
    if (event_line != null && teamId <= eventId + 1)
    {
      String totalsDisplayLine = event_line.getPointsDisplay(displayKey);
      // Example: points display "8.5" with showTotalPrices and hideStandardTotalPrices on. Over
      // money -110 leaves row 0 as "8.5", while under money -120 makes row 1 "8.5" followed by the
      // under display. A null points display gives "".
      String totalsText = totalsDisplayLine == null
              ? ""
              : totalsDisplayLine + (settings.DisplayOptions.showTotalPrices
              ? (teamId == eventId
              ? (settings.DisplayOptions.hideStandardTotalPrices && event_line.getOverMoney() == -110
              ? ""
              : event_line.getOverDisplay(displayKey))
              : (settings.DisplayOptions.hideStandardTotalPrices && event_line.getUnderMoney() == -110
              ? ""
              : event_line.getUnderDisplay(displayKey)))
              : "");
      return (new CellValue(totalsText, event_line.getTimeStamp().getTime()));
    }
    else
    {
      return (new CellValue(""));
    }
  }

  /**
   * Home totals pass sixth LineStore argument true. Both rows read the second team's line: row 0
   * shows its over and row 1 its under, at displayKey.
   */
  private CellValue getHomeTeamTotal(int frameIndex, int displayKey, TreeMap eventTeamMap, boolean opener, Line_Type line_type, FixedScrollData oddsSource)
  {
    FrameData frameData = FrameData.forIndex(frameIndex);
    LineStore lineStore = frameData.schedule.getLines();
    int sportsbook_number = oddsSource.sportsbookNumber;
    boolean lastNumber = frameData.options.isLastNumber();
    Event_Team_Line[] event_lines = new Event_Team_Line[eventTeamMap.values().size()];
    int index = 0;
    for (Event_Team event_team : (Collection<Event_Team>) eventTeamMap.values())
    {
      if (opener)
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), true, false);
      }
      else if (lastNumber)
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getSecondaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), true, false);
      }
      else
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), true, false);
      }
    }
    int relative_team_index = teamId - eventId;
    if (event_lines[relative_team_index] != null && event_lines[relative_team_index].getDisplay() != null)
    {
      return (new CellValue(event_lines[relative_team_index].getDisplay(), event_lines[relative_team_index].getTimeStamp().getTime()));
    }
    // The home line is event_lines[1], so an event needs at least two teams to reach this point
    // safely.
    if (event_lines[1] != null && teamId <= eventId + 1)
    {
      // The null test uses the keyed under, so a missing under blanks the over row as well.
      final String totalText = event_lines[1].getUnderAt(displayKey) == null ? "" : teamId == eventId
              ? event_lines[1].getOverAt(displayKey)
              : event_lines[1].getUnderAt(displayKey);
      return (new CellValue(totalText, event_lines[1].getTimeStamp().getTime()));
    }
    else
    {
      return (new CellValue(""));
    }
  }

  /**
   * Mirror of getHomeTeamTotal using the first team's line, event_lines[0]: row 0 shows over and
   * row 1 shows under.
   */
  private CellValue getAwayTeamTotal(int frameIndex, int displayKey, TreeMap eventTeamMap, boolean opener, Line_Type line_type, FixedScrollData oddsSource)
  {
    FrameData frameData = FrameData.forIndex(frameIndex);
    LineStore lineStore = frameData.schedule.getLines();
    int sportsbook_number = oddsSource.sportsbookNumber;
    boolean lastNumber = frameData.options.isLastNumber();
    Event_Team_Line[] event_lines = new Event_Team_Line[eventTeamMap.values().size()];
    int index = 0;
    for (Event_Team event_team : (Collection<Event_Team>) eventTeamMap.values())
    {
      if (opener)
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), true, false);
      }
      else if (lastNumber)
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getSecondaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), true, false);
      }
      else
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), true, false);
      }
    }
    int relative_team_index = teamId - eventId;
    if (event_lines[relative_team_index] != null && event_lines[relative_team_index].getDisplay() != null)
    {
      return (new CellValue(event_lines[relative_team_index].getDisplay(), event_lines[relative_team_index].getTimeStamp().getTime()));
    }
    if (event_lines[0] != null && teamId <= eventId + 1)
    {
      // The guard here tests the unkeyed getUnder(), while the text uses the keyed getOverAt and
      // getUnderAt.
      final String totalText = event_lines[0].getUnder() == null ? "" : teamId == eventId
              ? event_lines[0].getOverAt(displayKey)
              : event_lines[0].getUnderAt(displayKey);
      return (new CellValue(totalText, event_lines[0].getTimeStamp().getTime()));
    }
    else
    {
      return (new CellValue(""));
    }
  }

  /**
   * Each team row shows its own team-total line, either its fixed display or its display at
   * displayKey. Unlike the home and away forms, there is no two-row limit.
   */
  private CellValue getTeamTotal(int frameIndex, int displayKey, TreeMap eventTeamMap, boolean opener, Line_Type line_type, FixedScrollData oddsSource)
  {
    FrameData frameData = FrameData.forIndex(frameIndex);
    LineStore lineStore = frameData.schedule.getLines();
    int sportsbook_number = oddsSource.sportsbookNumber;
    boolean lastNumber = frameData.options.isLastNumber();
    Event_Team_Line[] event_lines = new Event_Team_Line[eventTeamMap.values().size()];
    int index = 0;
    for (Event_Team event_team : (Collection<Event_Team>) eventTeamMap.values())
    {
      if (opener)
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getTertiaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), true, false);
      }
      else if (lastNumber)
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getSecondaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), true, false);
      }
      else
      {
        event_lines[index++] = (Event_Team_Line) lineStore.getPrimaryLine(sportsbook_number, event_team.getNumber(), line_type, false, oddsSource.isMlRlPlGl(), true, false);
      }
    }
    int relative_team_index = teamId - eventId;
    if (event_lines[relative_team_index] != null)
    {
      if (event_lines[relative_team_index].getDisplay() != null)
      {
        return (new CellValue(event_lines[relative_team_index].getDisplay(), event_lines[relative_team_index].getTimeStamp().getTime()));
      }
      else
      {
        // getDisplayAt may return null, and that null is passed on into the CellValue.
        return (new CellValue(event_lines[relative_team_index].getDisplayAt(displayKey), event_lines[relative_team_index].getTimeStamp().getTime()));
      }
    }
    else
    {
      return (new CellValue(""));
    }
  }

  /**
   * Reads text for sportsbook numbers 900 and up from Main.config.vendorColumns, keyed by the
   * column's sportsbook number. No configured store, a null sportsbook, a missing event or league,
   * or no matching key all give a blank cell.
   */
  private CellValue getSportsbookValue(Sportsbook sportsbook, int id, FixedScrollData oddsSource, Line_Type line_type, SportFrame frame)
  {
    ColumnStore vendorStore = Main.config.vendorColumns.get(oddsSource.sportsbookNumber);
    ColumnKey vendorColumnKey = null;

    if (vendorStore != null)
    {
      if (sportsbook == null)
      {
        return (new CellValue(""));
      }
      if (sportsbook.getType() == Sportsbook_Type.NOTES)
      {
        // NOTES sportsbooks are keyed only by row id, with the GAME line type and both flags
        // false. The frame and column display modes are ignored.
        vendorColumnKey = vendorStore.values.get(new ColumnKey(id, Line_Type.GAME, false, false));
      }
      else
      {
        Event event = frame.schedule_data.schedule.getEvents().get(eventId);
        if (event != null)
        {
          League league = frame.schedule_data.schedule.getLeagues().get(event.getLeagueId());
          if (league != null)
          {
            boolean ml = ((league.isMl()) || (sportsbook.getMLLeagues().contains(event.getLeagueId())));
            boolean frameMl = frame.isMlRlPlGl();
            boolean sourceMl = (oddsSource.displayType == Display_Type.ML_RL_PL_GL);
            // Reduces as follows. For a moneyline league it is true only when neither the frame
            // nor the column is in ML_RL_PL_GL mode. For other leagues it is false only when the
            // frame is not ml_league and neither is in that mode. This is the opposite of
            // getValueAt's spread test, using frame.isMlRlPlGl() for the frame side.
            boolean mlFormat = !((!ml)
                    && !frame.ml_league
                    && (!frameMl)
                    && !sourceMl
                    || (ml)
                    && frame.ml_league
                    && (frameMl)
                    && !sourceMl
                    || (ml)
                    && frame.ml_league
                    && (!frameMl)
                    && sourceMl
                    || (ml)
                    && !frame.ml_league
                    && (!frameMl)
                    && sourceMl
                    || (ml)
                    && !frame.ml_league
                    && (frameMl)
                    && !sourceMl
                    || (ml)
                    && !frame.ml_league
                    && (frameMl)
                    && sourceMl
                    || (ml)
                    && frame.ml_league
                    && (frameMl)
                    && sourceMl);

            // The key includes frame.opener but not oddsSource.opener or the last-number option.
            vendorColumnKey = vendorStore.values.get(new ColumnKey(id, line_type, mlFormat, frame.opener));
          }
        }
      }
    }

    if (vendorColumnKey == null)
    {
      return (new CellValue(""));
    }
    return (new CellValue(vendorColumnKey.text));
  }

  public CellValue getPropValue(SportFrame frame, FixedScrollData oddsSource, int displayKey)
  {
    // Handles rows whose teamId names a prop item. It fetches a pair of lines: index 0 with fifth
    // argument false and index 1 with it true. The pair is then chosen by the ml and display-mode
    // combination.
    boolean lastNumber = frame.schedule_data.options.isLastNumber();
    // Only the column's opener flag counts here; frame.opener is not consulted, unlike getValueAt.
    boolean opener = oddsSource.opener;
    int sportsbook_number = oddsSource.sportsbookNumber;
    Sportsbook sportsbook = frame.schedule_data.schedule.getSportsbooks().get(sportsbook_number);
    LineStore lineStore = frame.schedule_data.schedule.getLines();

    // Same vendor-column shortcut as getValueAt, using the column's own line type.
    if (sportsbook_number >= 900)
    {
      return this.getSportsbookValue(sportsbook, teamId, oddsSource, oddsSource.lineType, frame);
    }

    CellValue display_value = null;
    Prop_Item prop_item = frame.schedule_data.schedule.getPropItems().get(teamId);
    if (prop_item == null)
    {
      return (new CellValue(""));
    }
    Prop_Item_Line[] prop_item_lines = new Prop_Item_Line[2];
    Prop_Item_Line[] last_prop_item_lines = new Prop_Item_Line[2];
    int prop_item_number = prop_item.getNumber();
    Event event = prop_item.getProp().getEvent();
    // Resolved by this row's leagueId, while the sportsbook test on the next line uses the event's
    // league id.
    League league = event.getGroup().getSchedule().getLeagues().get(leagueId);
    boolean ml = ((league != null && league.isMl()) || (sportsbook != null && sportsbook.getMLLeagues().contains(event.getLeagueId())));

    try
    {
      if (opener)
      {
        boolean eventTeamFlag = false;

        Line line = lineStore.getTertiaryLine(sportsbook_number, prop_item_number, oddsSource.lineType, false, false, false, false);
        Line ml_line = lineStore.getTertiaryLine(sportsbook_number, prop_item_number, oddsSource.lineType, false, true, false, false);
        // A pair containing an Event_Team_Line is not stored. Its slots stay null and the cell
        // comes out blank; with Main.debug on, the line is printed.
        if (line instanceof Event_Team_Line)
        {
          eventTeamFlag = true;
          if (Main.debug)
          {
            System.out.println("Grid.get_props:  ETL1o (" + line.toXml());
          }
        }
        if (ml_line instanceof Event_Team_Line)
        {
          eventTeamFlag = true;
          if (Main.debug)
          {
            System.out.println("Grid.get_props:  ETL2o (" + ml_line.toXml());
          }
        }

        if (eventTeamFlag)
        {
          if (Main.debug)
          {
            (new Throwable()).printStackTrace();
          }
        }
        else
        {
          prop_item_lines[0] = (Prop_Item_Line) line;
          prop_item_lines[1] = (Prop_Item_Line) ml_line;
        }
      }
      else
      {
        // Not an opener: the secondary pair goes to last_prop_item_lines, and the primary pair
        // goes to prop_item_lines.
        boolean eventTeamFlag = false;
        Line line = lineStore.getSecondaryLine(sportsbook_number, prop_item_number, oddsSource.lineType, false, false, false, false);
        Line ml_line = lineStore.getSecondaryLine(sportsbook_number, prop_item_number, oddsSource.lineType, false, true, false, false);
        if (line instanceof Event_Team_Line)
        {
          eventTeamFlag = true;
          if (Main.debug)
          {
            System.out.println("Grid.get_props:  ETL1 (" + line.toXml());
          }
        }
        else if (ml_line instanceof Event_Team_Line)
        {
          eventTeamFlag = true;
          if (Main.debug)
          {
            System.out.println("Grid.get_props:  ETL2 (" + ml_line.toXml());
          }
        }
        // eventTeamFlag is not reset before the primary lookup, so a flagged secondary pair also
        // leaves the primary pair unset.
        if (eventTeamFlag)
        {
          if (Main.debug)
          {
            (new Throwable()).printStackTrace();
          }
        }
        else
        {
          last_prop_item_lines[0] = (Prop_Item_Line) line;
          last_prop_item_lines[1] = (Prop_Item_Line) ml_line;
        }

        line = lineStore.getPrimaryLine(sportsbook_number, prop_item_number, oddsSource.lineType, false, false, false, false);
        ml_line = lineStore.getPrimaryLine(sportsbook_number, prop_item_number, oddsSource.lineType, false, true, false, false);
        if (line instanceof Event_Team_Line)
        {
          eventTeamFlag = true;
          if (Main.debug)
          {
            System.out.println("Grid.get_props:  ETL3 (" + line.toXml());
          }
        }
        if (ml_line instanceof Event_Team_Line)
        {
          eventTeamFlag = true;
          if (Main.debug)
          {
            System.out.println("Grid.get_props:  ETL4 (" + ml_line.toXml());
          }
        }
        if (!eventTeamFlag)
        {
          prop_item_lines[0] = (Prop_Item_Line) line;
          prop_item_lines[1] = (Prop_Item_Line) ml_line;
        }
      }
    }
    catch (Exception exception)
    {
      // Any exception, such as a failed cast to Prop_Item_Line, is printed only in debug mode; the
      // arrays keep whatever was set before it.
      if (Main.debug)
      {
        System.out.println("Grid.get_props:  Exception (" + exception + ")");
        System.out.println("Grid.get_props:  sportsbook " + sportsbook_number + " number " + prop_item_number + " line-type " + oddsSource.lineType + " opener " + opener + " last_number " + lastNumber);
        exception.printStackTrace();
      }
    }

    // A moneyline league with both the frame and the column in ML_RL_PL_GL mode shows nothing for
    // props.
    if ((ml) && (frame.isMlRlPlGl()) && oddsSource.isMlRlPlGl())
    {
      return (new CellValue(""));
    }

    int line_index;

    // Given the return above, index 0 is chosen in two cases. For a moneyline league, exactly one
    // of the frame and the column is in ML_RL_PL_GL mode. For any other league, the frame is not
    // ml_league and neither side is in that mode. Every other case uses index 1.
    if ((ml) && (frame.ml_league) && (!frame.isMlRlPlGl()) && (oddsSource.isMlRlPlGl())
            || (ml) && (frame.ml_league) && (frame.isMlRlPlGl()) && (!oddsSource.isMlRlPlGl())
            || (ml) && (!frame.ml_league) && (!frame.isMlRlPlGl()) && (oddsSource.isMlRlPlGl())
            || (ml) && (!frame.ml_league) && (frame.isMlRlPlGl()) && (!oddsSource.isMlRlPlGl())
            || (!ml) && (!frame.ml_league) && (!frame.isMlRlPlGl()) && (!oddsSource.isMlRlPlGl()))
    {
      line_index = 0;
    }
    else
    {
      line_index = 1;
    }

    // Single-line groups always use index 0, overriding the choice above.
    if (event.getGroup() != null && event.getGroup().isSingleLine())
    {
      line_index = 0;
    }

    // Last-number mode reads the saved secondary pair. The opener check is needed because the
    // opener path never fills last_prop_item_lines.
    if (!opener && lastNumber)
    {
      if (last_prop_item_lines[line_index] == null)
      {
        display_value = new CellValue("");
      }
      else
      {
        display_value = new CellValue(last_prop_item_lines[line_index].getDisplay(displayKey), last_prop_item_lines[line_index].getTimeStamp().getTime());
      }
    }
    else
    {
      if (prop_item_lines[line_index] == null)
      {
        display_value = new CellValue("");
      }
      else
      {
        display_value = new CellValue(prop_item_lines[line_index].getDisplay(displayKey), prop_item_lines[line_index].getTimeStamp().getTime());
      }
    }
    return display_value;
  } // getPropValue

  // Returns the stored text of a column for this row's team.
  public String getText(int grid_index, int column)
  {
    // Reads from the ValueStore of the FrameData picked by grid_index.
    FrameData frameData = FrameData.forIndex(grid_index);
    ValueStore valueStore = frameData.values;
    // This branch needs column 12 or more, so columns below 12 always read the current values map,
    // whatever the last-number option. For any column of 12 or more, a stack trace is printed and
    // null is returned.
    if (column >= 12 && frameData.options.isLastNumber())
    {
      if (column < 12)
      {
        TreeMap grid_last_value_map = valueStore.getLastValues(teamId);
        return (grid_last_value_map == null ? "" : (String)grid_last_value_map.get(column));
      }
      (new Exception()).printStackTrace();
      return (null);
    }
    else
    {
      if (column < 12)
      {
        TreeMap grid_value_map = valueStore.getValues(teamId);
        // "" means the team has no stored values at all; null means the map exists but has no
        // entry for this column.
        return (grid_value_map == null ? "" : (String)grid_value_map.get(column));
      }
      (new Exception()).printStackTrace();
      return (null);
    }
  }

  public void setText(int grid_index, int column, String text)
  {
    // Writes the text only. Unlike updateValue, it does not save a last value, a time or a color.
    ValueStore valueStore = FrameData.forIndex(grid_index).values;
    if (valueStore == null)
    {
      System.out.println("GridRow.setValue:  grid_index " + grid_index);
      (new Exception()).printStackTrace();
    }
    // Columns 12 and above are rejected with a stack trace and nothing is stored.
    if (column < 12)
    {
      TreeMap grid_value_map = valueStore.getValues(teamId);
      if (grid_value_map == null)
      {
        if (column < 12)
        {
          valueStore.putValue(teamId, column, text);
        }
      }
      else
      {
        grid_value_map.put(column, text);
      }
      return;
    }
    (new Exception()).printStackTrace();
  }

  /**
   * Returns the epoch-millisecond time stored by updateValue or setTime. A missing map, a missing
   * entry and a column of 12 or more all read as 0.
   */
  public long getTime(int grid_index, int column)
  {
    ValueStore valueStore = FrameData.forIndex(grid_index).values;
    if (column < 12)
    {
      TreeMap value_time_map = valueStore.getTimes(teamId);
      if (value_time_map == null)
      {
        return (0);
      }
      // The cast expects Long values, which updateValue's autoboxed long and setTime's Long both
      // supply.
      Long value_time = (Long) value_time_map.get(column);
      return (value_time == null ? 0 : value_time);
    }
    (new Exception()).printStackTrace();
    return (0);
  }

  /**
   * Stores the time only; the text and color of the cell are left alone.
   */
  public void setTime(int grid_index, int column, Long timestamp)
  {
    ValueStore valueStore = FrameData.forIndex(grid_index).values;
    if (column < 12)
    {
      TreeMap value_time_map = valueStore.getTimes(teamId);
      if (value_time_map == null)
      {
        if (column < 12)
        {
          valueStore.putTime(teamId, column, timestamp);
        }
        else
        {
          (new Exception()).printStackTrace();
        }
      }
      else
      {
        value_time_map.put(column, timestamp);
      }
      return;
    }
    (new Exception()).printStackTrace();
  }

  /**
   * BLACK when the team has no color map, but null when the map exists without this column, or for
   * a column of 12 or more. toAwtColor must not be handed that null.
   */
  public Line_Color getLineColor(int grid_index, int column)
  {
    ValueStore valueStore = FrameData.forIndex(grid_index).values;
    if (column < 12)
    {
      TreeMap valueColorMap = valueStore.getColors(teamId);
      if (valueColorMap == null)
      {
        return (Line_Color.BLACK);
      }
      else
      {
        return (Line_Color) valueColorMap.get(column);
      }
    }
    (new Exception()).printStackTrace();
    return (null);
  }

  /**
   * League 0, or one the schedule lacks, means sport 0. Other ids are resolved through the shared
   * Main.frameData schedule, not a per-frame one.
   */
  private void applyLeague(int leagueId)
  {
    // leagueId is kept even when the lookup fails, so a row can hold a nonzero league with sport
    // 0.
    this.leagueId = leagueId;
    League league = Main.frameData.schedule.getLeagues().get(leagueId);
    if (league == null)
    {
      sportId = 0;
    }
    else
    {
      sportId = league.getSportId();
    }
  }

  /**
   * Treats parentId as a league id in the shared Main.frameData schedule. That league's
   * getLeagueId becomes this row's leagueId, and the sport comes from that league. Any nonzero
   * parentId, and the league it names, must exist in the schedule. parentSportId is left
   * unchanged.
   */
  private void applyParent(int parentId)
  {
    this.parentId = parentId;
    if (parentId == 0)
    {
      leagueId = 0;
      sportId = 0;
    }
    else
    {
      leagueId = Main.frameData.schedule.getLeagues().get(parentId).getLeagueId();
      sportId = Main.frameData.schedule.getLeagues().get(leagueId).getSportId();
    }
  }

  public RowTypes getRowType()
  {
    return rowType;
  }

  public String getLabel()
  {
    return label;
  }

  public Justification getJustification()
  {
    return justification;
  }

  public void setGameFlag(boolean gameFlag)
  {
    this.gameFlag = gameFlag;
  }

  public boolean isHalfTime()
  {
    return halfTime;
  }

  public void setHalfTime(boolean halfTime)
  {
    this.halfTime = halfTime;
  }

  public boolean isOpener()
  {
    return opener;
  }

  public void setOpener(boolean opener)
  {
    this.opener = opener;
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public boolean isFirstTier()
  {
    return firstTier;
  }

  public boolean isSecondTier()
  {
    return secondTier;
  }

  public boolean isThirdTier()
  {
    return thirdTier;
  }

  public void setThirdTier(boolean thirdTier)
  {
    this.thirdTier = thirdTier;
  }

  public boolean isFlagged()
  {
    return flagged;
  }

  public void setFlagged(boolean flagged)
  {
    this.flagged = flagged;
  }

  public Date getOpenDate()
  {
    return openDate;
  }

  public void setOpenDate(Date openDate)
  {
    this.openDate = openDate;
    // Recomputed on every call; openDate must be non-null once lastDate is set, because getTime is
    // called on it.
    dateChanged = (lastDate != null) && (openDate.getTime() != lastDate.getTime());
  }

  public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
    // Marks a mismatch between start and close times; startDate must be non-null once closeDate is
    // set.
    closeDateChanged = (closeDate != null) && (startDate.getTime() != closeDate.getTime());
  }


  public Date getLastDate()
  {
    return lastDate;
  }

  public void setLastDate(Date date)
  {
    lastDate = date;
    // Same comparison as setOpenDate, from the other side; date must be non-null once openDate is
    // set.
    dateChanged = (openDate != null) && (openDate.getTime() != lastDate.getTime());
  }

  public Date getCloseDate()
  {
    return closeDate;
  }

  public void setCloseDate(Date date)
  {
    // Assigns only when the date differs; the flag below is recomputed either way.
    if ((closeDate == null) || (!closeDate.equals(date)))
    {
      closeDate = date;
    }
    // date must be non-null when startDate is set, since getTime is called on it.
    closeDateChanged = (startDate != null) && (startDate.getTime() != date.getTime());
  }

  public Date getEventDate()
  {
    return eventDate;
  }

  public void setEventDate(Date date)
  {
    eventDate = date;
  }

  public long getTimestamp()
  {
    return timestamp;
  }

  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }


  public int getLeagueId()
  {
    return leagueId;
  }

  public void setLeague(int leagueId)
  {
    applyLeague(leagueId);
  }

  public int getParentId()
  {
    return parentId;
  }

  public void setParent(int id)
  {
    applyParent(id);
  }

  public int getParentSportId()
  {
    return parentSportId;
  }

  public int getSportId()
  {
    return sportId;
  }

  public String getScoreText()
  {
    return scoreText;
  }

  public void setScoreText(String scoreText)
  {
    this.scoreText = scoreText;
  }

  public boolean isFlagH()
  {
    return flagH;
  }

  public void setFlagH(boolean h)
  {
    flagH = h;
  }

  public boolean isFlagI()
  {
    return flagI;
  }

  public void setFlagI(boolean i)
  {
    flagI = i;
  }

  public boolean isFlagJ()
  {
    return flagJ;
  }

  public void setFlagJ(boolean flagj)
  {
    flagJ = flagj;
  }

  public void setCloseDateChanged(boolean closeDateChanged)
  {
    // Overrides the flag computed by setStartDate and setCloseDate until the next call to either.
    this.closeDateChanged = closeDateChanged;
  }

  public void setLastValueText(String lastValueText)
  {
    this.lastValueText = lastValueText;
  }

  public boolean isFlagL()
  {
    return flagL;
  }

  public void setFlagL(boolean flagL)
  {
    this.flagL = flagL;
  }

  public boolean isFlagM()
  {
    return flagM;
  }

  public void setFlagM(boolean flagM)
  {
    this.flagM = flagM;
  }

  public boolean isFlagN()
  {
    return flagN;
  }

  public void setFlagN(boolean flagN)
  {
    this.flagN = flagN;
  }

  public boolean isFlagO()
  {
    return flagO;
  }

  public void setFlagO(boolean flagO)
  {
    this.flagO = flagO;
  }

  public boolean isFlagPP()
  {
    return flagP;
  }

  public void setFlagPP(boolean flagP)
  {
    this.flagP = flagP;
  }

  public boolean isFlagQQ()
  {
    return flagQ;
  }

  public void setFlagQQ(boolean flagQ)
  {
    this.flagQ = flagQ;
  }

  public boolean isFlagRR()
  {
    return flagR;
  }

  public void setFlagRR(boolean flagR)
  {
    this.flagR = flagR;
  }

  public boolean isDateChanged()
  {
    return dateChanged;
  }

  public boolean isCloseDateChanged()
  {
    return closeDateChanged;
  }

  public boolean isFlagS()
  {
    return flagS;
  }

  public void setFlagS(boolean flagS)
  {
    this.flagS = flagS;
  }

  public boolean isFlagT()
  {
    return flagT;
  }

  public void setFlagT(boolean flagT)
  {
    this.flagT = flagT;
  }

  public boolean isFlagU()
  {
    return flagU;
  }

  public void setFlagU(boolean flagU)
  {
    this.flagU = flagU;
  }

  public boolean isFlagV()
  {
    return flagV;
  }

  public void setFlagV(boolean flagV)
  {
    this.flagV = flagV;
  }

  public boolean isFlagW()
  {
    return flagW;
  }

  public void setFlagW(boolean flagW)
  {
    this.flagW = flagW;
  }

  public boolean isFlagX()
  {
    return flagX;
  }

  public void setFlagX(boolean flagX)
  {
    this.flagX = flagX;
  }

  public boolean isFlagYY()
  {
    return flagY;
  }

  public void setFlagYY(boolean flagY)
  {
    this.flagY = flagY;
  }

  public boolean isFlagZZ()
  {
    return flagZ;
  }

  public void setFlagZZ(boolean flagZ)
  {
    this.flagZ = flagZ;
  }

  public boolean isFlagAc()
  {
    return flagAc;
  }

  public void setFlagAc(boolean flagAc)
  {
    this.flagAc = flagAc;
  }

  public int getFontSize()
  {
    return fontSize;
  }

  public void setFontSize(int fontSize)
  {
    this.fontSize = fontSize;
  }

  public boolean isFlagAa()
  {
    return flagAa;
  }

  public void setFlagAa(boolean flagAa)
  {
    this.flagAa = flagAa;
  }

  public boolean isFlagAb()
  {
    return flagAb;
  }

  public void setFlagAb(boolean flagAb)
  {
    this.flagAb = flagAb;
  }

  public int getEventId()
  {
    return eventId;
  }

  public void setEventId(int eventId)
  {
    this.eventId = eventId;
  }

  public int getTeamId()
  {
    return teamId;
  }

  public void setTeamId(int teamId)
  {
    this.teamId = teamId;
  }

  public int getGameIndex()
  {
    return gameIndex;
  }

  public void setGameIndex(int gameIndex)
  {
    this.gameIndex = gameIndex;
  }

  public int getRowIndex()
  {
    return rowIndex;
  }

  public void setRowIndex(int rowIndex)
  {
    this.rowIndex = rowIndex;
  }

  public void setTeamName(String teamName)
  {
    this.teamName = teamName;
  }

  public String getTeamShortName()
  {
    return teamShortName;
  }

  public void setTeamShortName(String teamShortName)
  {
    this.teamShortName = teamShortName;
  }

  public String getRecordText()
  {
    return recordText;
  }

  public boolean isFlagAk()
  {
    return flagAk;
  }

  public void setFlagAk(boolean flagAk)
  {
    this.flagAk = flagAk;
  }

  /**
   * @return true if the record text differs from the previous one
   */
  public boolean setRecordText(String recordText)
  {
    // Any call reports a change while the old text is null, even if the new text is also null.
    boolean changed = false;
    if ((this.recordText == null) || (!this.recordText.equals(recordText)))
    {
      changed = true;
    }
    this.recordText = recordText;
    return (changed);
  }

  public String getLineText()
  {
    // Main.config.showTotalText is read on each call, so switching it changes every row's text
    // without calling setSpreadAndTotal again.
    if (Main.config.showTotalText)
    {
      return totalText;
    }
    return spreadText;
  }

  /**
   * @return true if the spread text differs from the previous one
   */
  public boolean setSpreadAndTotal(String spreadText, String totalText)
  {
    // Only a spread change counts; a call that changes the total alone returns false, though the
    // new total is still stored.
    boolean changed = false;
    if ((this.spreadText == null) || (!this.spreadText.equals(spreadText)))
    {
      changed = true;
    }
    this.spreadText = spreadText;
    this.totalText = totalText;
    return (changed);
  }

  public String getGridText()
  {
    return gridText;
  }

  public void setGridText(String gridText)
  {
    this.gridText = gridText;
  }

  public int getGameId()
  {
    return gameId;
  }

  public java.awt.Color getBackgroundColor()
  {
    return backgroundColor;
  }

  public void setBackgroundColor(java.awt.Color backgroundColor)
  {
    this.backgroundColor = backgroundColor;
  }

  public java.awt.Color getForegroundColor()
  {
    return foregroundColor;
  }

  public void setForegroundColor(java.awt.Color foregroundColor)
  {
    this.foregroundColor = foregroundColor;
  }

  public boolean isFlagAj()
  {
    return flagAj;
  }

  public void setFlagAj(boolean flagAj)
  {
    this.flagAj = flagAj;
  }

  public boolean isFlagAd()
  {
    return flagAd;
  }

  public void setFlagAd(boolean flagAd)
  {
    this.flagAd = flagAd;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // A row built with a null RowTypes value is labelled as a header.
    if (null == rowType)
    {
      return "Header (" + label + ")(" + rowType + ")";
    }
    switch (rowType)
    {
      case GAME:
      {
        // Game rows show teamId and leave out the label.
        return "Team (" + teamId + ")(" + rowType + ")";
      }
      case SEPARATOR:
      {
        return "Separator (" + rowType + ")";
      }
      default:
      {
        return "Header (" + label + ")(" + rowType + ")";
      }
    } // switch
  }

  /**
   * @see Comparable#compareTo(Object)
   */
  @Override
  public int compareTo(Object o)
  {
    // Any GridRow sorts after null. Rows that are never given a teamId all have 0, so headers and
    // separators compare equal to one another.
    if (o == null)
    {
      return 1;
    }
    GridRow row = (GridRow) o;
    // Explicit comparisons rather than subtraction, so extreme teamId values cannot overflow the
    // result.
    if (teamId < row.teamId)
    {
      return -1;
    }
    if (teamId > row.teamId)
    {
      return 1;
    }
    return 0;
  }

  /**
   * @see Object#equals(Object)
   */
  @Override
  public boolean equals(Object object)
  {
    // Requires the exact same class, then defers to compareTo, so any two rows with the same
    // teamId are equal whatever their type or label.
    if ((object != null) && (getClass() == object.getClass()))
    {
      return compareTo(object) == 0;
    }
    return false;
  }

  /**
   * @see Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    int hash = 3;
    // Uses teamId alone, in line with equals. Example: teamId 101 gives 19 * 3 + 101 = 158.
    hash = 19 * hash + teamId;
    return hash;
  }
} // GridRow
