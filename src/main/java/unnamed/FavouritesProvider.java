/*
 * Sets up the author list controller for the favourites: it passes the favourites from the
 * context's settings and the Fav list type to the superclass.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FavouritesProvider extends AuthorScrollController {
    public FavouritesProvider(@NotNull GsContext gsContext, @NotNull AppPreferences2 appPreferences, @NotNull Analytics analytics, @NotNull LibraryRepository dbInteractor) {
        // Java requires the super call first, so the context's settings are read before the null
        // checks below run.
        super(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getFavourites(), LibraryRepository.AuthorsListType.Fav);

        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
    }
}
