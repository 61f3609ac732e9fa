/*
 * Sets up the shared song list behaviour of BaseAppListPresenter over the favourites taken from
 * the context's settings, tagged as the Fav list type.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The favourite songs, for the Fav tab of the song lists.
 */
public final class FavoritesListPresenter extends BaseAppListPresenter {
    public FavoritesListPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        // gsContext is used here, before its null check below, so a null gsContext fails inside
        // this call.
        super(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getFavourites(), LibraryRepository.SongsListType.Fav);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
    }
}
