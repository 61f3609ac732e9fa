/*
 * Matches only PostComplain results by comparing the TaskType from c(), so the stream returned by
 * moveItem sees no other task.
 */
package unnamed;

final class PostComplainFilter extends xb implements ab<n8<? extends TaskType, ? extends TypedBundle>, Boolean> {
    public static final PostComplainFilter INSTANCE = new PostComplainFilter();

    public final boolean matches(n8<? extends TaskType, TypedBundle> pair) {
        return pair.c() == TaskType.PostComplain;
    }

    PostComplainFilter() {
        super(1);
    }

    /**
     * The raw cast widens the wildcard bundle type for matches, whose result is autoboxed.
     */
    @Override
    public Boolean d(n8<? extends TaskType, ? extends TypedBundle> pair) {
        return matches((n8) pair);
    }
}
