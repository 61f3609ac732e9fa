package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The presenter of one song's list screen; its parts are added as delegates.
 */
public final class ChordListItemPresenter extends CompositePresenter {
    private final SongRecord sa;

    public ChordListItemPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SongRecord sa) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(sa, "sa");
        this.sa = sa;
    }

    public final SongRecord getSa() {
        return sa;
    }
}
