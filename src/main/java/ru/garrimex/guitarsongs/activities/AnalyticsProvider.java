/*
 * Stateless lazy-value source that returns the application singleton's analytics; BaseActivity
 * hands INSTANCE to a lazy holder, so the lookup happens on first use.
 */
package ru.garrimex.guitarsongs.activities;

import ru.garrimex.guitarsongs.GsApplication;

import unnamed.Analytics;
import unnamed.Lambda;
import unnamed.ValueSource;

final class AnalyticsProvider extends Lambda implements ValueSource<Analytics> {
   public static final AnalyticsProvider INSTANCE = new AnalyticsProvider();

   AnalyticsProvider() {
      super(0);
   }

   public final Analytics getValue() {
      return GsApplication.Companion.getInstance().getAnalytics();
   }
}
