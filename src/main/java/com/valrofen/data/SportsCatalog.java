package com.valrofen.data;

import java.util.TreeMap;

/**
 * Store and associate cross-cutting sport metadata
 */
public class SportsCatalog {

    public TreeMap sportsByKey = new TreeMap();
    public TreeMap sportsByName = new TreeMap();

    /**
     * Construct an instance of the all sports sport.
     */
    public void initAllSports(final Schedule s) {

        // This is set to one past the schedule's sport count, e.g. 12 sports give 13.
        Sport.default_value = s.getSports().size() + 1;
        // Setup the first sport catalog item for all sports
        Sport all_sports = new Sport();
        all_sports.setId(0);
        all_sports.setName("All Sports");
        all_sports.setAbbr("All");
        all_sports.setSchedule(s);

        // The all-sports entry is stored under key "S0" only and is not added to sportsByName.
        this.sportsByKey.put("S" + 0, all_sports);
    }

    /**
     * Populate the sportsbook catalog for the sport
     *
     * @param sportsbook_key the unique sportsbook key
     * @return the created or found sportsbook object
     */
    public Sport getSportByKey(final String sportsbook_key) {
        // This never returns null: an unseen key gets a new blank Sport that then stays in the
        // map.
        Sport sportsbook = (Sport) this.sportsByKey.get(sportsbook_key);
        if (sportsbook == null) {
            sportsbook = new Sport();
            this.sportsByKey.put(sportsbook_key, sportsbook);
        }
        return sportsbook;
    }

    /**
     * Populate the catalog of sportsbooks in this participant schedule
     *
     * @param name the unique sportsbook name
     * @return the created or found sportsbook object
     */
    public Sport getSportByName(final String name) {

        // The two maps are independent, so a sport created by name is not in sportsByKey.
        Sport sport = (Sport) this.sportsByName.get(name);
        if (sport == null) {
            sport = new Sport();
            this.sportsByName.put(name, sport);
        }
        return sport;
    }
}
