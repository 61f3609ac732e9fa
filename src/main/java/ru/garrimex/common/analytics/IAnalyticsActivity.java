/*
 * Lets an activity supply the name that usage events record as their action.
 */
package ru.garrimex.common.analytics;

public interface IAnalyticsActivity {
	public String getName();
}
