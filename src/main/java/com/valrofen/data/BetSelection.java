package com.valrofen.data;

public class BetSelection {

	private int sortOrder = 0;
	private int coversId = 0;
	private String title = null;
	private String subtitle = null;
	private String name = null;
	/**
	 * This stays null until setLeftHanded is called, and isLeftHanded reports false in the meantime.
	 */
	private Boolean leftHanded = null;
	private int priority = 0;
	/**
	 * A new selection starts scheduled until setScheduled changes it.
	 */
	private boolean scheduled = true;
	private Event_Team team = null;

	/**
	 * @return the coversId
	 */
	public int getCoversId() {
		return this.coversId;
	}

	/**
	 * @param val the coversId to set
	 */
	public void setCoversId(final int val) {
		this.coversId = val;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param val the name to set
	 */
	public void setName(final String val) {
		this.name = val;
	}

	/**
	 * @return the leftHanded
	 */
	public boolean isLeftHanded() {
		return this.leftHanded == null ? false : this.leftHanded.booleanValue();
	}

	/**
	 * @param val the leftHanded to set
	 */
	public void setLeftHanded(final boolean val) {
		this.leftHanded = val;
	}

	/**
	 * @return the scheduled
	 */
	public boolean isScheduled() {
		return this.scheduled;
	}

	/**
	 * @param val the scheduled to set
	 */
	public void setScheduled(final boolean val) {
		this.scheduled = val;
	}

	/**
	 * @param val the team to set
	 */
	public void setTeam(final Event_Team val) {
		this.team = val;
	}
}
