package com.valrofen.data;

/**
 * A prop wrapper object to facilitate the presentation of a Prop_Event_Line
 *
 **/
class PropEventView {

	String title; // a short title that represents the prop
	String detail; // detail of this prop item
	String comment; // a short comment
	String status;
	final Prop_Event_Line eventLine; // the line associated with the event

	/**
	 * @param val the eventLine for this view
	 */
	PropEventView(final Prop_Event_Line val) {

		// Unlike the item view, the title is left null along with the other text fields.
		this.eventLine = val;
	}

	/**
	 * @param val the copy of the line that from's line was cloned into
	 */
	PropEventView(final Prop_Event_Line val, final PropEventView from) {

		this(val);
		this.title = from.title;
		this.detail = from.detail;
		this.comment = from.comment;
		this.status = from.status;
	}
}
