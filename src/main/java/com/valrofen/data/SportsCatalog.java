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
     * Populate the sport catalog for the sport
     *
     * @param sport_key the unique sport key
     * @return the created or found sport object
     */
    public Sport getSportByKey(final String sport_key) {
        // This never returns null: an unseen key gets a new blank Sport that then stays in the
        // map.
        Sport sport = (Sport) this.sportsByKey.get(sport_key);
        if (sport == null) {
            sport = new Sport();
            this.sportsByKey.put(sport_key, sport);
        }
        return sport;
    }

    /**
     * Populate the catalog of sports in this participant schedule
     *
     * @param name the unique sport name
     * @return the created or found sport object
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
