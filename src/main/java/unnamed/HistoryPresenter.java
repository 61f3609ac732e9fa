/*
 * Builds the history list source when constructed. It maps the repository's history stream through
 * ToResult into pairs of song list and text, and subscribes to that chain at once. Callers get the
 * mapped chain from getSongsFlow, and destroy resets the subscription.
 */
package unnamed;

import kotlin.Pair;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The songs of the history, for the History tab of the song lists; like the top songs list, with
 * the history query.
 */
final public class HistoryPresenter extends BasePresenter3 implements ListInteractor {

    private final @NotNull ObservableChain<Pair<List<SongRecord>, String>> songsFlow;
    private final @NotNull Flaggable subscription;

    public HistoryPresenter(@NotNull GsContext gsContext, @NotNull AppPreferences2 appPreferences, Analytics analytics, @NotNull LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        songsFlow = SequenceExtensionsKt.map(dbInteractor.loadHistory(), ToResult.instance);
        // Subscribing here starts the load before any view attaches. The handle is kept only so
        // that destroy can reset it after the base teardown.
        subscription = songsFlow.subscribe(OnLoaded.instance, OnError.instance);
    }

    @Override
    public void destroy() {
        super.destroy();
        subscription.reset();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public @NotNull ObservableChain<Pair<List<SongRecord>, String>> getSongsFlow() {
        return songsFlow;
    }
}
