/*
 * Builds one SongSettingsPresenter, wrapping a SedPresenter for a song record, caches it and
 * attaches it to the parent presenter as a delegate. getSongSettingsPresenter reuses the cache.
 * releaseSongSettingsPresenter detaches a presenter and, when destroy is true, destroys the cached
 * one and clears the cache, so the next call builds a fresh one. onDestroy destroys the cached
 * presenter but leaves the field set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DetailRouterFactory implements ScreenLifecycleHooks {
    private final GsContext gsContext;
    private final CompositePresenter parentPresenter;
    private final MainRouter mainRouter;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    private SongSettingsPresenter songSettingsPresenter;

    public DetailRouterFactory(GsContext gsContext, CompositePresenter parentPresenter, MainRouter mainRouter,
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

    /**
     * On a cache hit the record argument is ignored; the cached presenter keeps the record it was
     * built with. Every call adds the presenter to the parent again, new or cached.
     */
    public final SongSettingsPresenter getSongSettingsPresenter(SongRecord sa) {
        Intrinsics.checkNotNullParameter(sa, "sa");
        SongSettingsPresenter result = this.songSettingsPresenter;
        if (result == null) {
            SedPresenter sedPresenter = new SedPresenter(this.gsContext, this.appPreferences, this.analytics,
                this.dbInteractor, sa);
            SongSettingsPresenter songSettingsPresenter = new SongSettingsPresenter(this.gsContext, this.appPreferences,
                this.analytics, this.dbInteractor, this.mainRouter, sedPresenter);
            this.parentPresenter.addDelegate(songSettingsPresenter);
            this.songSettingsPresenter = songSettingsPresenter;
            return songSettingsPresenter;
        }

        this.parentPresenter.addDelegate(result);
        return result;
    }

    public void onDestroy() {
        CompositePresenter presenter = this.songSettingsPresenter;
        if (presenter != null) {
            presenter.destroy();
        }

    }

    /**
     * Removes the passed presenter but destroys the cached one; they are the same object only when
     * the caller passes what getSongSettingsPresenter returned.
     */
    public final void releaseSongSettingsPresenter(SongSettingsPresenter presenter, boolean destroy) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.parentPresenter.removeDelegate(presenter);
        if (destroy) {
            CompositePresenter current = this.songSettingsPresenter;
            if (current != null) {
                current.destroy();
            }

            this.songSettingsPresenter = null;
        }

    }
}
