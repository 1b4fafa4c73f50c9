/*
 * Keeps a fixed table of in-game leagues and finds one by numeric id through a sorted map. The map
 * is filled from the table on the first lookup.
 */
package com.valrofen.data;

import java.util.TreeMap;

/**
 * An in-game league with its id, display name and code
 */
public class LeagueType {

    /**
     * Entries are not in id order, e.g. 884 comes between 3 and 4; fromId keys by id, so this
     * order does not affect lookups.
     */
    public static final LeagueType[] VALUES = {

        new LeagueType(0, "In-Game", "LB"),
        new LeagueType(1, "NFL In-Game", "NFLLB"),
        new LeagueType(2, "CFB In-Game", "CFBLB"),
        new LeagueType(18, "CFL In-Game", "CFLLB"),
        new LeagueType(3, "NBA In-Game", "NBALB"),
        new LeagueType(884, "NBA Summer League In-Game", "NBASLLB"),
        new LeagueType(4, "CBK In-Game", "CBKLB"),
        new LeagueType(8, "WNBA In-Game", "WNBALB"),
        new LeagueType(5, "MLB In-Game", "MLBLB"),
        new LeagueType(7, "NHL In-Game", "NHLLB"),
        new LeagueType(9, "Soccer In-Game", "SL")
    };

    /**
     * Raw map keyed by boxed Integer ids; it stays empty until the first fromId call.
     */
    private static final TreeMap BY_ID = new TreeMap();

    private int leagueId = 0;
    private String leagueName = null;
    private String leagueCode = null;

    public LeagueType(int id, String name, String code) {
        this.leagueId = id;
        this.leagueName = name;
        this.leagueCode = code;
    }

    @Override
    public String toString() {
        return this.leagueName;
    }

    /**
     * Find a instance of the objet with a specific id
     *
     * @param qualified_id id
     */
    public static LeagueType fromId(final int qualified_id) {

        // An empty map means the table has not been loaded; if VALUES repeated an id, only the
        // last such entry would be kept.
        if (BY_ID.isEmpty()) {

            for (LeagueType item : LeagueType.VALUES) {

                BY_ID.put(item.leagueId, item);
            }
        }
        // An id not in VALUES gives null, e.g. fromId(6).
        return (LeagueType) BY_ID.get(qualified_id);
    }

    /**
     * @return the leagueId
     */
    public int getLeagueId() {
        return this.leagueId;
    }

    /**
     * @return the leagueName
     */
    public String getLeagueName() {
        return this.leagueName;
    }
}
