/*
 * Holds one header line of a group, read from a "~" separated record, with its group and group
 * display order supplied from outside through setGroup and setGroupDisplayOrder.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;

public class Group_Header extends Node {

  private int               id;
  private int               group_display_order;
  private int               display_order;
  private String            text;
  private boolean           main;

  private Group             group;

  @Override
  public void parseFields(String line) {
    // field 0 is not read
    int i=1;
    // Fields 1 to 3 become display order, text and main flag. id and group_display_order are not
    // read from the record, and a record with fewer than four fields throws
    // ArrayIndexOutOfBoundsException.
    String[] f = line.split("~", -1);
    this.display_order = ValueParser.parseInt( f[i++]);
    this.text = emptyToNull(f[i++]);
    this.main = parseFlag(f[i++]);
  }

  public int getDisplayOrder() {
    return display_order;
  }

  public void setDisplayOrder(int display_order) {
    this.display_order = display_order;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setGroup(Group group) {
    this.group = group;
  }

  public int getGroupDisplayOrder() {
    return group_display_order;
  }

  public void setGroupDisplayOrder(int group_display_order) {
    this.group_display_order = group_display_order;
  }

  public boolean isMain() {
    return main;
  }

  public void setMain(boolean main) {
    this.main = main;
  }

}
