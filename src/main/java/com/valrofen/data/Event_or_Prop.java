/*
 * Wraps an Event or a Prop so that either can be a value in one map, as in Group's
 * events_or_props; each constructor leaves the other null.
 */
package com.valrofen.data;

public class Event_or_Prop extends Node {

  private Event event = null;
  private Prop  prop = null;

  public Event_or_Prop(Event event) {
    super();
    setEvent(event);
  }
  
  public Event_or_Prop(Prop prop) {
    super();
    setProp(prop);
  }

  public Event getEvent() {
    return event;
  }

  public void setEvent(Event event) {
    this.event = event;
  }

  public Prop getProp() {
    return prop;
  }

  public void setProp(Prop prop) {
    this.prop = prop;
  }
}
