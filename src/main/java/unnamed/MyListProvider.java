/*
 * Supplies the author list for the user's own songs by fixing two arguments of the
 * AuthorScrollController base: the My songs setting read from gsContext's settings, and the list
 * type AuthorsListType.My. The other four arguments are passed through unchanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * The authors of the user's own songs, for the My tab of the authors lists.
 */
public final class MyListProvider extends AuthorScrollController {
    public MyListProvider(@NotNull GsContext gsContext, @NotNull AppPreferences2 appPreferences, @NotNull Analytics analytics, @NotNull LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getMySongs(), LibraryRepository.AuthorsListType.My);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
    }
}
