/*
 * Turns an XML change message, already parsed into a W3C DOM Document, into either calls on
 * abstract apply* hooks or direct edits of a shared Schedule. parse_document picks a handler from
 * the root tag name. Each handler walks the child elements and builds data objects from their
 * attributes through per-type parse_* methods that lean on ValueParser. The results either go to a
 * hook that a subclass implements or are written into the schedule's group, event, prop and team
 * maps through insertGroup, attachEvent, attachProp, deleteGroup, deleteEvent and moveEvent.
 * setSchedule has to be called before any document that reads or edits the schedule. The changed
 * flag, which parse_group sets, makes parse_document call notifyChanged(false) once dispatch is
 * done.
 */
package com.valrofen.util;

import com.valrofen.data.BetSelection;
import com.valrofen.data.Event;
import com.valrofen.data.Event_Details;
import com.valrofen.data.Event_Line;
import com.valrofen.data.Event_Score;
import com.valrofen.data.Event_Stat;
import com.valrofen.data.Event_Team;
import com.valrofen.data.Event_Team_Line;
import com.valrofen.data.Event_Team_Score;
import com.valrofen.data.Event_or_Prop;
import com.valrofen.data.EventInfo;
import com.valrofen.data.Group;
import com.valrofen.data.Group_Header;
import com.valrofen.data.League;
import com.valrofen.data.Line_Data;
import com.valrofen.data.Line_Type;
import com.valrofen.data.Prop;
import com.valrofen.data.Prop_Event_Item_Line;
import com.valrofen.data.Prop_Event_Line;
import com.valrofen.data.Prop_Item;
import com.valrofen.data.Prop_Item_Line;
import com.valrofen.data.Schedule;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import lombok.SneakyThrows;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ChangesScanner {
	/**
	 * Called once per Changes element by process_changes with whatever line parts that element
	 * held. Missing parts arrive as null with a count of 0. Each array, when present, has length
	 * 4, and only its first team_line_cnt or prop_event_item_line_cnt slots are filled.
	 */
	public abstract void applyLineChanges(Event_Line el,
			int team_line_cnt, Event_Team_Line[] team_lines,
			Prop_Event_Line prop_event_line,
			int prop_event_item_line_cnt,
			Prop_Event_Item_Line[] prop_event_item_lines,
			Prop_Item_Line pi_line);
	/**
	 * Called by parse_scores once for each Event_Score, along with the Event_Team_Score elements
	 * that came after it. team_scores has two slots, and only the first team_score_cnt of them are
	 * meaningful.
	 */
	public abstract void applyScoreChanges(Event_Score escore,
			int team_score_cnt, Event_Team_Score[] team_scores);

	/**
	 * Receives each Event parsed from an Events document; parse_events does not add it to the
	 * schedule itself.
	 */
	public abstract void applyEvent(Event event);
	public abstract void applyDetails(Event_Details details);
	/**
	 * Receives one Event_Stat per Event_Stat element, after the timestamp offset has been added.
	 */
	public abstract void applyStat(Event_Stat stat);
	/**
	 * Receives each Prop parsed from an Events document, with its Prop_Item children already put
	 * into its item map.
	 */
	public abstract void applyProp(Prop prop);
	/**
	 * deleteEvent calls this with the event's number before any of its teams, props or map entries
	 * are removed, so the implementation can still find the event in the schedule.
	 */
	public abstract void applyIndex(int event_number);
	/**
	 * Receives the whole archived_lines list once parse_archived_lines has appended that
	 * document's records.
	 */
	public abstract void applyArchivedLines(ArrayList lines);
	/**
	 * Target of all group, event and prop edits. addEvents, removeEvent, moveEventElement,
	 * reorderGroups, parse_group and parse_event dereference it without a null test, so it must be
	 * set before documents that reach them.
	 */
	public Schedule schedule;
    /**
     * Root element of this document is what parse_document dispatches on.
     */
    Document document;
    /**
     * parse_group sets this when it updates an existing group or reads a Group_Header.
     * parse_document checks it once dispatch returns and then calls notifyChanged(false).
     */
    boolean changed = false;
	/**
	 * parse_line_history sets this to true when the line records it reads carry more than one
	 * distinct nonzero event number.
	 */
	boolean mixed_game_numbers = false;
 	/**
 	 * These three lists are cleared and refilled by parse_line_history, one list per record kind,
 	 * in document order; no hook is called for them.
 	 */
 	public ArrayList<Event_Line> event_lines = new ArrayList<Event_Line>();
 	public ArrayList<Event_Team_Line> event_team_lines = new ArrayList<Event_Team_Line>();
 	public ArrayList<Prop_Item_Line> propitem_lines = new ArrayList<>();
 	public ArrayList pendingEvents = new ArrayList<>();
 	public ArrayList pendingProps = new ArrayList<>();
 	/**
 	 * Replaced by parse_steam_plays with one EventInfo per Steam_Play element.
 	 */
 	public ArrayList<EventInfo> steam_plays = new ArrayList<EventInfo>();
 	/**
 	 * parse_archived_lines appends to this list and then passes it to applyArchivedLines.
 	 */
 	public ArrayList<Line_Data> archived_lines = new ArrayList<Line_Data>();

    /**
     * Called with false at the end of parse_document when changed is set, and with the build_lines
     * flag by parse_schedule.
     */
    public abstract void notifyChanged(boolean lines_updated);

    public ChangesScanner(Document document) {
        this.document = document;
    }

	/**
	 * Exactly one handler runs for a recognised root tag. A null root or an unknown tag does
	 * nothing apart from the final changed check. LineHistory and LineHistoryProp share a handler.
	 * A bare Group root goes through parse_group with before_group_id 0, so it is added or updated
	 * in place. ParseSchedule roots call notifyChanged themselves, so with changed also true, one
	 * document notifies twice.
	 */
	public void parse_document() {
		Element docelement = document.getDocumentElement();
		if (docelement != null && docelement.getTagName().equals("Changes"))
			process_changes(docelement);
		else if (docelement != null && docelement.getTagName().equals("Scores"))
			parse_scores(docelement);
		else if (docelement != null && docelement.getTagName().equals("Lines"))
			parse_changes_list(docelement);
		else if (docelement != null && docelement.getTagName().equals("Groups"))
			parse_groups(docelement);
		else if (docelement != null && docelement.getTagName().equals("Events"))
			parse_events(docelement);
		else if (docelement != null && docelement.getTagName().equals("AddEvents"))
			addEvents(docelement);
		else if (docelement != null && docelement.getTagName().equals("AddGroups"))
			addGroups(docelement);
		else if (docelement != null && docelement.getTagName().equals("RemoveEvent"))
			removeEvent(docelement);
		else if (docelement != null && docelement.getTagName().equals("RemoveGroup"))
			removeGroup(docelement);
		else if (docelement != null && docelement.getTagName().equals("MoveEvent"))
			moveEventElement(docelement);
		else if (docelement != null && docelement.getTagName().equals("ReorderGroups"))
			reorderGroups(docelement);
		else if (docelement != null && docelement.getTagName().equals("Details"))
			parse_details(docelement);
		else if (docelement != null && docelement.getTagName().equals("Stats"))
			parse_stats(docelement);
		else if (docelement != null && docelement.getTagName().equals("LineHistory"))
			parse_line_history(docelement);
		else if (docelement != null && docelement.getTagName().equals("LineHistoryProp"))
			parse_line_history(docelement);
		else if (docelement != null && docelement.getTagName().equals("Group"))
			parse_group(docelement, 0);
		else if (docelement != null && docelement.getTagName().equals("Steam_Plays"))
			parse_steam_plays(docelement);
		else if (docelement != null && docelement.getTagName().equals("ArchivedLines"))
			parse_archived_lines(docelement);
		else if (docelement != null && docelement.getTagName().equals("ParseSchedule"))
			parse_schedule(docelement, false);
		else if (docelement != null && docelement.getTagName().equals("ParseScheduleWithLines"))
			parse_schedule(docelement, true);
		// This runs after every branch, so a group update made during any handler is reported
		// once, with lines_updated false.
		if (changed) notifyChanged(false);
	}

	/**
	 * A Lines root wraps several Changes elements. Each one gets its own process_changes call, so
	 * applyLineChanges fires once per Changes child, in document order. Text nodes and other tags
	 * are skipped.
	 */
	void parse_changes_list(Element change_rec) {
		Element el = null;
		Node node = null;

		NodeList items = change_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
		  switch (node.getNodeType()) {
			case Node.ELEMENT_NODE:
				el = (Element) node;
				if (el.getTagName().equals("Changes"))
					process_changes(el);
				break;
			default:
				break;
		  }
		}
	}

	/**
	 * Lombok rethrows the checked Exception below without a throws clause. A duplicate part ends
	 * the parse of that change before applyLineChanges is reached, and the exception propagates up
	 * through parse_document.
	 */
	@SneakyThrows
	void process_changes(Element change_rec) {
		Element el = null;
		int team_line_cnt = 0;
		int prop_event_item_line_cnt = 0;
		Event_Line event_line = null;
		Event_Team_Line[] team_lines = null;
		Prop_Event_Line prop_event_line = null;
		Prop_Event_Item_Line[] prop_event_item_lines = null;
		Prop_Item_Line pi_line = null;
		Node node = null;

		NodeList items = change_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
		  switch (node.getNodeType()) {
			case Node.ELEMENT_NODE:
				el = (Element) node;
				switch (el.getTagName()) {
					case "Event_Line":
					case "D_15":
						if (event_line == null)
							event_line = parse_event_line(el);
						else
							throw new Exception("Found Multiple Event_Lines for a change.");
						break;
					case "Event_Team_Line":
					case "D_16":
						// The cap of four matches the fixed array length below; a fifth team line
						// throws instead of overflowing the array.
						if (team_line_cnt < 4) {
							// The array is created only on the first matching child, so a change
							// without team lines passes null rather than an empty array.
							if (team_lines == null)
								team_lines = new Event_Team_Line[4];
							team_lines[team_line_cnt++] = parse_event_team_line(el);
						}
						else
							throw new Exception("Found more than four Event_Team_Lines for a change.");
						break;
					case "Prop_Event_Line":
					case "D_18":
						if (prop_event_line == null)
							prop_event_line = parse_prop_event_line(el);
						else
							throw new Exception("Found Multiple Event_Lines for a change.");
						break;
					case "Prop_Event_Item_Line":
					case "D_19":
						// The same four-slot rule applies to prop event item lines, which are
						// counted separately from team lines.
						if (prop_event_item_line_cnt < 4) {
							if (prop_event_item_lines == null)
								prop_event_item_lines = new Prop_Event_Item_Line[4];
							prop_event_item_lines[prop_event_item_line_cnt++] = parse_prop_event_item_line(el);
						}
						else
							throw new Exception("Found more than four Event_Team_Lines for a change.");
						break;
					case "Prop_Item_Line":
					case "D_17":
						if (pi_line == null)
							pi_line = parse_prop_item_line(el);
						else
							throw new Exception("Found Multiple Prop_Item_Lines for a change.");
						break;
				}
				break;
			default:
				break;
		  }
		}
		// This is called even when no child matched, in which case every part is null and both
		// counts are zero.
		applyLineChanges(event_line, team_line_cnt, team_lines, prop_event_line, prop_event_item_line_cnt, prop_event_item_lines, pi_line);
	}

	/**
	 * Rebuilds the history lists from scratch and checks whether all records belong to one event.
	 * event_number starts at 0, and the first nonzero number becomes the reference. For numbers
	 * 501, 501 and 502 the flag turns true at the third record, and after that no more checks are
	 * made. A record whose number is 0 leaves the reference at 0, so the next record sets it.
	 */
	void parse_line_history(Element line_history_rec) {
		Element el;
		Node node;

		event_lines.clear();
		event_team_lines.clear();
		propitem_lines.clear();
		NodeList items = line_history_rec.getChildNodes();
		mixed_game_numbers = false;
		int event_number = 0;
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					// Both the long tag names and their D_ short forms are accepted, as in
					// process_changes.
					if (el.getTagName().equals("Event_Line") || el.getTagName().equals("D_15")) {
						Event_Line line = parse_event_line(el);
						event_lines.add(line);
						// The nested if has no braces, so each else binds to the nearest if: the
						// whole comparison runs only while the flag is still false.
						if (!mixed_game_numbers)
							if (event_number == 0)
								event_number = line.getEventNumber();
							else if (event_number != line.getEventNumber())
								mixed_game_numbers = true;
					}
					else if (el.getTagName().equals("Event_Team_Line") || el.getTagName().equals("D_16")) {
						Event_Team_Line line = parse_event_team_line(el);
						event_team_lines.add(line);
						if (!mixed_game_numbers)
							if (event_number == 0)
								event_number = line.getEventNumber();
							else if (event_number != line.getEventNumber())
								mixed_game_numbers = true;
					}
					else if (el.getTagName().equals("Prop_Item_Line") || el.getTagName().equals("D_17")) {
						Prop_Item_Line line = parse_prop_item_line(el);
						propitem_lines.add(line);
						if (!mixed_game_numbers)
							if (event_number == 0)
								event_number = line.getEventNumber();
							else if (event_number != line.getEventNumber())
								mixed_game_numbers = true;
					}
					break;
				default:
					break;
				}
		}
	}

	/**
	 * Clears steam_plays and fills it from the Steam_Play children. Callers read the list
	 * afterward, because no hook is called.
	 */
	void parse_steam_plays(Element steam_plays_rec) {
		Element el;
		Node node;

		steam_plays.clear();
		NodeList items = steam_plays_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					if (el.getTagName().equals("Steam_Play")) {
						steam_plays.add(parse_steam_play(el));
					}
					break;
				default:
					break;
				}
		}
	}

	/**
	 * Appends one Line_Data per ArchivedLinesData child, then hands the accumulated list to
	 * applyArchivedLines once, after the loop.
	 */
	void parse_archived_lines(Element archived_rec) {
		Element el;
		Node node;

		steam_plays.clear();
		NodeList items = archived_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					if (el.getTagName().equals("ArchivedLinesData")) {
						archived_lines.add(parse_archived_lines_data(el));
					}
					break;
				default:
					break;
				}
		}
		applyArchivedLines(archived_lines);
	}

	/**
	 * Copies each known attribute onto a new Line_Data and ignores unknown names. The loop follows
	 * the NamedNodeMap order, but each attribute sets a different field, so the order does not
	 * matter here.
	 */
	Line_Data parse_archived_lines_data(Element archived_lines_data_rec) {
		Line_Data data = new Line_Data();

		NamedNodeMap attributes = archived_lines_data_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			switch (attr.getName()) {
			case "league_id":
				data.setLeagueId(ValueParser.parseInt(attr.getValue()));
				break;
			case "subleague_id":
				data.setSubleagueId(ValueParser.parseInt(attr.getValue()));
				break;
			case "start_time":
				data.setStartDate(ValueParser.parseDateTime(attr.getValue()));
				break;
			case "event_number":
				data.setEventId(ValueParser.parseInt(attr.getValue()));
				break;
			case "team_number":
				data.setTeamNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "sort":
				data.setSortOrder(ValueParser.parseInt(attr.getValue()));
				break;
			case "away_score":
				data.setAwayScore(ValueParser.parseInt(attr.getValue()));
				break;
			case "home_score":
				data.setHomeScore(ValueParser.parseInt(attr.getValue()));
				break;
			case "away_supplemental":
				data.setAwaySupplemental(attr.getValue());
				break;
			case "home_supplemental":
				data.setHomeSupplemental(attr.getValue());
				break;
			case "time_remaining":
				// Text fields such as time_remaining, status, final, team_name, team_abbr and
				// display are trimmed; pitcher and the supplemental fields are kept as given.
				data.setTimeRemaining(attr.getValue().trim());
				break;
			case "status":
				data.setStatus(attr.getValue().trim());
				break;
			case "final":
				data.setFinal(ValueParser.parseBoolean(attr.getValue().trim()));
				break;
			case "team_name":
				data.setTeamName(attr.getValue().trim());
				break;
			case "team_abbr":
				data.setTeamAbbr(attr.getValue().trim());
				break;				
			case "pitcher":
				data.setPitcher(attr.getValue());
				break;
			case "left_handed":
				data.setLeftHanded(ValueParser.parseBoolean(attr.getValue()));
				break;
			case "sportsbook_id":
				data.setSportsbookId(ValueParser.parseInt(attr.getValue()));
				break;
			case "line_type":
				// The value is upper-cased before Enum.valueOf, so "game" maps to GAME. A value
				// that is not a constant name throws IllegalArgumentException and aborts the
				// parse.
				data.setLineType(Line_Type.valueOf(attr.getValue().toUpperCase()));
				break;
			case "opener":
				data.setOpener(ValueParser.parseBoolean(attr.getValue()));
				break;
			case "ML":
				data.setMoneyLine(ValueParser.parseBoolean(attr.getValue()));
				break;				
			case "for_prop":
				data.setForProp(ValueParser.parseBoolean(attr.getValue()));
				break;
			case "in_game":
				data.setInGame(ValueParser.parseBoolean(attr.getValue()));
				break;
			case "series_price":
				data.setSeriesPrice(ValueParser.parseBoolean(attr.getValue()));
				break;
			case "added_game":
				data.setAddedGame(ValueParser.parseBoolean(attr.getValue()));
				break;
			case "extra_game":
				data.setExtraGame(ValueParser.parseBoolean(attr.getValue()));
				break;
			case "display":
				data.setDisplay(attr.getValue().trim());
				break;
			case "points":
				data.setPoints(ValueParser.parseDecimal(attr.getValue()));
				break;
			// over_money is stored through setMoney, the same field a plain money value would use,
			// while under_money has its own setter.
			case "over_money":
				data.setMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "under_money":
				data.setUnderMoney(ValueParser.parseInt(attr.getValue()));
				break;				
			}
		}
		return data;
	}

	/**
	 * Builds an Event_Line from named attributes. The packed "d" attribute is handed to
	 * parseFields, which can set several fields at once. If both "d" and a named attribute set the
	 * same field, the one later in NamedNodeMap order wins.
	 */
	Event_Line parse_event_line(Element event_line_rec) {
		Event_Line event_line = new Event_Line();

		NamedNodeMap attributes = event_line_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			switch (attr.getName()) {
			case "under_money":
				event_line.setUnderMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "over_money":
				event_line.setOverMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "display":
				event_line.setDisplay(attr.getValue());
				break;
			case "time_stamp":
				event_line.setTimeStamp(ValueParser.parseDateTime(attr.getValue()));
				break;
			// The is_* flags compare case-insensitively with "true", so "TRUE" counts as true and
			// any other value, including an empty one, as false.
			case "is_closer":
				event_line.setCloser(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_opener":
				event_line.setOpener(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_latest":
				event_line.setLatest(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_last_number":
				event_line.setLastNumber(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "points":
				event_line.setPoints(ValueParser.parseDecimal(attr.getValue()));
				break;
			case "line_type":
				event_line.setLineType(Line_Type.valueOf(attr.getValue().toUpperCase()));
				break;
			case "number":
				event_line.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "sportsbook_id":
				event_line.setSportsbookId(ValueParser.parseInt(attr.getValue()));
				break;
			case "d":
				event_line.parseFields(attr.getValue());
				break;
			}
		}
		return event_line;
	}

	/**
	 * Builds a team line. Either over_money or under_money marks the line as a team total;
	 * over_money is stored in money. For example, over_money="-110" gives teamTotal true and money
	 * -110.
	 */
	Event_Team_Line parse_event_team_line(Element team_line_rec) {
		Event_Team_Line team_line = new Event_Team_Line();

		NamedNodeMap attributes = team_line_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			switch (attr.getName()) {
			case "money":
				team_line.setMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "over_money":
				team_line.setTeamTotal(true);
				team_line.setMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "under_money":
				team_line.setTeamTotal(true);
				team_line.setUnderMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "ML":
				team_line.setML(ValueParser.parseBoolean(attr.getValue()));
				break;
			case "team_total":
				// An explicit team_total attribute can still clear the flag set by over_money or
				// under_money if it comes later in the attribute order.
				team_line.setTeamTotal(ValueParser.parseBoolean(attr.getValue()));
				break;				
			case "display":
				team_line.setDisplay(attr.getValue());
				break;
			case "time_stamp":
				team_line.setTimeStamp(ValueParser.parseDateTime(attr.getValue()));
				break;
			case "is_closer":
				team_line.setCloser(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_opener":
				team_line.setOpener(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_latest":
				team_line.setLatest(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_last_number":
				team_line.setLastNumber(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "points":
				team_line.setPoints(ValueParser.parseDecimal(attr.getValue()));
				break;
			case "line_type":
				team_line.setLineType(Line_Type.valueOf(attr.getValue().toUpperCase()));
				break;
			case "number":
				team_line.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "event_number":
				team_line.setEventNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "sportsbook_id":
				team_line.setSportsbookId(ValueParser.parseInt(attr.getValue()));
				break;
			case "d":
				team_line.parseFields(attr.getValue());
				break;				
			}
		}
		// Once all attributes, "d" included, are applied, a TEAM_TOTAL line type is rewritten to
		// GAME with the team-total flag set, so this method never returns TEAM_TOTAL.
		if (team_line.getLineType() ==  Line_Type.TEAM_TOTAL) {
			team_line.setLineType(Line_Type.GAME);
			team_line.setTeamTotal(true);
		}
		return team_line;
	}

	/**
	 * Reads the same attribute set as parse_event_line, here into a Prop_Event_Line; no
	 * event_number attribute is read.
	 */
	Prop_Event_Line parse_prop_event_line(Element prop_event_line_rec) {
		Prop_Event_Line prop_event_line = new Prop_Event_Line();

		NamedNodeMap attributes = prop_event_line_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			switch (attr.getName()) {
			case "under_money":
				prop_event_line.setUnderMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "over_money":
				prop_event_line.setOverMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "display":
				prop_event_line.setDisplay(attr.getValue());
				break;
			case "time_stamp":
				prop_event_line.setTimeStamp(ValueParser.parseDateTime(attr.getValue()));
				break;
			case "is_closer":
				prop_event_line.setCloser(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_opener":
				prop_event_line.setOpener(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_latest":
				prop_event_line.setLatest(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_last_number":
				prop_event_line.setLastNumber(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "points":
				prop_event_line.setPoints(ValueParser.parseDecimal(attr.getValue()));
				break;
			case "line_type":
				prop_event_line.setLineType(Line_Type.valueOf(attr.getValue().toUpperCase()));
				break;
			case "number":
				prop_event_line.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "sportsbook_id":
				prop_event_line.setSportsbookId(ValueParser.parseInt(attr.getValue()));
				break;
			case "d":
				prop_event_line.parseFields(attr.getValue());
				break;				
			}
		}
		return prop_event_line;
	}

	/**
	 * Builds a prop event line item. Its money fields map one to one, and its line type is
	 * normalised as in parse_event_team_line.
	 */
	Prop_Event_Item_Line parse_prop_event_item_line(Element prop_event_item_line_rec) {
		Prop_Event_Item_Line prop_event_item_line = new Prop_Event_Item_Line();

		NamedNodeMap attributes = prop_event_item_line_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			switch (attr.getName()) {
			case "money":
				prop_event_item_line.setMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "under_money":
				prop_event_item_line.setUnderMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "ML":
				prop_event_item_line.setMoneyline(ValueParser.parseBoolean(attr.getValue()));
				break;				
			case "display":
				prop_event_item_line.setDisplay(attr.getValue());
				break;
			case "time_stamp":
				prop_event_item_line.setTimeStamp(ValueParser.parseDateTime(attr.getValue()));
				break;
			case "is_closer":
				prop_event_item_line.setCloser(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_opener":
				prop_event_item_line.setOpener(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_latest":
				prop_event_item_line.setLatest(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_last_number":
				prop_event_item_line.setLastNumber(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "points":
				prop_event_item_line.setPoints(ValueParser.parseDecimal(attr.getValue()));
				break;
			case "line_type":
				prop_event_item_line.setLineType(Line_Type.valueOf(attr.getValue().toUpperCase()));
				break;
			case "number":
				prop_event_item_line.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "prop_number":
				prop_event_item_line.setPropNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "sportsbook_id":
				prop_event_item_line.setSportsbookId(ValueParser.parseInt(attr.getValue()));
				break;
			case "d":
				prop_event_item_line.parseFields(attr.getValue());
				break;				
			}
		}
		// Unlike parse_event_team_line, the team-total flag is set explicitly in both branches, so
		// it always reflects the final line type.
		if (prop_event_item_line.getLineType() ==  Line_Type.TEAM_TOTAL) {
			prop_event_item_line.setLineType(Line_Type.GAME);
			prop_event_item_line.setTeamTotal(true);
		}
		else
			prop_event_item_line.setTeamTotal(false);
		return prop_event_item_line;
	}

	/**
	 * money and over_money both set the money field. The packed "d" attribute goes to parse rather
	 * than parseFields. No TEAM_TOTAL rewrite is done for this type.
	 */
	Prop_Item_Line parse_prop_item_line(Element prop_item_line_rec) {
		Prop_Item_Line prop_item_line = new Prop_Item_Line();

		NamedNodeMap attributes = prop_item_line_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			switch (attr.getName()) {
			case "money":
				prop_item_line.setMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "over_money":
				prop_item_line.setMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "under_money":
				prop_item_line.setUnderMoney(ValueParser.parseInt(attr.getValue()));
				break;
			case "ML":
				prop_item_line.setML(ValueParser.parseBoolean(attr.getValue()));
				break;				
			case "display":
				prop_item_line.setDisplay(attr.getValue());
				break;
			case "time_stamp":
				prop_item_line.setTimeStamp(ValueParser.parseDateTime(attr.getValue()));
				break;
			case "is_closer":
				prop_item_line.setCloser(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_opener":
				prop_item_line.setOpener(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_latest":
				prop_item_line.setLatest(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "is_last_number":
				prop_item_line.setLastNumber(attr.getValue().compareToIgnoreCase("true") == 0);
				break;
			case "points":
				prop_item_line.setPoints(ValueParser.parseDecimal(attr.getValue()));
				break;
			case "line_type":
				prop_item_line.setLineType(Line_Type.valueOf(attr.getValue().toUpperCase()));
				break;
			case "number":
				prop_item_line.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "prop_number":
				prop_item_line.setPropNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "sportsbook_id":
				prop_item_line.setSportsbookId(ValueParser.parseInt(attr.getValue()));
				break;
			case "d":
				prop_item_line.parse(attr.getValue());
				break;
			}
		}
		return prop_item_line;
	}

	/**
	 * Builds one EventInfo for the steam play list. game_date is parsed as a date and game_time as
	 * a date-time.
	 */
	EventInfo parse_steam_play(Element steam_play_rec) {
		EventInfo play = new EventInfo();

		NamedNodeMap attributes = steam_play_rec.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attr = (Attr) attributes.item(i);			
			switch (attr.getName()) {
			case "system_play_id":
				play.setSystemPlayId(ValueParser.parseInt(attr.getValue()));
				break;
			case "time_stamp":
				play.setTimeStamp(ValueParser.parseDateTime(attr.getValue()));
				break;
			case "game_date":
				play.setGameDate(ValueParser.parseDate(attr.getValue()));
				break;
			case "game_time":
				play.setGameTime(ValueParser.parseDateTime(attr.getValue()));
				break;
			case "league_id":
				play.setLeagueId(ValueParser.parseInt(attr.getValue()));
				break;
			case "game_number":
				play.setGameNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "side_or_total":
				// Only the first character is kept. An empty value makes charAt(0) throw
				// StringIndexOutOfBoundsException.
				play.setSideOrTotal(attr.getValue().charAt(0));
				break;
			case "name":
				play.setName(attr.getValue());
				break;
			case "name1":
				play.setName1(attr.getValue());
				break;
			case "name2":
				play.setName2(attr.getValue());
				break;
			case "covers_id_1":
				play.setCoversId1(ValueParser.parseInt(attr.getValue()));
				break;
			case "covers_id_2":
				play.setCoversId2(ValueParser.parseInt(attr.getValue()));
				break;
			case "points":
				play.setPoints(ValueParser.parseDecimal(attr.getValue()));
				break;
			case "display":
				// Every '?' is first turned into 'x', and then every 'x', including one that was
				// already in the value, becomes the HTML entity &frac12;.
				play.setDisplay(attr.getValue().replace('?', 'x').replace("x", "&frac12;"));
				break;
			case "grade":
				play.setGrade(attr.getValue());
				break;
			}
		}
		return play;
	}

	/**
	 * Lombok lets the Exception thrown for a third team score escape without a declaration; scores
	 * applied before that point stay applied.
	 */
	@SneakyThrows
	void parse_scores(Element scores_rec) {
		Element el;
		int event_team_score_cnt = 0;
		Event_Score event_score = null;
		Event_Team_Score[] event_team_scores = null;
		Node node;

		NodeList items = scores_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					if (el.getTagName().equals("Event_Score") || el.getTagName().equals("D_12")) {
						if (event_score != null) {
							applyScoreChanges(event_score, event_team_score_cnt, event_team_scores);
							// Only the count is reset; the array created for the first group is
							// reused.
							event_team_score_cnt = 0;
						}
						event_score = parse_event_score(el);
					}
				else if (el.getTagName().equals("Event_Team_Score") || el.getTagName().equals("D_13")) {
					if (event_team_score_cnt < 2) {
						if (event_team_scores == null)
							event_team_scores = new Event_Team_Score[2];
						event_team_scores[event_team_score_cnt++] = parse_event_team_score(el);
					}
					else
						throw new Exception("Found more than two Event_Team_Scores for a change.");
				}
				break;
				default:
					break;
				}
		}
		// Flushes the last group. With no Event_Score element at all, the hook is never called.
		if (event_score != null)
			applyScoreChanges(event_score, event_team_score_cnt, event_team_scores);
	}

	/**
	 * Builds an Event_Score. The final-score flag comes from either timer or status: timer "Win",
	 * "Tie" or "Post", or status "Final" or "Win", sets it to true, compared case-insensitively.
	 * An explicit final_score attribute can set it either way, and whichever of these comes last
	 * in the attribute order decides.
	 */
	Event_Score parse_event_score(Element score_rec) {
		Event_Score escore = new Event_Score();

		NamedNodeMap attributes = score_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			switch (attr.getName()) {
			case "number":
				escore.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "period":
				escore.setPeriod(ValueParser.parseInt(attr.getValue()));
				break;
			case "timer":
				// state is declared in this case and reused by the status case below, because
				// switch cases share one scope.
				String state = attr.getValue();
				escore.setTimer(state);
				if (state.equalsIgnoreCase("Win") || state.equalsIgnoreCase("Tie") || state.equalsIgnoreCase("Post"))
					escore.setFinalScore(true);
				break;
			case "status":
				state = attr.getValue();
				escore.setStatus(state);
				if (state.equalsIgnoreCase("Final") || state.equalsIgnoreCase("Win"))
					escore.setFinalScore(true);
				break;
				case "period_final":
					escore.setPeriodFinal(ValueParser.parseBoolean(attr.getValue()));
					break;
				case "final_score":
					escore.setFinalScore(ValueParser.parseBoolean(attr.getValue()));
					break;
				case "time_stamp":
					escore.setTimeStamp(ValueParser.parseDateTime(attr.getValue()));
					break;
				case "d":
					escore.parseFields(attr.getValue());
					break;
				}
		}
		return escore;
	}
	
	/**
	 * Copies each known attribute onto an Event_Team_Score; "d" is applied through parseFields in
	 * attribute order.
	 */
	Event_Team_Score parse_event_team_score(Element team_score_rec) {
		Event_Team_Score team_score = new Event_Team_Score();

		NamedNodeMap attributes = team_score_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			switch (attr.getName()) {
			case "number":
				team_score.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "score":
				team_score.setScore(ValueParser.parseInt(attr.getValue()));
				break;
			case "pk_score":
				team_score.setPkScore(ValueParser.parseInt(attr.getValue()));
				break;
			case "supplemental":
				team_score.setSupplemental(attr.getValue());
				break;
			case "possession":
				team_score.setPossession(ValueParser.parseBoolean(attr.getValue()));
				break;
			case "period_score":
				team_score.setPeriodScore(ValueParser.parseInt(attr.getValue()));
				break;
			case "event_number":
				team_score.setEventNumber(ValueParser.parseInt(attr.getValue()));
				break;					
			case "time_stamp":
				team_score.setTimeStamp(ValueParser.parseDateTime(attr.getValue()));
				break;
			case "d":
				team_score.parseFields(attr.getValue());
				break;
			}
		}
		return team_score;
	}

	/**
	 * Each Group child goes through parse_group with before_group_id 0: a group with an unknown id
	 * is appended after the last group, and a known id is updated in place.
	 */
	void parse_groups(Element groups_rec) {
		Element el;
		Node node;

		NodeList items = groups_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					if (el.getTagName().equals("Group"))
						parse_group(el, 0);
					break;
				default:
					break;
				}
		}
	}

	/**
	 * Events and props here are only parsed and passed to applyEvent or applyProp; they are not
	 * attached to any group. parse_event still reads schedule leagues.
	 */
	void parse_events(Element events_rec) {
		Element el;
		Node node;

		NodeList items = events_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					if (el.getTagName().equals("Event"))
						applyEvent(parse_event(el));					
					else if (el.getTagName().equals("Prop"))
						applyProp(parse_prop(el));
					break;
				default:
					break;
				}
		}
	}

	/**
	 * Attaches every Event and Prop child to the group named by the root's group_id. A missing
	 * attribute leaves the id at 0, and an unknown id makes attachEvent and attachProp do nothing.
	 * Children are handled in document order, so an event placed before its props is already in
	 * the schedule when a prop looks it up.
	 */
	void addEvents(Element addEvents_rec) {
		Element el;
		Node node;
		int group_id = 0;
		
		NamedNodeMap attributes = addEvents_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if (attr.getName().equals("group_id"))
				group_id = ValueParser.parseInt(attr.getValue());
		}

		NodeList items = addEvents_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					if (el.getTagName().equals("Event")) {
						attachEvent(group_id, parse_event(el));
					}
					else if (el.getTagName().equals("Prop")) {
						Prop prop = parse_prop(el);
						// The prop's Event is resolved by number from the schedule events; it is
						// null if that event is unknown.
						prop.setEvent(schedule.getEvents().get(prop.getEventNumber()));
						attachProp(group_id, prop);	
					}
					break;
				default:
					break;
				}
		}
		// The schedule timestamp is touched only when a positive group id was given.
		if (group_id > 0 && schedule != null)
			schedule.setTimeStamp(new Date());
	}
	
	/**
	 * before_group_id 0, or absent, means each group is added at the end or updated in place. A
	 * nonzero value inserts new groups before that group. The timestamp is set whenever a schedule
	 * exists.
	 */
	void addGroups(Element addGroups_rec) {
		Element el;
		Node node;
		int before_group_id = 0;
		
		NamedNodeMap attributes = addGroups_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if (attr.getName().equals("before_group_id")) 
				before_group_id = ValueParser.parseInt(attr.getValue());
		}

		NodeList items = addGroups_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					if (el.getTagName().equals("Group")) 
						parse_group(el, before_group_id);
					break;
				default:
					break;
				}
		}
		if (schedule != null)
			schedule.setTimeStamp(new Date());
	}
	
	/**
	 * Reads the event number, removes the event through deleteEvent when the schedule has it, and
	 * stamps the schedule only for a positive number.
	 */
	void removeEvent(Element removeEventElement) {
		int event_number = 0;
		
		NamedNodeMap attributes = removeEventElement.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if (attr.getName().equals("number")) 
				event_number = ValueParser.parseInt(attr.getValue());
		}
		
		Event event = schedule.getEvents().get(event_number);
		if (event != null) deleteEvent(event);
		
		if (schedule != null && event_number > 0)
			schedule.setTimeStamp(new Date());
	}
	
	/**
	 * A positive id removes that one group. Otherwise a before_date removes every group that ended
	 * before it. When both are given, id wins. The timestamp is set even when nothing was removed.
	 */
	void removeGroup(Element removeGroupElement) {
		int group_id = 0;
		Date date = null;
		Group group = null;
		
		NamedNodeMap attributes = removeGroupElement.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if (attr.getName().equals("id")) 
				group_id = ValueParser.parseInt(attr.getValue());
			else if (attr.getName().equals("before_date")) 
				date = ValueParser.parseDate(attr.getValue());
		}
		
		if (group_id > 0) {
			group = schedule.getGroupsById().get(group_id);
			if (group != null) deleteGroup(group);
		}
		else if (date != null)
			removeGroupsBefore(date);
		
		if (schedule != null)
			schedule.setTimeStamp(new Date());
	}

	/**
	 * Moves an event only when both the event and the target group are found; moveEvent itself
	 * does nothing when the event is already in that group.
	 */
	void moveEventElement(Element moveEventElement) {
		int event_number = 0;
		int group_id = 0;
		
		NamedNodeMap attributes = moveEventElement.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if (attr.getName().equals("group_id")) 
				group_id = ValueParser.parseInt(attr.getValue());
			else if (attr.getName().equals("number")) 
				event_number = ValueParser.parseInt(attr.getValue());
		}
		Event event = schedule.getEvents().get(event_number);
		Group group = schedule.getGroupsById().get(group_id);
		if (event != null && group != null) {
			moveEvent(group, event);
		}
		if (schedule != null)
			schedule.setTimeStamp(new Date());
	}
		
	/**
	 * inputOrder maps each requested display order to a group id, sorted by the TreeMap. A
	 * repeated display_order keeps the last GroupInfo. Known groups keep their requested keys in
	 * newOrder, and then every futures group is appended after the highest kept key. With (id 7,
	 * order 1), (id 3, order 2) and futures group 9, the result is {1:7, 2:3, 3:9}. Groups that
	 * are neither listed nor futures are left out of the new map.
	 */
	void reorderGroups(Element reorderGroupsElement) {
		Element el;
		Node node;
		
		TreeMap<Integer, Integer> inputOrder = new TreeMap<>();
		
		NodeList items = reorderGroupsElement.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					if (el.getTagName().equals("GroupInfo")) {
						Group group = parseGroupInfo(el);
						inputOrder.put(group.getDisplayOrder(), group.getId());
					}
					break;
				default:
					break;
				}
		}
		
		TreeMap<Integer, Group> newOrder = new TreeMap<>();
		int display_order = 0;
		for (int newDisplayOrder : inputOrder.keySet()) {
			int groupId = inputOrder.get(newDisplayOrder);
			Group group = schedule.getGroupsById().get(groupId);
			// Ids missing from the schedule are skipped and leave a gap at their requested
			// position.
			if (group == null) continue;			
			newOrder.put(newDisplayOrder, group);
			// After the loop this is one past the last kept key, or 0 when no listed group was
			// found.
			display_order = newDisplayOrder + 1;
		}
		
		// futures groups are appended after the ordered groups
		for (Group group : schedule.getGroupsById().values()) {
			if (group.isFutures()) newOrder.put(display_order++, group);
		}
		
		// The display-order map is replaced as a whole, and indexGroups runs after the new map is
		// in place.
		schedule.setGroups(newOrder);
		schedule.indexGroups();
	}
	
	/**
	 * Used only as a carrier for group_id and display_order; every other field keeps its default.
	 */
	Group parseGroupInfo(Element element) {
		Group group = new Group();
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if (attr.getName().equals("group_id")) 
				group.setId(ValueParser.parseInt(attr.getValue()));
			else if (attr.getName().equals("display_order")) 
				group.setDisplayOrder(ValueParser.parseInt(attr.getValue()));
		}
		return group;
	}
			
	/**
	 * Has three stages: build a Group from the attributes, place it in the schedule, then read its
	 * children. When before_group_id is 0, an existing group with the same id is updated field by
	 * field and stays the object returned. Its headers are then rebuilt from the Group_Header
	 * children, and its Event and Prop children are attached by group id.
	 */
	Group parse_group(Element group_rec, int before_group_id) {
		NamedNodeMap attributes = group_rec.getAttributes();
		Group group = null;
		
		// An element with no attributes yields no group; Group_Header children then find their
		// group by its group_display_order.
		if (attributes.getLength() == 0)
			group = null;
		else {
			group = new Group();
			group.setActive(true);
			group.setSchedule(schedule);
			for (int j = 0; j < attributes.getLength(); j++) {
				Attr attr = (Attr) attributes.item(j);
				switch (attr.getName()) {
				case "id":
					group.setId(ValueParser.parseInt(attr.getValue()));
					break;
				case "date":
					group.setDate(ValueParser.parseDate(attr.getValue()));
					break;
				case "ordering":
					group.setOrdering(ValueParser.parseInt(attr.getValue()));
					break;
				case "subleague_id":
					group.setSubleagueId(ValueParser.parseInt(attr.getValue()));
					break;
				case "league_id":
					group.setLeagueId(ValueParser.parseInt(attr.getValue()));
					break;
				case "display_order":
					group.setDisplayOrder(ValueParser.parseInt(attr.getValue()));
					break;
				case "header":
					group.setHeader(attr.getValue());
					break;
				case "description":
					group.setDescription(attr.getValue());
					break;
				case "prop":
					group.setProp(attr.getValue().equals("true"));
					break;
				case "futures":
					group.setFutures(attr.getValue().equals("true"));
					break;
				case "nonscreen":
					group.setNonscreen(attr.getValue().equals("true"));
					break;
				case "d":
					group.parseFields(attr.getValue());
					break;
				}
			}
			// League id 9 is replaced by the subleague id before the league lookup; for example,
			// league_id 9 with subleague_id 12 gives league 12. This runs after the loop, so
			// attribute order does not matter.
			if (group.getLeagueId() == 9)
				group.setLeagueId(group.getSubleagueId());
			// sportId is copied from the league. An unknown league leaves it unset and only prints
			// a console message.
			League league = schedule.getLeagues().get(group.getLeagueId());
			if (league != null)
				group.setSportId(league.getSportId());
			else
				System.out.println(
						"ChangesScanner.visitElement_Group:  League " + group.getLeagueId() + " not found");
		}

		if (before_group_id == 0) {
			if (group != null) {
				Group old_group = schedule.getGroupsById().get(group.getId());
				// With group_id_before 0, insertGroup matches no group unless one has id 0, so the
				// new group goes after the last display order.
				if (old_group == null)
					insertGroup(0, group);
				else {
					// Fields are copied onto the existing object so that other references to it
					// stay valid. Its display order, active flag and sportId are not taken from
					// the new element.
					old_group.setDate(group.getDate());
					old_group.setOrdering(group.getOrdering());
					old_group.setSubleagueId(group.getSubleagueId());
					old_group.setLeagueId(group.getLeagueId());
					old_group.setHeader(group.getHeader());
					old_group.setDescription(group.getDescription());
					old_group.setProp(group.isProp());
					old_group.setFutures(group.isFutures());
					old_group.setNonscreen(group.isNonscreen());
					group = old_group;
					changed = true;
				}
			}
		}
		else
			insertGroup(before_group_id, group);

		// Headers are rebuilt from this element alone; headers not repeated here are dropped.
		if (group != null)
			group.getGroupHeaders().clear();
		Element el = null;
		Event event = null;
		Prop prop = null;
		Group_Header group_header = null;

		NodeList items = group_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			Node node = items.item(i);
		  switch (node.getNodeType()) {
			case Node.ELEMENT_NODE:
				el = (Element) node;
				switch (el.getTagName()) {
				case "Group_Header":
					// Headers are keyed by their display_order within the group, so a repeated
					// display_order replaces the earlier header.
					group_header = parse_group_header(el);
					if (group == null)
						group = schedule.getGroups().get(group_header.getGroupDisplayOrder());
					if (group != null) {
						group_header.setGroup(group);
						group.getGroupHeaders().put(group_header.getDisplayOrder(), group_header);
					}
					changed = true;
					break;
				case "Event":
					event = parse_event(el);
					// Attachment looks the group up by id in the schedule, so it only takes effect
					// once the placement above has registered the group.
					attachEvent(group.getId(), event);
					break;
				case "Prop":
					prop = parse_prop(el);
					attachProp(group.getId(), prop);
					break;
				}
				break;
			default:
				break;
		  }
		}
		return group;
	}

	/**
	 * Each Event_Details child is parsed and passed straight to applyDetails.
	 */
	void parse_details(Element details_rec) {
		Element el;
		Node node;

		NodeList items = details_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					if (el.getTagName().equals("Event_Details")) 
						parse_event_details(el);
					break;
				default:
					break;
				}
		}
	}

	/**
	 * Each Event_Stat child is parsed and passed straight to applyStat.
	 */
	void parse_stats(Element stats_rec) {
		Element el;
		Node node;

		NodeList items = stats_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			node = items.item(i);
			switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) node;
					if (el.getTagName().equals("Event_Stat"))
						parse_event_stat(el);
					break;
				default:
					break;
				}
		}
	}

	/**
	 * Builds an Event_Details from its attributes and always calls applyDetails, even when none of
	 * the attributes were recognised.
	 */
	void parse_event_details(Element details_rec) {
		Event_Details details = new Event_Details();
		
		NamedNodeMap attributes = details_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			switch (attr.getName()) {
			case "event_number":
				details.setEventNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "type":
				details.setType(ValueParser.parseInt(attr.getValue()));
				break;
			case "time_stamp":
				// ValueParser.getTimeOffset() is added to every parsed details timestamp;
				// parse_event_stat does the same.
				details.setTimeStamp(ValueParser.parseTimestampMillis(attr.getValue()) + ValueParser.getTimeOffset());
				break;
			case "send_text":
				details.setSendText(ValueParser.parseBoolean(attr.getValue()));
				break;
			case "text":
				details.setText(attr.getValue());
				break;
			case "silent":
				details.setSilent(ValueParser.parseBoolean(attr.getValue()));
				break;
			}
		}
		applyDetails(details);
	}

	/**
	 * Builds an Event_Stat. The url is trimmed, and the timestamp gets the same offset added as in
	 * parse_event_details.
	 */
	void parse_event_stat(Element eventStat_rec) {
		Event_Stat stat = new Event_Stat();
		
		NamedNodeMap attributes = eventStat_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			switch (attr.getName()) {
				case "event_number":
					stat.setEventNumber(ValueParser.parseInt(attr.getValue()));
					break;
				case "type":
					stat.setType(ValueParser.parseInt(attr.getValue()));
					break;
				case "url":
					stat.setUrl(attr.getValue().trim());
					break;
				case "time_stamp":
					stat.setTimeStamp(ValueParser.parseTimestampMillis(attr.getValue()) + ValueParser.getTimeOffset());
					break;
			}
		}
		applyStat(stat);
	}
	
	/**
	 * Builds an Event with its teams. Most boolean attributes compare exactly with lowercase
	 * "true", so "True" gives false; seven_innings uses ValueParser.parseBoolean instead. League
	 * id 9 is remapped and sportId is looked up as in parse_group. Only Team children are read.
	 */
	Event parse_event(Element event_rec) {
		Event event = new Event();

		NamedNodeMap attributes = event_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);			
			switch (attr.getName()) {
			case "start_time":
				event.setStartTime(ValueParser.parseDateTime(attr.getValue()));
				break;
			case "start_date":
				event.setStartDate(ValueParser.parseDate(attr.getValue()));
				break;
			case "scheduled_time":
				event.setScheduleTime(ValueParser.parseDateTime(attr.getValue()));
				break;
			case "scheduled_date":
				event.setScheduleDate(ValueParser.parseDate(attr.getValue()));
				break;
			case "subleague_id":
				event.setSubleagueId(ValueParser.parseInt(attr.getValue()));
				break;
			case "league_id":
				event.setLeagueId(ValueParser.parseInt(attr.getValue()));
				break;
			case "number":
				event.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "ORN":
				event.setOpenNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "status":
				event.setStatus(attr.getValue());
				break;
			case "description":
				event.setDescription(attr.getValue());
				break;
			case "circled":
				event.setCircled(attr.getValue().equals("true"));
				break;
			case "started":
				event.setStarted(attr.getValue().equals("true"));
				break;
			case "neutral_location":
				event.setNeutralLocation(attr.getValue().equals("true"));
				break;
			case "in_game":
				event.setInGame(attr.getValue().equals("true"));
				break;
			case "scores":
				event.setScores(attr.getValue().equals("true"));
				break;
			case "series_price":
				event.setSeriesPrice(attr.getValue().equals("true"));
				break;
			case "added_game":
				event.setAddedGame(attr.getValue().equals("true"));
				break;
			case "extra_game":
				event.setExtraGame(attr.getValue().equals("true"));
				break;
			case "TBA":
				event.setTBA(attr.getValue().equals("true"));
				break;				
			case "winner_date":
				event.setWinnerDate(ValueParser.parseDate(attr.getValue()));
				break;					
			case "winner_number":
				event.setWinnerNumber(ValueParser.parseInt(attr.getValue()));
				break;					
			case "next_event_date":
				event.setNextEventDate(ValueParser.parseDate(attr.getValue()));
				break;					
			case "next_event_number":
				event.setNextEventNumber(ValueParser.parseInt(attr.getValue()));
				break;					
			case "seven_innings":
				event.setSevenInnings(ValueParser.parseBoolean(attr.getValue()));
				break;
			}
		}
		if (event.getLeagueId() == 9)
			event.setLeagueId(event.getSubleagueId());
		// schedule is dereferenced here, so even an Events document that only calls hooks needs a
		// schedule with leagues.
		League league = schedule.getLeagues().get(event.getLeagueId());
		if (league != null)
			event.setSportId(league.getSportId());
		else
			System.out.println("ChangesScanner.visitElement_Event:  League " + event.getLeagueId() + " not found");
		Element el = null;

		// Elements other than Team and non-element nodes move on to the next child; continue and
		// break both end the current iteration here.
		NodeList items = event_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			Node nd = items.item(i);
			switch (nd.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) nd;
					if (el.getTagName().equals("Team"))
						parse_event_team(el, event);
					else
						continue;
					break;
				default:
					continue;
			}
		}
		return event;
	}
	
	/**
	 * The pitcher attributes are gathered in locals because they can arrive in any order. A
	 * BetSelection is built only after the loop, and only when a pitcher name was present. The
	 * team and the selection point at each other. Teams are keyed by team number in the event's
	 * map, so a repeated number replaces the earlier team.
	 */
	void parse_event_team(Element team_rec, Event event) {
		Event_Team tm = new Event_Team();
		String pitcher = null;
		boolean left_handed = false;
		boolean scheduled_starter = false;
		int pitcher_covers_id = 0;

		tm.setEvent(event);
		NamedNodeMap attributes = team_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);			
			switch (attr.getName()) {
			case "number":
				tm.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "ORN":
				tm.setOpenNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "event_number":
				tm.setEventNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "team_id":
				tm.setTeamId(ValueParser.parseInt(attr.getValue()));
				break;
			case "covers_id":
				tm.setCoversId(ValueParser.parseInt(attr.getValue()));
				break;
			case "name":
				tm.setName(attr.getValue());
				break;
			case "city":
				tm.setCity(attr.getValue());
				break;
			case "nick_name":
				tm.setNickname(attr.getValue());
				break;
			case "abbr":
				tm.setAbbr(attr.getValue());
				break;
			case "pitcher":
				pitcher = attr.getValue();
				break;
			case "pitcher_covers_id":
				pitcher_covers_id = ValueParser.parseInt(attr.getValue());
				break;
			case "left_handed":
				// left_handed and scheduled use exact lowercase "true"; without a pitcher
				// attribute both are discarded.
				left_handed = attr.getValue().equals("true");
				break;
			case "scheduled":
				scheduled_starter = attr.getValue().equals("true");
				break;
			case "score":
				tm.setScore(ValueParser.parseInt(attr.getValue()));
				break;
			case "supplemental":
				tm.setSupplemental(attr.getValue());
				break;
			case "period":
				tm.setPeriod(ValueParser.parseInt(attr.getValue()));
				break;
			case "record":
				tm.setRecord(attr.getValue());
				break;
			case "ranking":
				tm.setRanking(attr.getValue());
				break;
			case "time_remaining":
				tm.setTimeRemaining(attr.getValue());
				break;
			case "is_final":
				tm.setFinal(ValueParser.parseBoolean(attr.getValue()));
				break;
			}
		}
		if (pitcher != null) {
			BetSelection bs = new BetSelection();
			bs.setScheduled(scheduled_starter);
			bs.setName(pitcher);
			bs.setLeftHanded(left_handed);
			tm.setPitcher(bs);
			bs.setTeam(tm);
			bs.setCoversId(pitcher_covers_id);
		}
		event.getEventTeams().put(tm.getNumber(), tm);
	}
	
	/**
	 * Builds a Prop from its attributes and fills its item map from the Prop_Item children; other
	 * children are ignored.
	 */
	Prop parse_prop(Element prop_rec) {
		Element el = null;
		Prop prop = new Prop();

		NamedNodeMap attributes = prop_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);			
			switch (attr.getName()) {
			case "description":
				prop.setDescription(attr.getValue());
				break;
			case "number":
				prop.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "ORN":
				prop.setOpenNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "event_number":
				prop.setEventNumber(ValueParser.parseInt(attr.getValue()));
				break;
			}
		}
		NodeList items = prop_rec.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			Node nd = items.item(i);
			switch (nd.getNodeType()) {
				case Node.ELEMENT_NODE:
					el = (Element) nd;
					if (el.getTagName().equals("Prop_Item"))
						parse_prop_item(el, prop);
					break;
				default:
					break;
			}
		}
		return prop;
	}
	
	/**
	 * Builds one Prop_Item linked back to its prop and stores it under its own number, replacing
	 * any item with the same number.
	 */
	void parse_prop_item(Element prop_item_rec, Prop prop) {
		Prop_Item pitem = new Prop_Item();
		pitem.setProp(prop);
		
		NamedNodeMap attributes = prop_item_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);			
			switch (attr.getName()) {
			case "name":
				pitem.setName(attr.getValue());
				break;
			case "abbr":
				pitem.setAbbr(attr.getValue());
				break;
			case "number":
				pitem.setNumber(ValueParser.parseInt(attr.getValue()));
				break;
			case "ORN":
				pitem.setOpenNumber(ValueParser.parseInt(attr.getValue()));
				break;					
			case "prop_number":
				pitem.setPropNumber(ValueParser.parseInt(attr.getValue()));
				break;					
			case "team_id":
				pitem.setTeamId(ValueParser.parseInt(attr.getValue()));
				break;
			case "covers_id":
				pitem.setCoversId(ValueParser.parseInt(attr.getValue()));
				break;
			case "score":
				pitem.setScore(attr.getValue());
				break;
			case "status":
				pitem.setStatus(attr.getValue());
				break;
			case "record":
				pitem.setRecord(attr.getValue());
				break;
			case "ranking":
				pitem.setRanking(attr.getValue());
				break;
			case "time_stamp":
				pitem.setTimeStamp(ValueParser.parseDateTime(attr.getValue()));
				break;				
			}
		}
		prop.getPropItems().put(pitem.getNumber(), pitem);
	}
	
	/**
	 * Builds a Group_Header. group_display_order is read by parse_group to find the group when the
	 * Group element has no attributes.
	 */
	Group_Header parse_group_header(Element gh_rec) {
		Group_Header group_header = new Group_Header();

		NamedNodeMap attributes = gh_rec.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);			
			switch (attr.getName()) {
			case "group_display_order":
				group_header.setGroupDisplayOrder(ValueParser.parseInt(attr.getValue()));
				break;
			case "display_order":
				group_header.setDisplayOrder(ValueParser.parseInt(attr.getValue()));
				break;
			case "text":
				group_header.setText(attr.getValue());
				break;
			case "main":
				group_header.setMain(ValueParser.parseBoolean(attr.getValue()));
				break;
			}
		}
		return group_header;
	}

	/**
	 * The element's contents are ignored; this only forwards build_lines to notifyChanged.
	 */
	void parse_schedule(Element schedule_rec, boolean build_lines) {
		notifyChanged(build_lines);
	}
	
	public void setSchedule(Schedule s) {
		schedule = s;
	}

	/**
	 * Walks schedule.getGroups(), keyed by display order and iterated in ascending order as a
	 * TreeMap. With groups 1:id10, 2:id20 and 3:id30, inserting before id 20 gives the new group
	 * order 2, then re-puts id 20 at 3 and id 30 at 4. Because of the ascending walk each shift
	 * overwrites the key just vacated. With no match, the group goes at the last seen order plus
	 * one, which is 1 for an empty map.
	 */
	public void insertGroup(int group_id_before, Group group) {
		if (schedule == null) return;
		// The duplicate check applies only when inserting before a group; parse_group checks for
		// an existing id itself before calling with 0.
		if (group_id_before != 0 && schedule.getGroupsById().get(group.getId()) != null)
			return; // don't add if one with that id already exists
		ArrayList<Group> later = new ArrayList<>();
		boolean b_later = false;
		int display_order = 0;
		for (Group g : schedule.getGroups().values()) {
			if (b_later) {
				later.add(g);
				continue;
			}
			else if (g.getId() ==  group_id_before)  {
				later.add(g);
				b_later = true;
				// The new group takes over the matched group's display order, and the matched
				// group and every one after it are shifted.
				group.setDisplayOrder(g.getDisplayOrder());
			}
			else						
				display_order = g.getDisplayOrder();
		}
		if (b_later) {
			schedule.getGroups().put(group.getDisplayOrder(), group);
			schedule.getGroupsById().put(group.getId(), group);
			for (Group g :later) {
				g.setDisplayOrder(g.getDisplayOrder() + 1);
				schedule.getGroups().put(g.getDisplayOrder(), g);
			}
		}
		else {
			group.setDisplayOrder(display_order + 1);
			schedule.getGroups().put(group.getDisplayOrder(), group);
			schedule.getGroupsById().put(group.getId(), group);
		}
	}
	
	/**
	 * An unknown group id does nothing. Otherwise the event goes into the group's map, wrapped in
	 * Event_or_Prop, and into the schedule's event map, and each of its teams into the schedule's
	 * team map. Entries with the same numbers are replaced.
	 */
	public void attachEvent(int group_id, Event event) {
		if (schedule == null) return;
		Group group = schedule.getGroupsById().get(group_id);
		if (group != null) {
			event.setGroup(group);
			group.getEventsOrProps().put(event.getNumber(), new Event_or_Prop(event));
			schedule.getEvents().put(event.getNumber(), event);
			for (Event_Team t : event.getEventTeams().values())
				schedule.getEventTeams().put(t.getNumber(), t);
		}
	}
	
	/**
	 * Mirrors attachEvent for props: the prop goes into the group and schedule maps, and each item
	 * into the schedule's prop item map.
	 */
	public void attachProp(int group_id, Prop prop) {
		if (schedule == null) return;
		Group group = schedule.getGroupsById().get(group_id);
		if (group != null) {
			prop.setGroup(group);
			group.getEventsOrProps().put(prop.getNumber(), new Event_or_Prop(prop));
			schedule.getProps().put(prop.getNumber(), prop);
			for (Prop_Item pitem : prop.getPropItems().values())
				schedule.getPropItems().put(pitem.getNumber(), pitem);
		}
	}
	
	/**
	 * Finds the group by id in display order and deletes its events and then its props. It then
	 * removes the group and moves every later group down one order. With orders 1, 2 and 3,
	 * deleting the group at 2 re-puts the group at 3 under key 2. It returns the deleted event and
	 * prop numbers, and the list is empty when the id was not found.
	 */
	public ArrayList deleteGroup(Group group) {
		int number_before = 0;
		if (schedule != null && schedule.debug) {
			number_before = schedule.getGroups().keySet().size();
			System.out.println("ChangesScanner.remove_group:  number of groups before removing group id=" + 
										group.getId() + " is " + number_before);
			for (Group g : schedule.getGroups().values()) 
				System.out.println("ChangesScanner.remove_group:  ID (" + g.getId() + ") display-order (" 
												+ g.getDisplayOrder() + ") is (" + g.getDescription() + ")");					
		}
		
		ArrayList<Integer> event_numbers = new ArrayList<Integer>();
		ArrayList<Group> later = new ArrayList<>();
		
		boolean b_later = false;
		for (Group g : schedule.getGroups().values()) {
			if (b_later) {
				later.add(g);
				continue;
			}
			else if (g.getId() ==  group.getId())  {
				b_later = true;
				group.setDisplayOrder(g.getDisplayOrder());
				// Events and props are copied out first because deleteEvent removes entries from
				// the same group map that would otherwise be iterated.
				ArrayList<Event> events = new ArrayList<>();
				ArrayList<Prop> props = new ArrayList<>();
				for (Event_or_Prop eop : g.getEventsOrProps().values()) {
					Event each = eop.getEvent();
					if (each != null) events.add(each);
					Prop prop = eop.getProp();
					if (prop != null) props.add(prop);
				}
				for (Event each : events) event_numbers.add(deleteEvent(each));
				for (Prop prop : props) event_numbers.add(deleteProp(prop));
			}
		}
		if (b_later) {
			schedule.getGroupsById().remove(group.getId());
			schedule.getGroups().remove(group.getDisplayOrder());
			for (Group g :later) {
				// The old key is removed before the re-put so that no group stays listed under two
				// display orders.
				schedule.getGroups().remove(g.getDisplayOrder());
				g.setDisplayOrder(g.getDisplayOrder() - 1);
				schedule.getGroups().put(g.getDisplayOrder(), g);
			}
		}
		if (schedule != null && schedule.debug) {
			int number_after = schedule.getGroups().keySet().size();
			System.out.println("ChangesScanner.remove_group:  number of groups after removing group id=" + 
					group.getId() + " is " + number_after + " old was "  + number_before);			
			for (Group g : schedule.getGroups().values()) 
				System.out.println("ChangesScanner.remove_group:  ID (" + g.getId() + ") display-order (" 
												+ g.getDisplayOrder() + ") is (" + g.getDescription() + ")");					
			
			System.out.println("ChangesScanner.remove_group:  bottom");
		}
		return event_numbers;
	}
	
	/**
	 * Deletes every group whose date is before the cutoff and whose end date is null or also
	 * before it. With a cutoff on the 10th, a group dated the 5th with no end date is removed,
	 * while one ending on the 12th is kept. The survivors are then renumbered 1 to n in their
	 * existing order, and both maps are rebuilt. It returns the numbers deleted.
	 */
	public ArrayList removeGroupsBefore(Date date) {
		ArrayList<Integer> event_numbers = new ArrayList<Integer>();
		
		ArrayList<Group> doomed = new ArrayList<>();
		for (Group g : schedule.getGroups().values()) {
			if (g.getDate().compareTo(date) < 0 
				&& (g.getEndDate() == null || g.getEndDate().compareTo(date) < 0))
				doomed.add(g);
		}
		for (Group g : doomed) {
			// The group's entries are copied before deleting, since deleteEvent removes entries
			// from this same map.
			ArrayList<Event_or_Prop > list = new ArrayList<>();
			for (Event_or_Prop rec : g.getEventsOrProps().values()) 
				list.add(rec);
			for (Event_or_Prop rec : list) {
				Event event = rec.getEvent();
				if (event != null) event_numbers.add(deleteEvent(event));
				Prop prop = rec.getProp();
				if (prop != null) event_numbers.add(deleteProp(prop));
			}
			schedule.getGroupsById().remove(g.getId());
			schedule.getGroups().remove(g.getDisplayOrder());
		}
		
		ArrayList<Group> survivors = new ArrayList<>();
		for (Group g : schedule.getGroups().values()) {
			survivors.add(g);
		}
		// Both maps are cleared and refilled so that display orders become contiguous again after
		// the removals above.
		schedule.getGroups().clear();
		schedule.getGroupsById().clear();
		int display_order = 0;
		for (Group g :survivors) {
			display_order++;
			schedule.getGroups().put(display_order, g);
			schedule.getGroupsById().put(g.getId(), g);
			g.setDisplayOrder(display_order);
		}
		return event_numbers;
	}
	
	/**
	 * Calls applyIndex first, while the event is still present. It then removes each team's lines
	 * and team entry, deletes every schedule prop whose event_number matches, and removes those
	 * props and the event from the group and the schedule. The event must have a group, because
	 * that group's map is edited. It returns the event number.
	 */
	public int deleteEvent(Event event) {
		Group group = event.getGroup();
		applyIndex(event.getNumber());
		for (Event_Team t : event.getEventTeams().values()) {
			schedule.getLines().removeGame(t.getNumber());
			schedule.getEventTeams().remove(t.getNumber());
		}
		// The matching props are collected first because deleteProp removes entries from
		// schedule.getProps(), which the loop above iterates.
		ArrayList<Prop> list = new ArrayList<>();
		for (Prop prop : schedule.getProps().values())
			if (prop.getEventNumber() == event.getNumber()) list.add(prop);
		for (Prop prop : list) {
			deleteProp(prop);
			group.getEventsOrProps().remove(prop.getNumber());
		}
			
		group.getEventsOrProps().remove(event.getNumber());
		schedule.getEvents().remove(event.getNumber());
		return event.getNumber();
	}

	/**
	 * Removes the prop's items and their lines, then the prop itself, from the schedule maps. It
	 * leaves the group's map alone, so each caller removes the group entry itself.
	 */
	public int deleteProp(Prop prop) {
		for (Prop_Item pitem : prop.getPropItems().values())
			deletePropItem(pitem);
		schedule.getProps().remove(prop.getNumber());
		return prop.getNumber();
	}
	
	/**
	 * The item's number is used both as the prop item key and as the key for removeGame on the
	 * schedule lines.
	 */
	public void deletePropItem(Prop_Item pitem) {
		schedule.getPropItems().remove(pitem.getNumber());
		schedule.getLines().removeGame(pitem.getNumber());
	}

	/**
	 * Does nothing when the event is already in the target group. Otherwise the event and every
	 * prop whose event_number matches it move from the old group's map to the new one. The
	 * existing Event_or_Prop wrappers are reused, and the group references are updated.
	 * Schedule-level maps are unchanged because numbers stay the same.
	 */
	public void moveEvent(Group group, Event event) {
		Group old_group = event.getGroup();
		if (old_group.getId() == group.getId()) return;
		event.setGroup(group);
		ArrayList<Prop> list = new ArrayList<>();
		for (Prop prop : schedule.getProps().values()) {
			if (prop.getEventNumber() == event.getNumber()) list.add(prop);
		}
		for (Prop prop : list) {
			Event_or_Prop eop = old_group.getEventsOrProps().remove(prop.getNumber());
			group.getEventsOrProps().put(prop.getNumber(), eop);
			prop.setGroup(group);
		}
		
		Event_or_Prop eop = old_group.getEventsOrProps().remove(event.getNumber());
		group.getEventsOrProps().put(event.getNumber(), eop);
	}
}
