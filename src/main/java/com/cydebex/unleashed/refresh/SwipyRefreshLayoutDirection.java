package com.cydebex.unleashed.refresh;

public enum SwipyRefreshLayoutDirection {

	/**
	 * Canaling swipe to refresh only from the top
	 */
	TOP(0),
	/**
	 * Canaling swipe to refresh only from the bottom
	 */
	BOTTOM(1),
	/**
	 * Canaling swipe to refresh from both directions
	 */
	BOTH(2);

	private int mValue;

	private SwipyRefreshLayoutDirection(int value) {
		mValue = value;
	}

	/**
	 * Matches on mValue. An unknown value such as 7 returns BOTH instead of null or an exception.
	 */
	public static SwipyRefreshLayoutDirection getFromInt(int value) {
		for (SwipyRefreshLayoutDirection dir : SwipyRefreshLayoutDirection.values()) {
			if (dir.mValue == value) {
				return dir;
			}
		}
		return BOTH;
	}
}
