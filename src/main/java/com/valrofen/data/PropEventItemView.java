package com.valrofen.data;

/**
 * A prop wrapper object to facilitate the presentation of a Prop_Event_Item_Line
 *
 **/
class PropEventItemView {

	String title; // a short title that represents the prop
	String detail; // detail of this prop item
	String comment; // a short comment
	String status;
	final Prop_Event_Item_Line itemLine; // the line associated with the item

	/**
	 * @param val the Prop_Event_Item_Line for a particular view
	 */
	PropEventItemView(final Prop_Event_Item_Line val) {

		this.itemLine = val;
		// The title starts as an empty string, while detail, comment and status start as null.
		this.title = "";
	}

	/**
	 * @param val the copy of the line that from's line was cloned into
	 */
	PropEventItemView(final Prop_Event_Item_Line val, final PropEventItemView from) {

		this(val);
		this.title = from.title;
		this.detail = from.detail;
		this.comment = from.comment;
		this.status = from.status;
	}
}
