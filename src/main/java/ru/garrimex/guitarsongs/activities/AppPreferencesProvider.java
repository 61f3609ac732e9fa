/*
 * Stateless lazy-value source that returns the application singleton's preferences; BaseActivity
 * hands INSTANCE to a lazy holder, so the lookup happens on first use.
 */
package ru.garrimex.guitarsongs.activities;

import ru.garrimex.guitarsongs.GsApplication;

import unnamed.Lambda;
import unnamed.AppPreferences2;
import unnamed.ValueSource;

final class AppPreferencesProvider extends Lambda implements ValueSource<AppPreferences2> {
   public static final AppPreferencesProvider INSTANCE = new AppPreferencesProvider();

   AppPreferencesProvider() {
      super(0);
   }

   public final AppPreferences2 getValue() {
      return GsApplication.Companion.getInstance().getAppPreferences();
   }
}
