/*
 * Turns a chain of song lists into a chain of (list, string) pairs through ToResult. It subscribes
 * to that chain once, in the constructor, with the OnLoaded and OnError singletons and keeps the
 * returned Flaggable. destroy resets that Flaggable after the base class cleanup. Scroll position
 * handling is left to the ListInteractor default methods.
 */
package unnamed;

import kotlin.Pair;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final public class SongListPresenter extends BasePresenter3 implements ListInteractor {

    private final @NotNull LibraryRepository dbInteractor;
    private final @NotNull ObservableChain<Pair<List<SongRecord>, String>> songsFlow;
    private final @NotNull Flaggable subscription;
    private String title;

    /** songs: the list's query, the top songs or the history (PresenterFactory4). */
    public SongListPresenter(@NotNull GsContext gsContext, @NotNull AppPreferences2 appPreferences, Analytics analytics, @NotNull LibraryRepository dbInteractor, @NotNull ObservableChain<List<SongRecord>> songs) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        this.dbInteractor = dbInteractor;
        // The same mapped chain is both subscribed here and returned by getSongsFlow.
        songsFlow = SequenceExtensionsKt.map(songs, ToResult.instance);
        subscription = songsFlow.subscribe(OnLoaded.instance, OnError.instance);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Reset after the base destroy; without it the subscription made in the constructor would
        // remain.
        subscription.reset();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public @NotNull ObservableChain<Pair<List<SongRecord>, String>> getSongsFlow() {
        return songsFlow;
    }

    @Override
    public VersionTag getScrollPos() {
        return ListInteractor.super.getScrollPos();
    }

    @Override
    public void saveScrollPos(@NotNull VersionTag state) {
        ListInteractor.super.saveScrollPos(state);
    }
}
