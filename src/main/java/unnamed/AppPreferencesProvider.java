/*
 * Provider singleton whose b returns the app preferences from the application instance;
 * ActivityNavigator's preferences holder is built from it.
 */
package unnamed;

import ru.garrimex.guitarsongs.GsApplication;

final class AppPreferencesProvider extends xb implements pa<AppPreferences2> {
   public static final AppPreferencesProvider INSTANCE = new AppPreferencesProvider();

   @Override
   public final AppPreferences2 b() {
      return GsApplication.Companion.getInstance().getAppPreferences();
   }

   AppPreferencesProvider() {
      super(0);
   }
}
