/*
 * App list presenter fixed to the My songs list. It passes the base class the settings' my-songs
 * value and the My list type. Java requires the super call first, so the null checks run only
 * after the base constructor has received the arguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MyAppsPresenter extends BaseAppListPresenter {
    public MyAppsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getMySongs(), LibraryRepository.SongsListType.My);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
    }
}
