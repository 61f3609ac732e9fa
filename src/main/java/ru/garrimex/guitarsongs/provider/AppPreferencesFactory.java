package ru.garrimex.guitarsongs.provider;

import ru.garrimex.guitarsongs.GsApplication;

import unnamed.Lambda;
import unnamed.PreferencesStore;
import unnamed.ValueSource;

/**
 * Zero-argument supplier used by the lazy preferences holder in DbContentProvider.
 */
final class AppPreferencesFactory extends Lambda implements ValueSource<PreferencesStore> {

	public static final AppPreferencesFactory instance = new AppPreferencesFactory();

	@Override
	public final PreferencesStore getValue() {
		return GsApplication.Companion.getInstance().getAppPreferences();
	}

	AppPreferencesFactory() {
		super(0);
	}
}
