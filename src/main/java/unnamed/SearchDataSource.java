/*
 * Serves the search screen's song list for one fixed search text, which also serves as the title.
 * The scroll position lives only in this object, between saveScrollPos and getScrollPos.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;

/**
 * Song list source of the search screen: the songs and authors LibraryRepository.search finds for
 * the text, titled with the text itself.
 */
public final class SearchDataSource extends BasePresenter3 implements ListInteractor {
    private final LibraryRepository dbInteractor;
    private final String searchText;
    /**
     * Null until saveScrollPos is first called, so getScrollPos returns null before that.
     */
    private VersionTag state;

    public SearchDataSource(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, String searchText) {
        super(gsContext, appPreferences, analytics);
        wb.e(dbInteractor, "dbInteractor");
        wb.e(searchText, "searchText");
        this.dbInteractor = dbInteractor;
        this.searchText = searchText;
    }

    @Override
    public ObservableChain<Pair<List<SongRecord>, String>> getSongsFlow() {
        // Every list the repository emits is paired with the same searchText, so the consumer
        // receives the query along with its results.
        return SequenceExtensionsKt.map(this.dbInteractor.search(this.searchText), (List<SongRecord> found) -> new Pair<>(found, this.searchText));
    }

    @Override
    public String getTitle() {
        return this.searchText;
    }

    @Override
    public VersionTag getScrollPos() {
        return this.state;
    }

    @Override
    public void saveScrollPos(VersionTag state) {
        this.state = state;
    }
}
