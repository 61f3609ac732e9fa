/*
 * Loads the song records for one song and author pair from the library repository and maps each to
 * a pair with 0 through ToPairMapper. loadStorageItems exposes that chain. The constructor
 * subscribes at once with handlers that ignore both results and errors, and destroy resets that
 * subscription after the base teardown.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

public final class SaGuidPresenter extends BasePresenter3 implements StorageListProvider {
    private final ObservableChain<Pair<SongRecord, Integer>> results;
    private final Flaggable subscription;
    public SaGuidPresenter(GsContext gsContext, AppPreferences2 appPreferences,
                       Analytics analytics, LibraryRepository dbInteractor, SongAuthorPair saGuid) {
        super(gsContext, appPreferences, analytics);
        this.results=SequenceExtensionsKt.map(dbInteractor.loadSongForAuthors(saGuid.getSongGuid(),saGuid.getAuthorGuid()),(Function1) ToPairMapper.INSTANCE);

        subscription=results.subscribe(NoOpSuccessHandler.INSTANCE,NoOpErrorHandler.INSTANCE);

    }

    @Override
    public ObservableChain<Pair<SongRecord, Integer>> loadStorageItems() {
        return results;
    }


    @Override
    public void destroy() {
        super.destroy();
        subscription.reset();
    }

}
