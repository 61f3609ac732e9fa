/*
 * Supplies the analytics class with its context, an on-screen message display and the logger its
 * local records go to.
 */
package ru.garrimex.common.analytics;

import android.content.Context;

import ru.garrimex.common.logger.IALogger;

public interface IAnalyticsObserver {
	public Context getContext();
	public void showText(String message);
	public IALogger getLogger();
}
