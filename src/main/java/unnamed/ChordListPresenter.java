/*
 * Builds a SongCommentsPresenter for a song, wrapping a new InfoPresenter made from the same
 * dependencies, and adds it as a delegate of the parent composite presenter. The field keeps the
 * latest one created. Removal always detaches a presenter from the parent but destroys it only on
 * request. destroy releases the one held in the field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the info and comments presenter of a song and registers it with the parent; removing it unregisters
 * it and, when the screen goes for good, destroys it.
 */
public final class ChordListPresenter implements ScreenLifecycle {
    private final GsContext gsContext;
    private final CompositePresenter parentPresenter;
    private final MainRouter mainRouter;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    /**
     * Only the latest created presenter is held. Making another replaces the reference, and
     * removeSongCommentsPresenter clears it.
     */
    private SongCommentsPresenter presenter;

    public ChordListPresenter(GsContext gsContext, CompositePresenter parentPresenter, MainRouter mainRouter,
        AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(parentPresenter, "parentPresenter");
        Intrinsics.checkNotNullParameter(mainRouter, "mainRouter");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        this.gsContext = gsContext;
        this.parentPresenter = parentPresenter;
        this.mainRouter = mainRouter;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
    }

    public final SongCommentsPresenter createSongCommentsPresenter(SongRecord sa) {
        Intrinsics.checkNotNullParameter(sa, "sa");
        SongCommentsPresenter result = new SongCommentsPresenter(gsContext, appPreferences, analytics, dbInteractor,
            new InfoPresenter(gsContext, appPreferences, analytics, dbInteractor, sa), mainRouter);
        // It is added to the parent before being returned, so the parent already forwards to it
        // when the caller first uses it.
        parentPresenter.addDelegate(result);
        this.presenter = result;
        return result;
    }

    public final void removeSongCommentsPresenter(SongCommentsPresenter presenter, boolean destroy) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // The presenter is detached from the parent even when destroy is false. In that case it
        // stays alive, and the caller keeps it.
        parentPresenter.removeDelegate(presenter);
        if (destroy) {
            presenter.destroy();
            // The field is cleared only if it refers to this presenter, so removing an older one
            // leaves the current one held.
            if (this.presenter == presenter) {
                this.presenter = null;
            }
        }
    }

    @Override
    public void destroy() {
        // Only the held presenter is destroyed here. It is not removed from the parent.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
