package unnamed;

/**
 * Supplier for the lazy diff callback. Each call to b() returns a new DiffCallback.
 */
final class SearchDiffCallbackFactory
extends xb
implements pa<SongListFragment.SongDiffCallback> {
    public static final SearchDiffCallbackFactory INSTANCE = new SearchDiffCallbackFactory();

    @Override
    public final SongListFragment.SongDiffCallback b() {
        return new SongListFragment.SongDiffCallback();
    }

    SearchDiffCallbackFactory() {
        super(0);
    }
}
