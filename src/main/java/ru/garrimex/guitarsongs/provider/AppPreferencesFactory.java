/*
 * Supplies the application-wide preferences object on demand, so DbContentProvider can build its
 * lazy appPreferences value from this one stateless shared instance.
 */
package ru.garrimex.guitarsongs.provider;

import ru.garrimex.guitarsongs.GsApplication;

import unnamed.Lambda;
import unnamed.AppPreferences2;
import unnamed.ValueSource;

final class AppPreferencesFactory extends Lambda implements ValueSource<AppPreferences2> {

	public static final AppPreferencesFactory instance = new AppPreferencesFactory();

	@Override
	public final AppPreferences2 getValue() {
		return GsApplication.Companion.getInstance().getAppPreferences();
	}

	AppPreferencesFactory() {
		super(0);
	}
}
