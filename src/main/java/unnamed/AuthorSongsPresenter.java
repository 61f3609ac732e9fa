/*
 * Presents one author's song list. The constructor asks the repository for that author's songs by
 * name and keeps the resulting chain, which getSongsFlow hands to the view. It subscribes that
 * chain once, with the two singleton handlers. The author name also serves as the screen title.
 * destroy resets the held subscription after the base teardown.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;

public final class AuthorSongsPresenter extends BasePresenter3 implements ListInteractor {
    private final ObservableChain<Pair<List<SongRecord>, String>> authorSongs;
    private final Flaggable subscription;

    private String title;

    @Override
    public void destroy() {
        super.destroy();

        subscription.reset();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public AuthorSongsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, String authorName) {
        super(gsContext, appPreferences, analytics);
        title = authorName;

        authorSongs = dbInteractor.observeAuthorSongsByName(authorName);
        // The Flaggable is kept only so destroy can reset it, and getSongsFlow returns the same
        // chain that was subscribed here.
        subscription = authorSongs.subscribe(AuthorSongsLoadedHandler.INSTANCE, AuthorSongsErrorHandler.INSTANCE);
    }

    @Override
    public ObservableChain<Pair<List<SongRecord>, String>> getSongsFlow() {
        return authorSongs;
    }

    @Override
    public VersionTag getScrollPos() {
        return ListInteractor.super.getScrollPos();
    }

    @Override
    public void saveScrollPos(VersionTag viewState) {
        ListInteractor.super.saveScrollPos(viewState);
    }
}
