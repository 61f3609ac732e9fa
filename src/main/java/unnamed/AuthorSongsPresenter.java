package unnamed;

import java.util.List;

/**
 * Observes an author's songs by name. The subscription is held for the presenter's lifetime.
 */
public final class AuthorSongsPresenter extends BasePresenter3 implements TitleProvider {
    private final ObservableChain<n8<List<Song>, String>> authorSongs;
    private final Flaggable subscription;

    private String title;

    @Override
    public void destroy() {
        super.destroy();

        // The subscription is released after the base teardown, so no results arrive after
        // destroy.
        subscription.reset();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public AuthorSongsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, String authorName) {
        super(gsContext, appPreferences, analytics);

        authorSongs = dbInteractor.observeAuthorSongsByName(authorName);
        // Subscribing here starts observation at construction, before any view is attached.
        subscription = authorSongs.subscribe(AuthorSongsLoadedHandler.INSTANCE, AuthorSongsErrorHandler.INSTANCE);
    }

    @Override
    public ObservableChain<n8<List<Song>, String>> getAuthorSongs() {
        return authorSongs;
    }

    @Override
    public ViewState getViewState() {
        return TitleProvider.DefaultImpls.getViewState(this);
    }

    @Override
    public void setViewState(ViewState viewState) {
        TitleProvider.DefaultImpls.setViewState(this, viewState);
    }
}
