/*
 * Keeps only RestoreAuthors results, comparing the TaskType from c() by identity; the bundle plays
 * no part.
 */
package unnamed;

final class RestoreAuthorsFilter extends xb implements ab<n8<? extends TaskType, ? extends TypedBundle>, Boolean> {
    public static final RestoreAuthorsFilter INSTANCE = new RestoreAuthorsFilter();

    public final boolean matches(n8<? extends TaskType, TypedBundle> pair) {
        return pair.c() == TaskType.RestoreAuthors;
    }

    RestoreAuthorsFilter() {
        super(1);
    }

    /**
     * The raw cast lets the wildcard-typed pair reach matches; the boolean is boxed.
     */
    @Override
    public Boolean d(n8<? extends TaskType, ? extends TypedBundle> pair) {
        return matches((n8) pair);
    }
}
