/*
 * Builds a Schedule object graph from a DOM Document. parseDocument picks a path by the root tag,
 * and parseSchedule replaces the shared schedule and hands each top-level section to a section
 * parser, which turns child elements into data objects stored in the schedule's maps. Elements may
 * use named tags or numbered D_<n> tags, and parseData maps the number onto the same per-element
 * parsers. Group, event and prop parsers record themselves in currentGroup, currentEvent and
 * currentProp so that later D_ children with no parent argument can attach to them. Lines, teams,
 * items and props find their targets by number among entries stored earlier, so document order
 * matters, and sport and league ids are remapped so that Soccer sits at sport id 5.
 */
package com.valrofen.util;

import com.valrofen.data.Event;
import com.valrofen.data.Event_Details;
import com.valrofen.data.Event_Line;
import com.valrofen.data.Event_Score;
import com.valrofen.data.Event_Stat;
import com.valrofen.data.Event_Team;
import com.valrofen.data.Event_Team_Line;
import com.valrofen.data.Event_Team_Score;
import com.valrofen.data.Event_or_Prop;
import com.valrofen.data.Group;
import com.valrofen.data.Group_Header;
import com.valrofen.data.League;
import com.valrofen.data.Line_Type;
import com.valrofen.data.Prop;
import com.valrofen.data.Prop_Event_Item_Line;
import com.valrofen.data.Prop_Event_Line;
import com.valrofen.data.Prop_Item;
import com.valrofen.data.Prop_Item_Line;
import com.valrofen.data.Region;
import com.valrofen.data.Schedule;
import com.valrofen.data.Sport;
import com.valrofen.data.Sportsbook;
import com.valrofen.data.Sportsbook_Type;
import com.valrofen.data.BetSelection;
import com.valrofen.data.Tree_Map_Pair;

import java.util.TreeSet;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance walks one Document; the schedule it fills is static, so it is shared by every
 * instance and outlives each one, while the sportsbook counter and the current group, event and
 * prop belong to the instance.
 */
public class ScheduleScanner
{
	/**
	 * Static, so a Lines or Scores root parsed by a new scanner writes into the schedule built by
	 * the last Schedule or D_0 document parsed by any scanner; getSchedule returns this same
	 * object.
	 */
	static private Schedule schedule;
	/**
	 * Becomes true only when the root tag is D_0; parsing then takes the same path as a Schedule
	 * root.
	 */
	private boolean delta = false;
	/**
	 * Running display order for sportsbooks, pre-incremented before each named or D_3 sportsbook,
	 * so the first gets 1 and the second 2; it is never reset, so a second parseDocument call on
	 * the same scanner continues the count.
	 */
	int sportsbookIndex = 0;
	/**
	 * Last group built by parseGroup, set before its league check; D_6, D_7 and D_9 elements
	 * attach to it, so they must come after the D_5 or Group element they belong to.
	 */
	Group currentGroup;
	/**
	 * Last event built by parseEvent, even one dropped for an unknown league; D_8 team elements
	 * attach here.
	 */
	Event currentEvent;
	/**
	 * Last prop built by parseProp; D_10 item elements attach here.
	 */
	Prop currentProp;
	Document document;
	
	/**
	 * Only stores the document; nothing is read until parseDocument is called.
	 */
	public ScheduleScanner( Document document )
	{
		this.document = document;
	}
	/**
	 * This method is used to parse an XML document and fill in the Schedule.
	 *
	 */
	public void parseDocument()
	{
		// A document with no root element, or a root with any tag not listed below, leaves the
		// schedule untouched.
		Element element = document.getDocumentElement();
		if (element != null)
		{
			switch ( element.getTagName() )
			{
			case "Schedule":	parseSchedule( element );	break;
			// D_0 sets the delta flag and is then parsed exactly like Schedule, so it also builds
			// a new schedule.
			case "D_0":			delta = true;
								parseSchedule( element );	break;
			// Lines and Scores roots create no schedule; they add to the existing static one and
			// link lines to teams, events, props and items already registered there by number.
			case "Lines":		parseLines( element, schedule );	break;
			case "Scores":		parseScores( element, schedule );	break;
			}
		}
	}
	
	/**
	 * Reads the schedule's attributes, then passes each child section to its parser in document
	 * order. Later sections look up what earlier ones stored: groups and events need leagues,
	 * props need events, lines need teams, events, props and items, and Display_ML needs
	 * sportsbooks, so for example Leagues must precede Groups and Groups must precede Lines.
	 */
	void parseSchedule( Element element )
	{
		// Replacing the static field here discards whatever any earlier parse built.
		schedule = new Schedule();
		
		NamedNodeMap attributes = element.getAttributes();
		
		// DOM keeps attributes in no particular order, so if a named attribute and the packed d
		// value set the same field, the one the loop reaches last wins.
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch( attribute.getName() )
			{
			case "time_stamp":	schedule.setTimeStamp( ValueParser.parseDateTime( attribute.getValue() ) );	break;
			case "date":		schedule.setDate( ValueParser.parseDate( attribute.getValue() ) );	break;
			case "id":			schedule.setId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "d":			schedule.parse( attribute.getValue() );	break;
			}
		}
		
		NodeList children = element.getChildNodes();
		
		// Only element nodes are handled; whitespace text and comment nodes fall through the
		// switch, and unknown section tags are ignored.
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				switch( child.getTagName() )
				{
				case "Headers":		parseHeaders( child, schedule );		break;
				case "Sports":		parseSports( child, schedule );			break;
				case "Regions":		parseRegions( child, schedule );		break;
				case "Leagues":		parseLeagues( child, schedule );		break;
				case "Sportsbooks":	parseSportsbooks( child, schedule );	break;
				case "Display_ML":	parseDisplayMl( child, schedule );		break;
				case "Groups":		parseGroups( child, schedule );			break;
				case "Lines":		parseLines( child, schedule );			break;
				case "Scores":		parseScores( child, schedule );			break;
				case "Details":		parseDetails( child, schedule );		break;
				case "Stats":		parseStats( child, schedule );			break;
				}
				break;
			}
		}
	}
	
	/**
	 * Registers one header table H_<n> under id n; the d value is split on ~ and each piece is
	 * stored both ways, position to key and key to position, so d="a~b~c" under H_4 gives 0 to a,
	 * 1 to b, 2 to c and a to 0, b to 1, c to 2.
	 */
	void parseHeader( String headerTag, Element element, Schedule schedule )
	{
		if ( headerTag.startsWith( "H_" ) )
		{
			// The digits after the prefix become the header id, so H_12 gives 12.
			int id = ValueParser.parseInt( headerTag.substring( 2 ) );
			Tree_Map_Pair pair = new Tree_Map_Pair();
			
			NamedNodeMap attributes = element.getAttributes();
			
			for (int i = 0; i < attributes.getLength(); i++)
			{
				Attr attribute = (Attr) attributes.item(i);
				if ( attribute.getName().equals( "d" ) )
				{
					String value = attribute.getValue();
					// String.split drops trailing empty strings, so "a~b~" yields two keys, while
					// an empty piece between separators keeps its position, as in "a~~c" giving a,
					// empty and c at 0, 1 and 2.
					String[] keys = value.split( "~" );
					for (int j = 0; j < keys.length; j++)
					{
						pair.primary_map.put( j, keys[ j ] );
						pair.secondary_map.put( keys[ j ], j );
					}
				}
			}
			
			// A header element without d still registers an empty pair under its id; any
			// registered header later stops parseGroup from recomputing a group's prop flag.
			schedule.getHeaders().put( id, pair );
		}
	}
	
	/**
	 * Sends a D_<n> element to the parser of the named element it stands for, so nested D_
	 * elements reach the same code as Sport, League, Group and the rest. Ids with no case, such as
	 * 4 or anything above 20, are ignored. Cases 6 to 10 use the current group, event or prop
	 * instead of a parent argument, so each must follow the D_5, D_7 or D_9 it belongs to.
	 */
	void parseData( String dataTag, Element element, Schedule schedule )
	{
		if ( dataTag.startsWith( "D_" ) )
		{
			int id = ValueParser.parseInt( dataTag.substring( 2 ) );
	
			switch (id)
			{
		    case 1:
		    	parseSport( element, schedule );
		    	break;
		    case 2:
		    	parseLeague( element, schedule );
		    	break;
		    case 3:
		    	// Shares the counter with parseSportsbooks, so numbered and named sportsbooks get
		    	// one continuous display order.
		    	parseSportsbook( element, schedule, ++sportsbookIndex );
		    	break;
		    case 5:
		    	parseGroup( element, schedule );
		    	break;
		    case 6:
		    	// Uses the group from the last D_5 or Group element parsed by this scanner,
		    	// wherever in the document it appeared.
		    	parseGroupHeader( element, currentGroup );
		    	break;
		    case 7:
		    	parseEvent( element, currentGroup );
		    	break;
		    case 8:
		    	// Teams attach to the last event parsed, including one parseEvent dropped for an
		    	// unknown league; such a team is still stored in the schedule-wide team map,
		    	// reached through that event's group.
		    	parseEventTeam( element, currentEvent );
		    	break;
		    case 9:
		    	parseProp( element, currentGroup );
		    	break;
		    case 10:
		    	parsePropItem( element, currentProp );
		    	break;
		    case 11:
		    	parseEventDetails( element, schedule );
		    	break;
		    case 12:
		    	parseEventScore( element, schedule );
		    	break;
		    case 13:
		    	parseEventTeamScore( element, schedule );
		    	break;
		    case 14:
		    	parseEventStat( element, schedule );
		    	break;
		    case 15:
		    	parseEventLine( element, schedule );
		    	break;
		    case 16:
				parseEventTeamLine( element, schedule );
				break;
			case 17:
				parsePropItemLine( element, schedule );
				break;
			case 18:
		    	parseRegion( element, schedule );
		    	break;
			case 19:
				parsePropEventLine( element, schedule );
				break;
		    case 20:
		    	parsePropEventItemLine( element, schedule );
				break;
			}
		}
	}
	
	/**
	 * Only H_ children are read; anything else inside Headers, including D_ elements, is ignored.
	 */
	void parseHeaders( Element element, Schedule schedule )
	{
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				if ( child.getTagName().startsWith( "H_" ) )
					parseHeader( child.getTagName(), child, schedule );
				break;
			}
		}
	}
	
	/**
	 * Reads Sport and D_ children, then applies the remap below; it runs after every Sports
	 * section, even one with no sport 5, so a Soccer entry is always at id 5 afterwards.
	 */
	void parseSports( Element element, Schedule schedule )
	{
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				if ( child.getTagName().equals( "Sport" ) )
					parseSport( child, schedule );
				else if ( child.getTagName().startsWith( "D_" ) )
					parseData( child.getTagName(), child, schedule );
				break;
			}
		}
		
		/*
		 * The sport with id 5, if any, is moved to id 6 and
		 * a Soccer sport is registered under id 5.
		 */
		Sport sport = schedule.getSports().get( 5 );
		if ( sport != null )
		{
			// The old object keeps its other fields; only its id and key change, and it is put
			// over any sport already stored under 6.
			sport.setId( 6 );
			schedule.getSports().put( 6, sport );
		}
		
		// A fresh Soccer sport is created on each call with only id, name, abbr and schedule set,
		// taking over key 5.
		sport = new Sport();
		sport.setId( 5 );
		sport.setName( "Soccer" );
		sport.setAbbr( "SC" );
		sport.setSchedule( schedule );
		schedule.getSports().put( 5, sport );
	}
	
	/**
	 * Region and D_ children reach parseRegion; the numbered form of a region is D_18.
	 */
	void parseRegions( Element element, Schedule schedule )
	{
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				if ( child.getTagName().equals( "Region" ) )
					parseRegion( child, schedule );
				else if ( child.getTagName().startsWith( "D_" ) )
					parseData( child.getTagName(), child, schedule );
				break;
			}
		}
	}
	
	/**
	 * Builds a sport from named attributes or the packed d value and stores it under its id; no
	 * remap happens here, so a D_1 reached from any section other than Sports keeps the id it was
	 * given.
	 */
	void parseSport( Element element, Schedule schedule )
	{
		Sport sport = new Sport();
		sport.setSchedule( schedule );
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "abbr":	sport.setAbbr( attribute.getValue() );				break;
			case "name":	sport.setName( attribute.getValue() );				break;
			case "id":		sport.setId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "d":		sport.parse( attribute.getValue() );				break;
			}
		}
		
		schedule.getSports().put( sport.getId(), sport );
	}
	
	/**
	 * Builds a region and stores it under its id; league_id and ordering are read as plain ints.
	 */
	void parseRegion( Element element, Schedule schedule )
	{
		Region region = new Region();
		region.setSchedule( schedule );
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "league_id":	region.setLeagueId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "name":		region.setName( attribute.getValue() );				break;
			case "id":			region.setId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "ordering":	region.setOrdering( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "d":			region.parse( attribute.getValue() );				break;
			}
		}
		
		schedule.getRegions().put( region.getId(), region );
	}
	
	/**
	 * League and D_2 children both reach parseLeague, so the league-9 and sport-5 remaps apply to
	 * both forms.
	 */
	void parseLeagues( Element element, Schedule schedule )
	{
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				if ( child.getTagName().equals( "League" ) )
					parseLeague( child, schedule );
				else if ( child.getTagName().startsWith( "D_" ) )
					parseData( child.getTagName(), child, schedule );
				break;
			}
		}
	}
	
	/**
	 * Builds a league, applies the remap below, then stores it under its own id. Groups and events
	 * later copy their sport id from the league found here, so this remap decides their sport as
	 * well.
	 */
	void parseLeague( Element element, Schedule schedule )
	{
		League league = new League();
		league.setSchedule( schedule );
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "covers_league":	league.setCoversLeague( attribute.getValue() );				break;
			case "covers_sport":	league.setCoversSport( attribute.getValue() );				break;
			case "id":				league.setId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "sport_id":		league.setSportId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "league_id":		league.setLeagueId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "region_id":		league.setRegionId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "periods":			league.setPeriods( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "time_per_period":	league.setTimePerPeriod( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "half_time_minutes":	league.setHalfTimeMinutes( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "abbr":			league.setAbbr( attribute.getValue() );				break;
			case "name":			league.setName( attribute.getValue() );				break;
			case "prop":			league.setProp( ValueParser.parseBoolean( attribute.getValue() ) );break;
			case "ml":				league.setMl( ValueParser.parseBoolean( attribute.getValue() ) );	break;
			case "d":				league.parseFields( attribute.getValue() );			break;
			}
		}
		
		/*
		 * Leagues of league 9 go to the Soccer sport (id 5) and
		 * become their own league; other leagues of sport 5
		 * follow that sport to id 6.
		 */
		if ( league.getLeagueId() == 9 )
		{
			// Example: id 42 with league_id 9 and sport_id 1 ends with sport 5 and league_id 42;
			// id 43 with league_id 3 and sport_id 5 ends with sport 6.
			league.setSportId( 5 );
			league.setLeagueId( league.getId() );
		}
		else if ( league.getSportId() == 5 )
			league.setSportId( 6 );
		
		schedule.getLeagues().put( league.getId(), league );
	}
	
	/**
	 * Sportsbook and D_3 children share the per-instance counter, so display order follows
	 * document order across both forms.
	 */
	void parseSportsbooks( Element element, Schedule schedule )
	{
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				if ( child.getTagName().equals( "Sportsbook" ) )
					parseSportsbook( child, schedule, ++sportsbookIndex );
				else if ( child.getTagName().startsWith( "D_" ) )
					parseData( child.getTagName(), child, schedule );
				break;
			}
		}
	}
	
	/**
	 * Builds a sportsbook, gives it the passed display order, stores it by id and, when it names a
	 * data sportsbook, adds its id to that data sportsbook's set. The type value is upper-cased
	 * before Enum.valueOf, so any letter case matches an upper-case constant, but a name with no
	 * matching constant throws IllegalArgumentException out of parseDocument.
	 */
	void parseSportsbook( Element element, Schedule schedule, int index )
	{
		Sportsbook sportsbook = new Sportsbook();
		sportsbook.setSchedule( schedule );
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "abbr":		sportsbook.setAbbr( attribute.getValue() );					break;
			case "name":		sportsbook.setName( attribute.getValue() );					break;
			case "id":			sportsbook.setId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "data":		sportsbook.setDataSportsbookId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "type":		sportsbook.setType( Sportsbook_Type.valueOf( attribute.getValue().toUpperCase() ) );	break;
			case "url":			sportsbook.setURL( attribute.getValue() );		break;
			case "d":			sportsbook.parse( attribute.getValue() );		break;
			}
		}
		
		// Set after the attribute loop, so the index wins over any display order set while reading
		// attributes.
		sportsbook.setDisplayOrder( index );
		schedule.getSportsbooks().put( sportsbook.getId(), sportsbook );
		
		int dataSportsbookId = sportsbook.getDataSportsbookId();
		
		// A data id of 0 counts as none. Otherwise books are grouped by data id: books 7 then 4
		// with data 2 leave the sorted set {4, 7} under key 2, and a repeated book id is kept
		// once.
		if ( dataSportsbookId != 0)
		{
			@SuppressWarnings("unchecked")
			TreeSet<Integer> sportsbooks = (TreeSet<Integer>) schedule.getSportsbookData().
					get( dataSportsbookId );
			
			// The set is created on the first book naming this data id and reused by every later
			// one.
			if ( sportsbooks == null )
			{
				sportsbooks = new TreeSet<Integer>();
				schedule.getSportsbookData().put( dataSportsbookId, sportsbooks );
			}
			
			sportsbooks.add( sportsbook.getId() );
		}
	}
	
	/**
	 * Adds league_id to the getMLLeagues collection of the sportsbook named by sportsbook_id. A
	 * missing attribute leaves its id at 0, and an unknown sportsbook id drops the element with no
	 * message, so Sportsbooks must come before Display_ML.
	 */
	void parseDisplayMl( Element element, Schedule schedule )
	{
		NamedNodeMap attributes = element.getAttributes();
		int book_id = 0;
		int league_id = 0;
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			if ( attribute.getName().equals( "sportsbook_id" ) )
				book_id = ValueParser.parseInt( attribute.getValue() );
			else if ( attribute.getName().equals( "league_id" ) )
				league_id = ValueParser.parseInt( attribute.getValue() );
		}
		
		Sportsbook sportsbook = schedule.getSportsbooks().get( book_id );
		
		if ( sportsbook != null )
			sportsbook.getMLLeagues().add( league_id );
	}

	/**
	 * Group and D_5 children reach parseGroup; other D_ children between groups attach to
	 * whichever group was parsed last.
	 */
	void parseGroups( Element element, Schedule schedule )
	{
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				if ( child.getTagName().equals( "Group" ) )
					parseGroup( child, schedule );
				else if ( child.getTagName().startsWith( "D_" ) )
					parseData( child.getTagName(), child, schedule );
				break;
			}
		}
	}
	
	/**
	 * Builds a group, resolves its league and sport, registers it, parses its headers, events and
	 * props, and then may recompute its prop flag. currentGroup is set first so that numbered
	 * children inside or after this element attach to it.
	 */
	void parseGroup( Element element, Schedule schedule )
	{
		currentGroup = new Group();
		currentGroup.setSchedule( schedule );
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "date":			currentGroup.setDate( ValueParser.parseDate( attribute.getValue() ) );	break;
			case "ordering":		currentGroup.setOrdering( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "subleague_id":	currentGroup.setSubleagueId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "league_id":		currentGroup.setLeagueId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "display_order":	currentGroup.setDisplayOrder( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "header":			currentGroup.setHeader( attribute.getValue() );	break;
			case "description":		currentGroup.setDescription( attribute.getValue() );	break;
			case "prop":			currentGroup.setProp( attribute.getValue().equals( "true" ) );	break;
			case "futures":			currentGroup.setFutures( attribute.getValue().equals( "true" ) );	break;
			case "nonscreen":		currentGroup.setNonscreen( attribute.getValue().equals( "true" ) );	break;
			case "d":				currentGroup.parseFields( attribute.getValue() );	break;
			}
		}
		
		/*
		 * Note: A group of league 9 is moved to its subleague.
		 */
		if ( currentGroup.getLeagueId() == 9 )
			currentGroup.setLeagueId( currentGroup.getSubleagueId()  );
		
		// Example: league_id 9 with subleague_id 42 looks up league 42, which parseLeague placed
		// under sport 5 if its own league_id was 9.
		League league = schedule.getLeagues().get( currentGroup.getLeagueId() );
		
		// Without a league the group is neither registered nor walked, so its events and props are
		// skipped, yet currentGroup keeps pointing at it and later D_6, D_7 or D_9 elements attach
		// to this unregistered group.
		if ( league == null )
		{
			System.out.println( "ScheduleScanner.visitElement_Group:  League " +
				currentGroup.getLeagueId() + " not found" );
		return;
		}
		
		// The sport comes from the league after its remap, so groups of league-9 leagues land in
		// Soccer.
		currentGroup.setSportId( league.getSportId() );
		
		// Stored twice, by display order and by id; no named attribute in the switch above sets
		// the id.
		schedule.getGroups().put( currentGroup.getDisplayOrder(), currentGroup );
		schedule.getGroupsById().put( currentGroup.getId() , currentGroup );
		
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				switch ( child.getTagName() )
				{
				// Named children receive currentGroup, which is this group unless a nested D_5 has
				// replaced it.
				case "Group_Header":	parseGroupHeader( child, currentGroup );		break;
				case "Event":			parseEvent( child, currentGroup );				break;
				case "Prop":			parseProp( child, currentGroup );				break;
				default:
					if ( child.getTagName().startsWith( "D_" ) )
						parseData( child.getTagName(), child, schedule );
				}
				
				break;
			}
		}
		
		/*
		 * Without headers, the group is flagged for_prop only
		 * if none of its events is missing the for_prop flag.
		 */
		if ( schedule.getHeaders().isEmpty() )
		{
			// Example: events flagged true, true and false give false, while a group whose entries
			// all lack an event gives true. The result overrides the group's own prop attribute,
			// and this runs only when no Headers section was parsed before Groups.
			boolean for_prop = true;
			for (Event_or_Prop group_event_or_prop : currentGroup.getEventsOrProps().values())
			{
				Event event = group_event_or_prop.getEvent();
				if ( event != null )
					if ( ! event.isForProp() )
					{
						for_prop = false;
						break;
					}
			}
			
			currentGroup.setProp( for_prop );
		}
	}
	
	/**
	 * Stores a header in its group keyed by display order; only text, display_order and d are
	 * read.
	 */
	void parseGroupHeader( Element element, Group group )
	{
		Group_Header group_header = new Group_Header();
		group_header.setGroup( group );
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "text":	group_header.setText( attribute.getValue() );		break;
			case "display_order":	group_header.setDisplayOrder( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "d":		group_header.parseFields( attribute.getValue() );	break;
			}
		}
		
		group.getGroupHeaders().put( group_header.getDisplayOrder(), group_header );
	}

	/**
	 * Builds an event for the given group, checks its league, registers it in the group and the
	 * schedule by number, then parses its Team children. currentEvent is set before the league
	 * check, so D_8 teams attach to it even when the event is dropped.
	 */
	void parseEvent( Element element, Group group )
	{
		currentEvent = new Event();
		currentEvent.setGroup( group );
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "start_time":			currentEvent.setStartTime( ValueParser.parseTime( attribute.getValue() ) );			break;
			case "start_date":			currentEvent.setStartDate( ValueParser.parseDate( attribute.getValue() ) );		break;
			case "scheduled_time":		currentEvent.setScheduleTime( ValueParser.parseTime( attribute.getValue() ) );		break;
			case "scheduled_date":		currentEvent.setScheduleDate( ValueParser.parseDate( attribute.getValue() ) );		break;
			case "subleague_id":		currentEvent.setSubleagueId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "league_id":			currentEvent.setLeagueId( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "number":				currentEvent.setNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "ORN":					currentEvent.setOpenNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "status":				currentEvent.setStatus( attribute.getValue() );			break;
			case "description":			currentEvent.setDescription( attribute.getValue() );	break;
			case "for_prop":			currentEvent.setForProp( attribute.getValue().equals( "true" ) );	break;
			case "circled":				currentEvent.setCircled( attribute.getValue().equals( "true" ) );	break;
			case "started":				currentEvent.setStarted( attribute.getValue().equals( "true" ) );	break;
			case "neutral_location":	currentEvent.setNeutralLocation( attribute.getValue().equals( "true" ) );	break;
			case "in_game":				currentEvent.setInGame( attribute.getValue().equals( "true" ) );	break;
			case "scores":				currentEvent.setScores( attribute.getValue().equals( "true" ) );	break;
			case "series_price":		currentEvent.setSeriesPrice( attribute.getValue().equals( "true" ) );	break;
			case "added_game":			currentEvent.setAddedGame( attribute.getValue().equals( "true" ) );	break;
			case "extra_game":			currentEvent.setExtraGame( attribute.getValue().equals( "true" ) );	break;
			case "TBA":					currentEvent.setTBA( attribute.getValue().equals( "true" ) );	break;
			case "winner_date":			currentEvent.setWinnerDate( ValueParser.parseDate( attribute.getValue() ) );	break;
			case "winner_number":		currentEvent.setWinnerNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "next_event_date":		currentEvent.setNextEventDate( ValueParser.parseDate( attribute.getValue() ) );	break;
			case "next_event_number":	currentEvent.setNextEventNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "d":					currentEvent.parseFields( attribute.getValue() );	break;
			case "seven_innings":		currentEvent.setSevenInnings( attribute.getValue().equals( "true" ) );	break;
			}
		}
		
		// The league is looked up by subleague_id through the static schedule field, and the event
		// takes its sport from that league.
		League league = schedule.getLeagues().
				get( currentEvent.getSubleagueId() );
		
		// An unknown subleague leaves the event out of both maps and skips all its Team children.
		if ( league == null )
		{
			System.out.println( "ScheduleScanner.visitElement_Event:  League " +
				currentEvent.getLeagueId() + " not found" );
		return;
		}
		
		currentEvent.setSportId( league.getSportId() );
		
		// Events and props share the group's number keys, and the schedule-wide event map filled
		// here is where props and event lines look up events by number.
		group.getEventsOrProps().put( currentEvent.getNumber(), new Event_or_Prop( currentEvent ) );
		group.getSchedule().getEvents().put( currentEvent.getNumber() , currentEvent);
		
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				if ( child.getTagName().equals( "Team" ) )
					parseEventTeam( child, currentEvent );
				else if ( child.getTagName().startsWith( "D_" ) )
					parseData( child.getTagName(), child, schedule );
				break;
			}
		}
	}

	/**
	 * Builds a team of the given event, attaches an optional pitcher, and stores the team under
	 * its number in the event and schedule-wide, where Event_Team_Line elements find it. The
	 * schedule is reached through event.getGroup(), which parseEvent sets before anything else.
	 */
	void parseEventTeam( Element element, Event event )
	{
		Event_Team event_team = new Event_Team();
		String pitcher = null;
		int pitcher_covers_id = 0;
		boolean left_handed = false;
		boolean scheduled_starter = false;
		event_team.setEvent( event );
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "number":			event_team.setNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "ORN":				event_team.setOpenNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "event_number":	event_team.setEventNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "name":			event_team.setName( attribute.getValue() );					break;
			case "city":			event_team.setCity( attribute.getValue() );					break;
			case "nick_name":		event_team.setNickname( attribute.getValue() );				break;
			case "abbr":			event_team.setAbbr( attribute.getValue() );					break;
			case "covers_id":		event_team.setCoversId( ValueParser.parseInt( attribute.getValue() ) );	break;
			// Pitcher fields go into locals because they belong to the BetSelection built after
			// the loop, not to the team.
			case "pitcher":			pitcher = attribute.getValue();		break;
			case "pitcher_covers_id":pitcher_covers_id = ValueParser.parseInt( attribute.getValue() );	break;
			case "left_handed":		left_handed = attribute.getValue().equals( "true" );		break;
			case "scheduled":		scheduled_starter = attribute.getValue().equals( "true" );			break;
			case "score":			event_team.setScore( ValueParser.parseInt( attribute.getValue() ) );			break;
			case "pk_score":		event_team.setPkScore( ValueParser.parseInt( attribute.getValue() ) );			break;
			case "supplemental":	event_team.setSupplemental( attribute.getValue() );			break;
			case "period":			event_team.setPeriod( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "record":			event_team.setRecord( attribute.getValue() );				break;
			case "ranking":			event_team.setRanking( attribute.getValue() );				break;
			case "time_remaining":	event_team.setTimeRemaining( attribute.getValue() );		break;
			case "is_final":		event_team.setFinal( ValueParser.parseBoolean( attribute.getValue() ) );	break;
			case "d":				event_team.parseFields( attribute.getValue() );				break;
			}
		}
		
		// The pitcher attributes are gathered first, so their order does not matter. They become a
		// BetSelection only when pitcher is present; otherwise left_handed, scheduled and
		// pitcher_covers_id are dropped.
		if (pitcher != null)
		{
			BetSelection betSelection = new BetSelection();
			betSelection.setScheduled( scheduled_starter );
			betSelection.setName( pitcher );
			betSelection.setLeftHanded( left_handed );
			betSelection.setCoversId( pitcher_covers_id );
			event_team.setPitcher( betSelection );
			// Linked both ways: the team holds its pitcher and the pitcher points back at the
			// team.
			betSelection.setTeam( event_team );
		}
		
		// Team numbers form one schedule-wide key space, so the schedule map is keyed by team
		// number alone, whatever event the team belongs to.
		event.getEventTeams().put( event_team.getNumber(), event_team );
		event.getGroup().getSchedule().getEventTeams().put( event_team.getNumber(), event_team );
	}
	
	/**
	 * Builds a prop, registers it by number in its group and the schedule, parses its items, and
	 * last links it to its event by event_number. Only events already in the schedule's event map
	 * are found, so an event must appear earlier in the document than its prop.
	 */
	void parseProp( Element element, Group group )
	{
		currentProp = new Prop();
		currentProp.setGroup( group );
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "description":		currentProp.setDescription( attribute.getValue() );			break;
			case "number":			currentProp.setNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "ORN":				currentProp.setOpenNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "event_number":	currentProp.setEventNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "d":				currentProp.parseFields( attribute.getValue() );			break;
			}
		}
		
		// Unlike an event, a prop has no league check and is always registered.
		group.getEventsOrProps().put( currentProp.getNumber(), new Event_or_Prop( currentProp ) );
		group.getSchedule().getProps().put( currentProp.getNumber() , currentProp );
		
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				if ( child.getTagName().equals( "Prop_Item" ) )
					parsePropItem( child, currentProp );
				else if ( child.getTagName().startsWith( "D_" ) )
					parseData( child.getTagName(), child, schedule );
				break;
			}
		}
		
		Event event = group.getSchedule().getEvents().
				get( currentProp.getEventNumber() );
		
		currentProp.setEvent( event );
	}

	/**
	 * Stores the item under its number in its prop and schedule-wide, where line elements later
	 * find it by number; the schedule is reached through the prop's group, set by parseProp.
	 */
	void parsePropItem( Element element, Prop prop )
	{
		Prop_Item prop_item = new Prop_Item();
		prop_item.setProp( prop );
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "name":			prop_item.setName( attribute.getValue() );		break;
			case "abbr":			prop_item.setAbbr( attribute.getValue() );		break;
			case "number":			prop_item.setNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "ORN":				prop_item.setOpenNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "prop_number":		prop_item.setPropNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "score":			prop_item.setScore( attribute.getValue() );		break;
			case "status":			prop_item.setStatus( attribute.getValue() );	break;
			case "record":			prop_item.setRecord( attribute.getValue() );	break;
			case "ranking":			prop_item.setRanking( attribute.getValue() );	break;
			case "time_stamp":		prop_item.setTimeStamp( ValueParser.parseTime( attribute.getValue() ) );	break;
			case "d":				prop_item.parseFields( attribute.getValue() );	break;
			}
		}
		
		prop.getPropItems().put( prop_item.getNumber(), prop_item );
		prop.getGroup().getSchedule().getPropItems().put( prop_item.getNumber(), prop_item );
	}
	
	/**
	 * Named tags cover event team, prop item and event lines; prop event and prop event item lines
	 * arrive only as D_19 and D_20. Each line is linked by number to an object already in the
	 * schedule, so a Lines section or root must come after the Groups that define those objects.
	 */
	void parseLines( Element element, Schedule schedule )
	{
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				switch ( child.getTagName() )
				{
				case "Event_Team_Line":	parseEventTeamLine( child, schedule );		break;
				case "Prop_Item_Line":	parsePropItemLine( child, schedule );		break;
				case "Event_Line":		parseEventLine( child, schedule );			break;
				default:
					if ( child.getTagName().startsWith( "D_" ) )
						parseData( child.getTagName(), child, schedule );
				}
				
				break;
			}
		}
	}
	
	/**
	 * Score elements are stored by number and, unlike lines, are not linked to any event or team
	 * object here.
	 */
	void parseScores( Element element, Schedule schedule )
	{
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				switch ( child.getTagName() )
				{
				case "Event_Score":			parseEventScore( child, schedule );			break;
				case "Event_Team_Score":	parseEventTeamScore( child, schedule );		break;
				default:
					if ( child.getTagName().startsWith( "D_" ) )
						parseData( child.getTagName(), child, schedule );
				}
				
				break;
			}
		}
	}
	
	/**
	 * Event_Details and D_11 children reach parseEventDetails.
	 */
	void parseDetails( Element element, Schedule schedule )
	{
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				if ( child.getTagName().equals( "Event_Details" ) )
					parseEventDetails( child, schedule );
				else if ( child.getTagName().startsWith( "D_" ) )
					parseData( child.getTagName(), child, schedule );
				break;
			}
		}
	}
	
	/**
	 * Event_Stat and D_14 children reach parseEventStat.
	 */
	void parseStats( Element element, Schedule schedule )
	{
		NodeList children = element.getChildNodes();
		
		for (int i = 0; i < children.getLength(); i++)
		{
			Node node = children.item(i);
			
			switch (node.getNodeType())
			{
			case Node.ELEMENT_NODE:
				Element child = (Element) node;
				if ( child.getTagName().equals( "Event_Stat" ) )
					parseEventStat( child, schedule );
				else if ( child.getTagName().startsWith( "D_" ) )
					parseData( child.getTagName(), child, schedule );
				break;
			}
		}
	}
	
	/**
	 * Builds a line for one team, links it by its number to the team stored by parseEventTeam,
	 * folds TEAM_TOTAL into GAME, and hands it to the schedule's line store. The is_closer,
	 * is_opener, is_latest and is_last_number flags match "true" in any case, so TRUE counts, and
	 * any other value is false.
	 */
	void parseEventTeamLine( Element element, Schedule schedule )
	{
		Event_Team_Line event_team_line = new Event_Team_Line();
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "money":			event_team_line.setMoney( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "ML":				event_team_line.setML(ValueParser.parseBoolean( attribute.getValue() ) );	break;
			case "display":			event_team_line.setDisplay( attribute.getValue() );		break;
			case "time_stamp":		event_team_line.setTimeStamp( ValueParser.parseTime( attribute.getValue() ) );	break;
			case "is_closer":		event_team_line.setCloser( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_opener":		event_team_line.setOpener( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_latest":		event_team_line.setLatest( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_last_number":	event_team_line.setLastNumber( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );	break;
			case "points":			event_team_line.setPoints( ValueParser.parseDecimal( attribute.getValue() ) );		break;
			// line_type is upper-cased for Enum.valueOf; a value naming no Line_Type constant
			// throws IllegalArgumentException out of parseDocument.
			case "line_type":		event_team_line.setLineType( Line_Type.valueOf( attribute.getValue().toUpperCase() ) );	break;
			case "number":			event_team_line.setNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "event_number":	event_team_line.setEventNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "sportsbook_id":	event_team_line.setSportsbookId( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "nonscreen":		event_team_line.setNonscreen( ValueParser.parseBoolean( attribute.getValue() ) );	break;
			case "d":				event_team_line.parseFields( attribute.getValue() );	break;
			}
		}
		
		// The line's own number, not event_number, selects the team.
		Event_Team event_team = schedule.getEventTeams().get( event_team_line.getNumber() );
		
		event_team_line.setEventTeam( event_team );
		
		// Example: line_type team_total becomes GAME with the team-total flag true, while game
		// stays GAME with it false, so TEAM_TOTAL never reaches the line store from here.
		if ( event_team_line.getLineType() == Line_Type.TEAM_TOTAL )
		{
			event_team_line.setLineType( Line_Type.GAME );
			event_team_line.setTeamTotal( true );
		}
		else
			event_team_line.setTeamTotal( false );
		
		schedule.getLines().addEventTeamLine( event_team_line );
	}
	
	/**
	 * Same shape as parseEventTeamLine, but the line number selects a prop item from the
	 * schedule's item map; it is reached only through D_20, and ML goes to setMoneyline here.
	 */
	void parsePropEventItemLine( Element element, Schedule schedule )
	{
		Prop_Event_Item_Line prop_event_item_line = new Prop_Event_Item_Line();
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "money":			prop_event_item_line.setMoney( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "ML":				prop_event_item_line.setMoneyline( ValueParser.parseBoolean( attribute.getValue() ) );	break;
			case "display":			prop_event_item_line.setDisplay( attribute.getValue() );		break;
			case "time_stamp":		prop_event_item_line.setTimeStamp( ValueParser.parseTime( attribute.getValue() ) );	break;
			case "is_closer":		prop_event_item_line.setCloser( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_opener":		prop_event_item_line.setOpener( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_latest":		prop_event_item_line.setLatest( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_last_number":	prop_event_item_line.setLastNumber( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );	break;
			case "points":			prop_event_item_line.setPoints( ValueParser.parseDecimal( attribute.getValue() ) );		break;
			case "line_type":		prop_event_item_line.setLineType( Line_Type.valueOf( attribute.getValue().toUpperCase() ) );	break;
			case "number":			prop_event_item_line.setNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "event_number":	prop_event_item_line.setEventNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "sportsbook_id":	prop_event_item_line.setSportsbookId( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "nonscreen":		prop_event_item_line.setNonscreen( ValueParser.parseBoolean( attribute.getValue() ) );	break;
			case "d":				prop_event_item_line.parseFields( attribute.getValue() );	break;
			}
		}
		
		Prop_Item prop_item = schedule.getPropItems().get( prop_event_item_line.getNumber() );
		
		prop_event_item_line.setPropItem( prop_item );
		
		// Same fold as for event team lines: TEAM_TOTAL is stored as GAME with the team-total
		// flag.
		if ( prop_event_item_line.getLineType() == Line_Type.TEAM_TOTAL )
		{
			prop_event_item_line.setLineType( Line_Type.GAME );
			prop_event_item_line.setTeamTotal( true );
		}
		else
			prop_event_item_line.setTeamTotal( false );
		
		schedule.getLines().addPropEventItemLine( prop_event_item_line );
	}
	
	/**
	 * Links a line by its number to a prop item; prop_number is stored but not used for the link.
	 * No TEAM_TOTAL fold happens here, and the packed value goes through parse rather than
	 * parseFields.
	 */
	void parsePropItemLine( Element element, Schedule schedule )
	{
		Prop_Item_Line prop_item_line = new Prop_Item_Line();
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "money":			prop_item_line.setMoney( ValueParser.parseInt( attribute.getValue() ) );	break;
			// over_money writes the same field as money; if an element carries both, whichever the
			// attribute loop reaches last is kept.
			case "over_money":		prop_item_line.setMoney( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "under_money":		prop_item_line.setUnderMoney( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "ML":				prop_item_line.setML( ValueParser.parseBoolean( attribute.getValue() ) );	break;
			case "display":			prop_item_line.setDisplay( attribute.getValue() );		break;
			case "time_stamp":		prop_item_line.setTimeStamp( ValueParser.parseTime( attribute.getValue() ) );	break;
			case "is_closer":		prop_item_line.setCloser( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_opener":		prop_item_line.setOpener( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_latest":		prop_item_line.setLatest( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_last_number":	prop_item_line.setLastNumber( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );	break;
			case "points":			prop_item_line.setPoints( ValueParser.parseDecimal( attribute.getValue() ) );		break;
			case "line_type":		prop_item_line.setLineType( Line_Type.valueOf( attribute.getValue().toUpperCase() ) );	break;
			case "number":			prop_item_line.setNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "prop_number":		prop_item_line.setPropNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "sportsbook_id":	prop_item_line.setSportsbookId( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "d":				prop_item_line.parse( attribute.getValue() );	break;
			}
		}
		
		Prop_Item prop_item = schedule.getPropItems().get( prop_item_line.getNumber() );
		
		prop_item_line.setPropItem( prop_item );
		schedule.getLines().addPropItemLine( prop_item_line );
	}
	
	/**
	 * Builds a line for a whole event with over and under money and links it by its number to an
	 * event in the schedule-wide event map.
	 */
	void parseEventLine( Element element, Schedule schedule )
	{
		Event_Line event_line = new Event_Line();
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "under_money":		event_line.setUnderMoney( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "over_money":		event_line.setOverMoney( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "display":			event_line.setDisplay( attribute.getValue() );		break;
			case "time_stamp":		event_line.setTimeStamp( ValueParser.parseTime( attribute.getValue() ) );	break;
			case "is_closer":		event_line.setCloser( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_opener":		event_line.setOpener( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_latest":		event_line.setLatest( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_last_number":	event_line.setLastNumber( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );	break;
			case "points":			event_line.setPoints( ValueParser.parseDecimal( attribute.getValue() ) );		break;
			case "line_type":		event_line.setLineType( Line_Type.valueOf( attribute.getValue().toUpperCase() ) );	break;
			case "number":			event_line.setNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "sportsbook_id":	event_line.setSportsbookId( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "nonscreen":		event_line.setNonscreen( ValueParser.parseBoolean( attribute.getValue() ) );	break;
			case "d":				event_line.parseFields( attribute.getValue() );					break;
			}
		}
		
		Event event = schedule.getEvents().get( event_line.getNumber() );
		
		event_line.setEvent( event );
		schedule.getLines().addEventLine( event_line );
	}
	
	/**
	 * Reached only through D_19; links the line by its number to a prop in the schedule's prop
	 * map.
	 */
	void parsePropEventLine( Element element, Schedule schedule )
	{
		Prop_Event_Line prop_event_line = new Prop_Event_Line();
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "under_money":		prop_event_line.setUnderMoney( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "over_money":		prop_event_line.setOverMoney( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "display":			prop_event_line.setDisplay( attribute.getValue() );		break;
			case "time_stamp":		prop_event_line.setTimeStamp( ValueParser.parseTime( attribute.getValue() ) );	break;
			case "is_closer":		prop_event_line.setCloser( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_opener":		prop_event_line.setOpener( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_latest":		prop_event_line.setLatest( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );		break;
			case "is_last_number":	prop_event_line.setLastNumber( attribute.getValue().compareToIgnoreCase( "true" ) == 0 );	break;
			case "points":			prop_event_line.setPoints( ValueParser.parseDecimal( attribute.getValue() ) );		break;
			case "line_type":		prop_event_line.setLineType( Line_Type.valueOf( attribute.getValue().toUpperCase() ) );	break;
			case "number":			prop_event_line.setNumber( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "sportsbook_id":	prop_event_line.setSportsbookId( ValueParser.parseInt( attribute.getValue() ) );		break;
			case "nonscreen":		prop_event_line.setNonscreen( ValueParser.parseBoolean( attribute.getValue() ) );	break;
			case "d":				prop_event_line.parseFields( attribute.getValue() );					break;
			}
		}
		
		Prop prop = schedule.getProps().get( prop_event_line.getNumber() );
		
		prop_event_line.setProp( prop );
		
		schedule.getLines().addPropEventLine( prop_event_line );
	}
	
	/**
	 * Builds a score and marks it final when the timer is Win, Tie or Post or the status is Final
	 * or Win, in any letter case; the flag is only ever set to true here. The score is stored
	 * under its number.
	 */
	void parseEventScore( Element element, Schedule schedule )
	{
		Event_Score event_score = new Event_Score();
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "number":			event_score.setNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "period":			event_score.setPeriod( ValueParser.parseInt( attribute.getValue() ) );	break;
			// Example: timer "post" sets final, while a timer of "Half" leaves the flag alone, so
			// a status of "FINAL" read before or after still sets it.
			case "timer":			String timer = attribute.getValue();
									event_score.setTimer( timer );
									if ( timer.equalsIgnoreCase( "Win" ) || 
										 timer.equalsIgnoreCase( "Tie" ) ||
										 timer.equalsIgnoreCase( "Post" ) )
										event_score.setFinalScore( true );
									break;
			case "status":			String status = attribute.getValue();	
									event_score.setStatus( status );
									if ( status.equalsIgnoreCase( "Final" ) ||
										 status.equalsIgnoreCase( "Win" ) )
										event_score.setFinalScore( true );
									break;
			case "time_stamp":		event_score.setTimeStamp( ValueParser.parseTime( attribute.getValue() ) );	break;
			// The packed value may fill timer and status itself, so the same final test runs on
			// the resulting fields; the timer and status locals declared in earlier cases are
			// reused, which Java allows within one switch block.
			case "d":				event_score.parseFields( attribute.getValue() );
									timer = event_score.getTimer();
									status = event_score.getStatus();
									if ( timer.equalsIgnoreCase( "Win" ) || 
										 timer.equalsIgnoreCase( "Tie" ) ||
										 timer.equalsIgnoreCase( "Post" ) ||
										 status.equalsIgnoreCase( "Final" ) ||
										 status.equalsIgnoreCase( "Win" ) )
										event_score.setFinalScore( true );
									break;
			}
		}
		
		schedule.getEventScores().put( event_score.getNumber(), event_score );
	}

	/**
	 * Builds a team's score from named attributes or the packed value.
	 */
	void parseEventTeamScore( Element element, Schedule schedule )
	{
		Event_Team_Score event_team_score = new Event_Team_Score();
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "number":			event_team_score.setNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "score":			event_team_score.setScore( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "pk_score":		event_team_score.setPkScore( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "supplemental":	event_team_score.setSupplemental( attribute.getValue() );			break;
			case "possession":		event_team_score.setPossession( ValueParser.parseBoolean( attribute.getValue() ) );			break;
			case "period_score":	event_team_score.setPeriodScore( ValueParser.parseInt( attribute.getValue() ) );			break;
			case "event_number":	event_team_score.setEventNumber( ValueParser.parseInt( attribute.getValue() ) );			break;
			case "time_stamp":		event_team_score.setTimeStamp( ValueParser.parseTime( attribute.getValue() ) );	break;
			case "d":				event_team_score.parseFields( attribute.getValue() );		break;
			}
		}
		
		// Keyed by its own number; event_number is stored but not part of the key.
		schedule.getEventTeamScores().put( event_team_score.getNumber(), event_team_score );
	}
	
	/**
	 * Builds one detail of an event; its time stamp is the millisecond value from ValueParser
	 * shifted by ValueParser.getTimeOffset().
	 */
	void parseEventDetails( Element element, Schedule schedule )
	{
		Event_Details event_details = new Event_Details();
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "event_number":	event_details.setEventNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "type":		event_details.setType( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "time_stamp":	event_details.setTimeStamp( ValueParser.parseTimestampMillis( attribute.getValue() ) + ValueParser.getTimeOffset() );	break;
			case "send_text":	event_details.setSendText( ValueParser.parseBoolean( attribute.getValue() ) );	break;
			case "text":		event_details.setText( attribute.getValue() );	break;
			case "d":		event_details.parseFields( attribute.getValue() );	break;
			}
		}
		
		// Key is event number times 100 plus type, so event 1234 with type 7 gives 123407. It is
		// unique only while type stays within 0 to 99: event 12 type 100 gives 1300, the same as
		// event 13 type 0. Event numbers above 21474836 overflow the int key.
		schedule.getEventDetails().
			put( event_details.getEventNumber() * 100 + event_details.getType(), event_details );
	}
	
	/**
	 * Builds one stat of an event; its time stamp is shifted by ValueParser.getTimeOffset() like
	 * details, and the url attribute is stored as given.
	 */
	void parseEventStat( Element element, Schedule schedule )
	{
		Event_Stat event_stat = new Event_Stat();
		
		NamedNodeMap attributes = element.getAttributes();
		
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attribute = (Attr) attributes.item(i);
			switch ( attribute.getName() )
			{
			case "event_number":	event_stat.setEventNumber( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "type":		event_stat.setType( ValueParser.parseInt( attribute.getValue() ) );	break;
			case "url":			event_stat.setUrl( attribute.getValue() );	break;
			case "time_stamp":	event_stat.setTimeStamp( ValueParser.parseTimestampMillis( attribute.getValue() ) + ValueParser.getTimeOffset() );	break;
			case "d":			event_stat.parseFields( attribute.getValue() );	break;
			}
		}
		
		// Same keying as details: event 55 with type 3 gives 5503.
		schedule.getEventStats().put( event_stat.getEventNumber() * 100 + event_stat.getType(), event_stat );
	}

	/**
	 * @return the schedule
	 */
	public Schedule getSchedule() {
		// Returns the static schedule shared by all scanners; it is null until some Schedule or
		// D_0 root has been parsed, and a later such parse by any scanner replaces it.
		return schedule;
	}
}
