/*
 * A proposition record parsed from one '~'-separated line, holding links to its event and group
 * and an ordered map of its items. parseFields fills only the number, open number, event number
 * and description. The started and final flags, the links and the item map are filled from outside
 * through the setters and getPropItems.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;
import java.util.TreeMap;

public class Prop extends Node {
    private int id;
    private int number;
    private int open_number;
    private int event_number;
    private boolean prop_started;
    private boolean prop_final;

    private String description;
    private Event event;
    private Group group;

    /**
     * Keyed by Integer in ascending order; getPropItems returns this same map, so callers add and
     * remove items through it directly.
     */
    private final TreeMap<Integer, Prop_Item> prop_items = new TreeMap<>();

    public void parseFields(String dataRecord) {
        // The -1 limit keeps trailing empty fields, so a blank description at the end still yields
        // a fourth field and reads as null.
        String[] fields = dataRecord.split("~", -1);
        int fld = 0;

        number = ValueParser.parseInt(fields[fld++]);
        open_number = ValueParser.parseInt(fields[fld++]);
        event_number = ValueParser.parseInt(fields[fld++]);
        description = emptyToNull(fields[fld++]);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getOpenNumber() {
        return open_number;
    }

    public void setOpenNumber(int open_number) {
        this.open_number = open_number;
    }

    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEventNumber() {
        return event_number;
    }

    public void setEventNumber(int eventNumber) {
        this.event_number = eventNumber;
    }

    public TreeMap<Integer, Prop_Item> getPropItems() {
        return prop_items;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public boolean isPropFinal() {
        return prop_final;
    }

    public void setPropFinal(boolean prop_final) {
        this.prop_final = prop_final;
    }

    public boolean isPropStarted() {
        return prop_started;
    }

    public void setPropStarted(boolean prop_started) {
        this.prop_started = prop_started;
    }
}
