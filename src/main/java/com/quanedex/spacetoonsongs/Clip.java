package com.quanedex.spacetoonsongs;

/**
 * One sound of the board: its title, its raw sound and the icon shown on its cell.
 */
public class Clip {
	final int titleResId;
	private final int rawResId;
	final int iconResId;
	/** The title as text, filled by ClipAdapter from titleResId. */
	String title;

	public Clip(int titleResId, int rawResId, int iconResId) {
		this.titleResId = titleResId;
		this.rawResId = rawResId;
		this.iconResId = iconResId;
	}

	public int getResourceId() {
		return rawResId;
	}

	public String getTitle() {
		return title;
	}
}
