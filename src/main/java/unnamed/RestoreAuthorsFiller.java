/*
 * Puts an author list into a task bundle through BundleUtils.putAuthors, for the RestoreAuthors
 * task.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;

final class RestoreAuthorsFiller extends xb implements ab<TypedBundle, Unit> {
    private final List<Author> authors;

    public final void fill(TypedBundle data) {
        BundleUtils.putAuthors(data, authors);
    }

    /**
     * The list reference is kept as given, so any changes to it made before fill runs are the ones
     * written.
     */
    RestoreAuthorsFiller(List<Author> list) {
        super(1);
        this.authors = list;
    }

    @Override
    public Unit d(TypedBundle data) {
        fill(data);
        return Unit.INSTANCE;
    }
}
