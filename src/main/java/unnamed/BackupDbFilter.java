/*
 * Tells whether a task-result pair is a BackupDb result, judged only by the TaskType from c(); the
 * bundle is never read.
 */
package unnamed;

final class BackupDbFilter extends xb implements ab<n8<? extends TaskType, ? extends TypedBundle>, Boolean> {
    public static final BackupDbFilter INSTANCE = new BackupDbFilter();

    public final boolean matches(n8<? extends TaskType, TypedBundle> pair) {
        return pair.c() == TaskType.BackupDb;
    }

    BackupDbFilter() {
        super(1);
    }

    /**
     * The raw n8 cast lets the wildcard bundle type reach matches; the boolean is autoboxed.
     */
    @Override
    public Boolean d(n8<? extends TaskType, ? extends TypedBundle> pair) {
        return matches((n8) pair);
    }
}
