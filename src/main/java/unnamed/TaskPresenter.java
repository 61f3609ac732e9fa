package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the song edit screen and its details part for one song. Both share one
 * NotationEditPresenter, whose edited values go into the saved bundle and come back from it.
 */
public final class TaskPresenter implements ScreenLifecycle {
    private final GsContext gsContext;
    private final CompositePresenter parentPresenter;
    private final MainRouter mainRouter;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    private TypedBundle bundle;
    private NotationEditPresenter interactor;
    private SongEditPresenter songEditPresenter;
    private SongDetailsPresenter songDetailsPresenter;

    public TaskPresenter(GsContext gsContext, CompositePresenter parentPresenter, MainRouter mainRouter,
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
     * The saved state of a recreated screen: the edited values are restored into the song's
     * interactor now, or when it is built.
     */
    public final void onCreate(TypedBundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        this.bundle = bundle;
        restore(this.interactor);
    }

    /**
     * The screen saves its state: the edited values go into the bundle.
     */
    public final void onBundleReceived(TypedBundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        NotationEditPresenter interactor = this.interactor;
        if (interactor != null) {
            interactor.saveState(bundle);
        }
    }

    private void restore(NotationEditPresenter interactor) {
        // Only a bundle that holds saved edits is restored; a first start keeps the song's values.
        if (interactor != null && bundle != null && bundle.getString(ExtraKey.Name, null) != null) {
            interactor.restoreState(bundle);
        }
    }

    /**
     * A rebuilt view of the song's edit screen gets the presenter that holds its edits back; a new
     * one is built only after the screen was closed (removeSongEditPresenter with destroy).
     */
    public final SongEditPresenter createSongEditPresenter(SongRecord sa) {
        Intrinsics.checkNotNullParameter(sa, "sa");
        SongEditPresenter presenter = this.songEditPresenter;
        if (presenter == null) {
            NotationEditPresenter interactor = new NotationEditPresenter(gsContext, appPreferences, analytics, dbInteractor, sa);
            restore(interactor);
            this.interactor = interactor;
            presenter = new SongEditPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter, interactor);
            this.songEditPresenter = presenter;
        }
        parentPresenter.addDelegate(presenter);
        return presenter;
    }

    /**
     * The details part of the song whose edit presenter was built last.
     */
    public final SongDetailsPresenter createSongDetailsPresenter() {
        NotationEditPresenter interactor = this.interactor;
        Intrinsics.checkNotNull(interactor);
        SongDetailsPresenter presenter = new SongDetailsPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter, interactor);
        parentPresenter.addDelegate(presenter);
        this.songDetailsPresenter = presenter;
        return presenter;
    }

    public final void removeSongEditPresenter(SongEditPresenter presenter, boolean destroy) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        parentPresenter.removeDelegate(presenter);
        if (destroy) {
            presenter.destroy();
            this.songEditPresenter = null;
            this.interactor = null;
        }
    }

    public final void removeSongDetailsPresenter(SongDetailsPresenter presenter, boolean destroy) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        parentPresenter.removeDelegate(presenter);
        if (destroy) {
            presenter.destroy();
            this.songDetailsPresenter = null;
        }
    }

    @Override
    public void destroy() {
        if (songEditPresenter != null) {
            songEditPresenter.destroy();
        }
        if (songDetailsPresenter != null) {
            songDetailsPresenter.destroy();
        }
    }
}
