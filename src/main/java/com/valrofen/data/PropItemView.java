package com.valrofen.data;

/**
 * A prop wrapper object to facilitate the presentation of a Prop_Item_Line
 *
 **/
class PropItemView {

	String title; // a short title that represents the prop
	final Prop_Item_Line itemLine; // the line associated with the item

	PropItemView(final Prop_Item_Line val) {

		// The title stays null until code in the package assigns it.
		this.itemLine = val;
	}
}
