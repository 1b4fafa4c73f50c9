/*
 * Kinds of line record; the two prop line constructors here set PROP_EVENT and PROP_EVENT_ITEM.
 */
package com.valrofen.data;

public enum Line_Class {
	EVENT,
	EVENT_TEAM,
	PROP_ITEM,
	PROP_EVENT,
	PROP_EVENT_ITEM
}
