package com.valrofen.data;

public class BetSelection {

	private int sortOrder = 0;
	private int amount = 0;
	private String title = null;
	private String subtitle = null;
	private String note = null;
	/**
	 * This stays null until setSelected is called, and isSelected reports false in the meantime.
	 */
	private Boolean selected = null;
	private int priority = 0;
	/**
	 * A new selection starts enabled until setEnabled changes it.
	 */
	private boolean enabled = true;
	private Event_Team team = null;

	/**
	 * @return the amount
	 */
	public int getAmount() {
		return this.amount;
	}

	/**
	 * @param val the amount to set
	 */
	public void setAmount(final int val) {
		this.amount = val;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return this.note;
	}

	/**
	 * @param val the note to set
	 */
	public void setNote(final String val) {
		this.note = val;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return this.selected == null ? false : this.selected.booleanValue();
	}

	/**
	 * @param val the selected to set
	 */
	public void setSelected(final boolean val) {
		this.selected = val;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * @param val the enabled to set
	 */
	public void setEnabled(final boolean val) {
		this.enabled = val;
	}

	/**
	 * @param val the team to set
	 */
	public void setTeam(final Event_Team val) {
		this.team = val;
	}
}
