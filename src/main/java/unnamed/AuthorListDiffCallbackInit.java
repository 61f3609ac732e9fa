/*
 * Supplies a new AuthorListFragment.DiffCallback on each getValue call. Its shared INSTANCE is the
 * initializer for the fragment's lazy diff callback.
 */
package unnamed;

final class AuthorListDiffCallbackInit extends Lambda implements ValueSource<AuthorListFragment.DiffCallback> {
    public static final AuthorListDiffCallbackInit INSTANCE = new AuthorListDiffCallbackInit();

    @Override
    public final AuthorListFragment.DiffCallback getValue() {
        return new AuthorListFragment.DiffCallback();
    }

    AuthorListDiffCallbackInit() {
        super(0);
    }
}
