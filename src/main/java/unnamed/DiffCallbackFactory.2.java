package unnamed;

/**
 * Supplier for the lazy diff callback. Each call to b() returns a new DiffCallback.
 */
final class DiffCallbackFactory
extends xb
implements pa<SaListFragment.DiffCallback> {
    public static final DiffCallbackFactory INSTANCE = new DiffCallbackFactory();

    @Override
    public final SaListFragment.DiffCallback b() {
        return new SaListFragment.DiffCallback();
    }

    DiffCallbackFactory() {
        super(0);
    }
}
