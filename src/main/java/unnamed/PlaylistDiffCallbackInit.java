/*
 * Supplies a new PlaylistFragment.DiffCallback on each getValue call. Its shared INSTANCE is the
 * initializer for the fragment's lazy diff callback.
 */
package unnamed;

final class PlaylistDiffCallbackInit extends Lambda implements ValueSource<PlaylistFragment.DiffCallback> {
    public static final PlaylistDiffCallbackInit INSTANCE = new PlaylistDiffCallbackInit();

    @Override
    public final PlaylistFragment.DiffCallback getValue() {
        return new PlaylistFragment.DiffCallback();
    }

    PlaylistDiffCallbackInit() {
        super(0);
    }
}
