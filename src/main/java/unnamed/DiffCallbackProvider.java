/*
 * Supplies a new SongListFragment.SongDiffCallback on each call. SongListFragment passes this
 * shared instance to a lazy initializer, so the call happens once per fragment.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class DiffCallbackProvider extends Lambda implements Function0<SongListFragment.SongDiffCallback> {
    public static final DiffCallbackProvider instance = new DiffCallbackProvider();

    DiffCallbackProvider() {
        super(0);
    }

    @Override
    public final SongListFragment.SongDiffCallback invoke() {
        return new SongListFragment.SongDiffCallback();
    }
}
