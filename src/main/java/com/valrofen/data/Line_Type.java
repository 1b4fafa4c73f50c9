/*
 * Game periods a line can cover, each with a display label from toString.
 */
package com.valrofen.data;

public enum Line_Type {
	GAME,
	FIRST_HALF,
	SECOND_HALF,
	TEAM_TOTAL,
	ALT_RL,
        FIRST_QUARTER,
        SECOND_QUARTER,
        THIRD_QUARTER,
        FOURTH_QUARTER;

	/**
	 * name(), not this label, goes into the XML; Line.parseFields reads the ordinal, so reordering
	 * constants changes how records parse.
	 */
	@Override
	public String toString() {
		switch (this) {
		case GAME: return "Game";
		case FIRST_HALF: return "1st Half";
		case SECOND_HALF: return "2nd Half";
		case TEAM_TOTAL: return "Team-total";
		case ALT_RL: return "Alt RL";
                case FIRST_QUARTER: return "1st Quarter";
                case SECOND_QUARTER: return "2nd Quarter";
                case THIRD_QUARTER: return "3rd Quarter";
                case FOURTH_QUARTER: return "4th Quarter";
		default: return "";
		}
	}
}
