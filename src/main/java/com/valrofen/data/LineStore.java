package com.valrofen.data;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A data store for lines that provides multi-way indexing to support complex navigation of
 * collections. A line is associated with several different keys.
 * The keys are comprised of several attributes as flags. The store is partitioned into sub-maps
 * that are indexed by the key value.
 */
public class LineStore {

	/**
	 * the sorted list of the line id's per sportsbook - [Sportsbook Id, line key]
	 */
	private final TreeMap primaryLines = new TreeMap();

	/**
	 * a sub-index of primary lines by game
	 */
	private final TreeMap linesByGame = new TreeMap();

	/**
	 * lines by key, one map per index
	 */
	private final TreeMap[] linesByType = new TreeMap[4];

	/**
	 * the weight placed on the prop flag
	 */
	private final long propWeight;

	/**
	 * the weight placed on the total flag
	 */
	private final long totalWeight;

	/**
	 * the weight placed on the ML flag
	 */
	private final long mlWeight;

	/**
	 * the weight placed on the team total flag
	 */
	private final long teamTotalWeight;

	/**
	 * the weight placed on the Type value
	 */
	private final long typeWeight;

	/**
	 * the weight placed on the line number
	 */
	private final long lineWeight;

	/**
	 * the weight placed on the Sportsbook Id
	 */
	private final long sportsbookWeight;

	/**
	 * Constructor initializes the ordering key with defaults
	 */
	public LineStore() {

		long propMax = 2L;
		long totalMax = 2L;
		long mlMax = 2L;
		long teamTotalMax = 2L;
		long typeMax = Line_Type.values().length;
		// Game numbers must stay below lineMax; a larger one spills into the sportsbook field, and
		// removeGroupEntries then derives the wrong sportsbook id.
		long lineMax = 10000000L;

		// initialization order matters
		propWeight = 1L;
		totalWeight = propWeight * propMax;
		mlWeight = totalWeight * totalMax;
		teamTotalWeight = mlWeight * mlMax;
		typeWeight = teamTotalWeight * teamTotalMax;
		lineWeight = typeWeight * typeMax;
		// Each weight is the product of every range below it, so the fields never overlap. The
		// flags get 1, 2, 4 and 8, the type gets 16 per ordinal, the game 16 × typeMax per number,
		// and the sportsbook 16 × typeMax × 10,000,000 per id.
		sportsbookWeight = lineWeight * lineMax;

		// setup empty space
		linesByType[0] = new TreeMap();
		linesByType[1] = new TreeMap();
		linesByType[2] = new TreeMap();
		linesByType[3] = new TreeMap();
	}

	/**
	 * Helper to completely clean the line storage
	 */
	public void clear() {
		// The per-sportsbook and per-game sets are recreated on demand, so the store is usable again
		// right after clearing.
		this.primaryLines.clear();
		this.linesByGame.clear();
		this.linesByType[0].clear();
		this.linesByType[1].clear();
		this.linesByType[2].clear();
		this.linesByType[3].clear();
	}

	/**
	 * Add an event line and price the item
	 */
	public void addEventLine(Event_Line l) {
		// Indexing happens before formatting, so the line is already stored when formatOdds runs.
		this.indexLine(false, true, false, false, l);
		l.formatOdds();
	}

	/**
	 * Add an event team line assuming a type_team single
	 */
	public void addEventTeamLine(Event_Team_Line l) {
		this.indexLine(false, false, l.isML(), l.isTeamTotal(), l);
		Event_Team_Line other = (Event_Team_Line) this.otherSide(l, l.getEventNumber(), false, l.isML(), l.isTeamTotal());
		if (other != null) {
			l.other_side = other;
			other.other_side = l;
		}
		// With a paired side both sides are formatted. Without one, only a line numbered exactly
		// two past its event is formatted.
		if (l.other_side != null) {
			l.formatDisplay();
			l.other_side.formatDisplay();
		} else if (l.getNumber() == l.getEventNumber() + 2) {
			// a line numbered two past its event is formatted without a paired side
			l.formatDisplay();
		}
	}

	/**
	 * Add a team line that is a single just add it
	 */
	public void addTeamLine(Event_Team_Line l) {
		this.indexLine(false, false, l.isML(), l.isTeamTotal(), l);
	}

	/**
	 * Add a prop event line and price the item
	 */
	public void addPropEventLine(Prop_Event_Line l) {
		this.indexLine(true, true, false, false, l);
		l.updateOddsDisplay();
	}

	/**
	 * Add a prop event team line and price the item a prop can be a single or really be a team but
	 * it is handled differently
	 */
	public void addPropEventItemLine(Prop_Event_Item_Line l) {
		this.indexLine(true, false, l.isMoneyline(), l.isTeamTotal(), l);
		Prop_Event_Item_Line other = (Prop_Event_Item_Line) this.otherSide(l, l.getEventNumber(), true, l.isMoneyline(), l.isTeamTotal());
		if (other != null) {
			l.other_side = other;
			other.other_side = l;
		}
		// Odds are refreshed only for a paired line; an unpaired one is stored without an update.
		if (l.other_side != null) {
			l.updateOddsDisplay();
			l.other_side.updateOddsDisplay();
		}
	}

	/**
	 * The stored line of the other side of a two-sided event: number N pairs with N+1, where N is
	 * the event number. Same sportsbook, line type and flags, from the first index the line is in.
	 * Null when the line is no side of a pair or its other side is not stored yet.
	 */
	private Line otherSide(final Line l, final int eventNumber, final boolean isProp, final boolean isML,
			final boolean isTeamTotal) {
		final int side = l.getNumber() - eventNumber;
		if (side != 0 && side != 1) {
			return null;
		}
		final int j = l.isLatest() ? 0 : l.isLastNumber() ? 1 : l.isOpener() ? 2 : 3;
		return (Line) this.linesByType[j].get(this.makeKey(l.getSportsbookId(), eventNumber + 1 - side,
				l.getLineType(), false, isML, isTeamTotal, isProp));
	}

	/**
	 * Add a prop item line by itself
	 */
	public void addPropItemLine(Prop_Item_Line l) {
		// The team-total flag is always false for prop item lines.
		this.indexLine(false, false, l.isML(), false, l);
		l.updateDisplay();
	}

	/**
	 * Helper to access a specific sportsbook
	 *
	 * @param sportsbookId
	 * @return
	 */
	private synchronized TreeSet[] setsForSportsbook(final int sportsbookId) {
		// Keys are Integer; a TreeMap lookup must pass an int so it compares like types.
		TreeSet[] item = (TreeSet[]) this.primaryLines.get(sportsbookId);
		if (item == null) {
			item = new TreeSet[4];
			item[0] = new TreeSet();
			item[1] = new TreeSet();
			item[2] = new TreeSet();
			item[3] = new TreeSet();

			this.primaryLines.put(sportsbookId, item);
		}

		return item;
	}

	/**
	 * Helper to access a specific game
	 *
	 * @param gameNumber
	 * @return
	 */
	private synchronized TreeSet[] setsForGame(final long gameNumber) {
		TreeSet[] item = (TreeSet[]) this.linesByGame.get(gameNumber);
		if (item == null) {
			item = new TreeSet[4];
			item[0] = new TreeSet();
			item[1] = new TreeSet();
			item[2] = new TreeSet();
			item[3] = new TreeSet();

			this.linesByGame.put(gameNumber, item);
		}

		return item;
	}

	/**
	 * Helper method to put key and line into an index
	 *
	 * @param gameNumber the game the line belongs to
	 * @param j index within t
	 * @param key the unique identifier for the line
	 * @param l the line
	 * @param t the index sets of the line's sportsbook
	 */
	private void putIndexed(final long gameNumber, final int j, final Long key, final Line l,
			final TreeSet[] t) {
		// A later line with the same key replaces the stored line, while each key set keeps the
		// key once.
		this.linesByType[j].put(key, l);

		t[j].add(key);
		// This lookup is unsynchronized; setsForGame repeats it under the lock before creating any
		// sets.
		TreeSet[] i = (TreeSet[]) this.linesByGame.get(gameNumber);
		if (i == null) {
			i = this.setsForGame(gameNumber);
		}
		i[j].add(key);
	}

	/**
	 * Put the line in the indexes according to its attributes
	 *
	 * @param isProp indicate that the line had prop origins
	 * @param isTotal indicate the total of the prop is the key
	 * @param isML indicate the ml of the prop is the key
	 * @param isTeamTotal indicate if this is a team total
	 * @param item the line to store in an index
	 */
	private void indexLine(final boolean isProp, final boolean isTotal, final boolean isML,
			final boolean isTeamTotal, final Line item) {

		final int sportsbookId = item.getSportsbookId();
		// This is widened to long when passed on, so game sets are keyed by Long, matching
		// removeGame's argument.
		final int gameNumber = item.getNumber();
		final Line_Type lineType = item.getLineType();
		final Long key = Long.valueOf(
				this.makeKey(sportsbookId, gameNumber, lineType, isTotal, isML, isTeamTotal,
						isProp));

		// setup index by sportsbook
		final TreeSet[] sportsbookIndexes = this.setsForSportsbook(sportsbookId);

		// setup index by game breakdown
		if (item.isLatest()) {
			// One line can enter several indexes under the same key; index j only receives lines
			// whose matching flag is set.
			this.putIndexed(gameNumber, 0, key, item, sportsbookIndexes);
		}

		if (item.isLastNumber()) {
			this.putIndexed(gameNumber, 1, key, item, sportsbookIndexes);
		}

		if (item.isOpener()) {
			this.putIndexed(gameNumber, 2, key, item, sportsbookIndexes);

		}

		if (item.isCloser()) {
			this.putIndexed(gameNumber, 3, key, item, sportsbookIndexes);
		}
	}

	/**
	 * Locate the primary line of the sportsbook matching these attributes
	 *
	 * @param sportsbookId the sportsbook
	 * @param gameNumber the game number
	 * @param t the line type
	 * @param isTotal the total flag of the key
	 * @param isML the ML flag of the key
	 * @param isTeamTotal the team total flag of the key
	 * @param gameIsProp yes if the prop flag is the game indicator otherwise not
	 * @return the found line or null if the line was not found
	 */
	public Line getPrimaryLine(final int sportsbookId, final long gameNumber, final Line_Type t,
			final boolean isTotal, final boolean isML, final boolean isTeamTotal,
			final boolean gameIsProp) {

		final long key = this.makeKey(sportsbookId, gameNumber, t, isTotal, isML, isTeamTotal,
				gameIsProp);
		return (Line) this.linesByType[0].get(key);
	}

	/**
	 * Locate the secondary line of the sportsbook matching these attributes
	 *
	 * @param sportsbookId the sportsbook
	 * @param gameNumber the game number
	 * @param t the line type
	 * @param isTotal the total flag of the key
	 * @param isML the ML flag of the key
	 * @param isTeamTotal the team total flag of the key
	 * @param gameIsProp yes if the prop flag is the game indicator otherwise not
	 * @return the found line or null if the line was not found
	 */
	public Line getSecondaryLine(final int sportsbookId, final long gameNumber,
			final Line_Type t, final boolean isTotal, final boolean isML,
			final boolean isTeamTotal, final boolean gameIsProp) {

		final long key = this.makeKey(sportsbookId, gameNumber, t, isTotal, isML, isTeamTotal,
				gameIsProp);
		// Index 1 holds lines whose isLastNumber was true when added.
		return (Line) this.linesByType[1].get(key);
	}

	/**
	 * Locate the tertiary line of the sportsbook matching these attributes
	 *
	 * @param sportsbookId the sportsbook
	 * @param gameNumber the game number
	 * @param t the line type
	 * @param isTotal the total flag of the key
	 * @param isML the ML flag of the key
	 * @param isTeamTotal the team total flag of the key
	 * @param gameIsProp yes if the prop flag is the game indicator otherwise not
	 * @return the found line or null if the line was not found
	 */
	public Line getTertiaryLine(final int sportsbookId, final long gameNumber, final Line_Type t,
			final boolean isTotal, final boolean isML, final boolean isTeamTotal,
			final boolean gameIsProp) {

		final long key = this.makeKey(sportsbookId, gameNumber, t, isTotal, isML, isTeamTotal,
				gameIsProp);
		// Index 2 holds lines whose isOpener was true when added.
		return (Line) this.linesByType[2].get(key);
	}

	/**
	 * Helper to remove lines from a set
	 *
	 * @param from
	 * @param typeIndex
	 */
	private void removeFromType(final TreeSet[] from, final int typeIndex) {

		Iterator it = from[typeIndex].iterator();
		while (it.hasNext()) {
			Long l = (Long) it.next();
			this.linesByType[typeIndex].remove(l);
		}
	}

	/**
	 * Remove a sportsbook and its lines from the line indexes
	 *
	 * @param sportsbookId the sportsbook to remove
	 */
	public void removeSportsbook(final int sportsbookId) {
		// Boxed as Integer to match the keys setsForSportsbook stores; an unknown sportsbook does nothing.
		TreeSet[] t = (TreeSet[]) this.primaryLines.remove(Integer.valueOf(sportsbookId));
		if (t != null) {
			this.removeFromType(t, 0);
			this.removeFromType(t, 1);
			this.removeFromType(t, 2);
			this.removeFromType(t, 3);
		}
	}

	/**
	 * Helper to remove lines from a set
	 *
	 * @param from
	 * @param typeIndex
	 */
	private void removeGroupEntries(final TreeSet[] from, final int typeIndex) {

		if (from[typeIndex] != null) {
			Iterator it = from[typeIndex].iterator();
			while (it.hasNext()) {
				Long l = (Long) it.next();
				this.linesByType[typeIndex].remove(l); // remove event line from primary
				// Integer division drops the game, type and flag fields and leaves the sportsbook id,
				// e.g. 3·sportsbookWeight + 42·lineWeight + 18 gives 3.
				final int sportsbookId = (int) (l.longValue() / this.sportsbookWeight);
				final TreeSet[] tempTree = (TreeSet[]) this.primaryLines.get(sportsbookId);

				// The sportsbook may already be gone through removeSportsbook, so its sets can be missing
				// here.
				if (tempTree != null) {
					tempTree[typeIndex].remove(l);
				}
			}
		}
	}

	/**
	 * Signal a game has been removed from the listing
	 *
	 * @param gameNumber the game number
	 */
	public void removeGame(final long gameNumber) {

		// sub-ordering by game
		TreeSet[] t = (TreeSet[]) this.linesByGame.get(gameNumber);
		if (t != null) {
			this.removeGroupEntries(t, 0);
			this.removeGroupEntries(t, 1);
			this.removeGroupEntries(t, 2);
			this.removeGroupEntries(t, 3);

			// The game entry goes last, after its keys are cleared from every index.
			this.linesByGame.remove(gameNumber);
		}
	}

	/**
	 * Given the fields that make up the key a key is constructed as a long value with a fixed range
	 * based on weighted positions of the key attributes. Keys fields are ordered in descending order
	 * of their range.
	 *
	 * @param sportsbookId the sportsbook
	 * @param gameNumber the game number
	 * @param t the line type
	 * @param isTotal if true then this is a total - otherwise a spread is assumed
	 * @param isML if true the ML of the prop is the key otherwise ignore the ML
	 * @param isTeamTotal if true a team total is indicated
	 * @param gameIsProp yes if the prop flag is the game indicator otherwise not
	 * @return the long key
	 */
	public long makeKey(final int sportsbookId, final long gameNumber, final Line_Type t,
			final boolean isTotal, final boolean isML, final boolean isTeamTotal,
			final boolean gameIsProp) {

		// Worked example with typeMax written as N, for sportsbook 3, game 42, ordinal 1 and
		// isTotal only: 2 + 16 + 42·16N + 3·160,000,000N.
		return (gameIsProp ? propWeight : 0) +
				(isTotal ? totalWeight : 0) +
				(isML ? mlWeight : 0) +
				(isTeamTotal ? teamTotalWeight : 0) +
				typeWeight * t.ordinal() +
				this.lineWeight * gameNumber +
				this.sportsbookWeight * sportsbookId;
	}

	/**
	 * Return the primary lines of the store
	 *
	 * @return the tree map keyed by line id and valued by line
	 */
	public TreeMap getPrimaryLines() {
		// This returns the live index 0 map, so changes to it change the store.
		return this.linesByType[0];
	}

	/**
	 * Format every stored line in the selected odds format, reporting progress per index
	 *
	 * @param out receives the progress of each index
	 */
	public void exportLines(com.valrofen.util.ProgressTracker out) {

		// There are four stages, one per index, numbered 1 to 4.
		out.setStageCount(4);

		int k;
		Object[] lines;

		// A format without a case here formats nothing and starts no stage.
		switch (OddsFormat.alternateType) {
			case DECIMAL:
				for (int j = 0; j < 4; ++j) {
					// Values are copied to an array first and visited in key order.
					lines = this.linesByType[j].values().toArray();
					k = 0;
					out.startStage(j + 1, lines.length);

					for (Object o : lines) {
						// Only these two types are formatted; other lines are counted but left
						// untouched.
						if (o instanceof Event_Line) {
							((Event_Line) o).formatDecimal();
						} else if (o instanceof Event_Team_Line) {
							((Event_Team_Line) o).formatDecimal();
						}
						k++;
						// Progress is reported every 100 lines, and the call after the loop
						// reports the remainder, e.g. 250 lines report 100, 200 and 250.
						if (k % 100 == 0) {
							out.updateStage(j + 1, k);
						}
					}
					out.updateStage(j + 1, k);
				}
				break;

			case FRACTION:
				for (int j = 0; j < 4; ++j) {
					lines = this.linesByType[j].values().toArray();
					k = 0;
					out.startStage(j + 1, lines.length);

					for (Object o : lines) {
						if (o instanceof Event_Line) {
							((Event_Line) o).formatFraction();
						} else if (o instanceof Event_Team_Line) {
							((Event_Team_Line) o).formatFraction();
						}
						k++;
						if (k % 100 == 0) {
							out.updateStage(j + 1, k);
						}
					}
					out.updateStage(j + 1, k);
				}
				break;

			case HONG_KONG:
				for (int j = 0; j < 4; ++j) {
					lines = this.linesByType[j].values().toArray();
					k = 0;
					out.startStage(j + 1, lines.length);

					for (Object o : lines) {
						if (o instanceof Event_Line) {
							((Event_Line) o).formatHongKong();
						} else if (o instanceof Event_Team_Line) {
							((Event_Team_Line) o).formatHongKong();
						}
						k++;
						if (k % 100 == 0) {
							out.updateStage(j + 1, k);
						}
					}
					out.updateStage(j + 1, k);
				}
				break;

			case INDONESIAN:
				for (int j = 0; j < 4; ++j) {
					lines = this.linesByType[j].values().toArray();
					k = 0;
					out.startStage(j + 1, lines.length);

					for (Object o : lines) {
						if (o instanceof Event_Line) {
							((Event_Line) o).formatIndonesian();
						} else if (o instanceof Event_Team_Line) {
							((Event_Team_Line) o).formatIndonesian();
						}
						k++;
						if (k % 100 == 0) {
							out.updateStage(j + 1, k);
						}
					}
					out.updateStage(j + 1, k);
				}
				break;

			case MALAY:
				for (int j = 0; j < 4; ++j) {
					lines = this.linesByType[j].values().toArray();
					k = 0;
					out.startStage(j + 1, lines.length);

					for (Object o : lines) {
						if (o instanceof Event_Line) {
							((Event_Line) o).formatMalay();
						} else if (o instanceof Event_Team_Line) {
							((Event_Team_Line) o).formatMalay();
						}
						k++;
						if (k % 100 == 0) {
							out.updateStage(j + 1, k);
						}
					}
					out.updateStage(j + 1, k);
				}
				break;

			case PROBABILITY:
				for (int j = 0; j < 4; ++j) {
					lines = this.linesByType[j].values().toArray();
					k = 0;
					out.startStage(j + 1, lines.length);

					for (Object o : lines) {
						if (o instanceof Event_Line) {
							((Event_Line) o).formatProbability();
						} else if (o instanceof Event_Team_Line) {
							((Event_Team_Line) o).formatProbability();
						}
						k++;
						if (k % 100 == 0) {
							out.updateStage(j + 1, k);
						}
					}
					out.updateStage(j + 1, k);
				}
				break;
		}
	}
}
