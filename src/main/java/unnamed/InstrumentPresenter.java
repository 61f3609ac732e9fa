/*
 * Presents a list of Accord items loaded from the playlist repository and routes a tapped row to
 * search. Attaching an ItemsView records the instrument from preferences, shows progress and
 * subscribes to observeGames. Each delivered list replaces the query's items and switches to
 * content or to the empty state. On a later attach, the list reloads only if the preferred
 * instrument has changed since the last load, and an AuthorsView is given the repository's title.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class InstrumentPresenter extends ListPresenter<Accord> {
    private final PlaylistRepository2 interactor;
    private final MainRouter router;
    /**
     * The instrument in effect at the last load. It is set in loadSongs and compared in attach to
     * decide whether to reload.
     */
    private Instrument instrument;
    private ItemsView itemsView;


    public InstrumentPresenter(final GsContext gsContext, final AppPreferences2 appPreferences, final Analytics analytics, final LibraryRepository dbInteractor, final PlaylistRepository2 interactor, final MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.interactor = interactor;
        this.router = router;
    }


    private final void updateList(final List<Accord> getPlaylists) {
        this.query().setItems(getPlaylists);
        // The count is read after the items are set, so an empty list shows the empty state rather
        // than blank content.
        if (this.query().getCount() > 0) {
            this.showContent();
        } else {
            this.showEmpty();
        }
    }


    private final void loadSongs() {
        // Saved before the load starts, so attach compares against the instrument this load was
        // made for.
        this.instrument = this.getAppPreferences().getInstrument();
        this.showProgress();
        final class ListHandler extends Lambda implements Function1<List<? extends Accord>, Unit> {
            ListHandler() {
                super(1);
            }

            @Override
            public Unit invoke(final Object list) {
                Intrinsics.checkNotNullParameter(list, "list");
                InstrumentPresenter.onListLoaded(InstrumentPresenter.this, (List<? extends Accord>) list);
                return Unit.INSTANCE;
            }
        }
        // The handler reaches the private updateList through the static onListLoaded bridge.
        this.interactor.observeGames().subscribeSuccess(new ListHandler());
    }


    @Override
    public void attachView(final DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // A view can be both an ItemsView and an AuthorsView, in which case both branches run.
        if (view instanceof ItemsView) {
            this.itemsView = (ItemsView) view;
            this.loadSongs();
        }

        if (view instanceof AuthorsView) {
            final AuthorsView authorsView = (AuthorsView) view;
            authorsView.showAuthor(this.interactor.getTitle());
        }
    }


    @Override
    public void showSongRow(final int position) {
        // Looks up the full Chord by the row's name and navigates with the repository title.
        // position must be a valid index into the query.
        final Accord shortLink = (Accord) this.query().getItem(position);
        final Chord chord = this.interactor.getEntryByName(shortLink.getName());
        this.router.navigateToSearch(this.interactor.getTitle(), chord);
    }


    @Override
    public void attach() {
        super.attach();
        final Instrument instrument = this.instrument;
        // Throws if attach runs before any ItemsView has been attached, because only loadSongs
        // sets instrument.
        if (instrument == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instrument");
        }

        // A reference comparison: the list reloads only when the current preferred instrument is a
        // different object from the one last loaded.
        if (instrument != this.getAppPreferences().getInstrument()) {
            this.loadSongs();
        }
    }


    @Override
    public void detachView() {
        super.detachView();
    }


    /**
     * A static bridge that lets the inner list handler call the private updateList.
     */
    public static final void onListLoaded(final InstrumentPresenter self, final List songLinks) {
        self.updateList(songLinks);
    }

}
