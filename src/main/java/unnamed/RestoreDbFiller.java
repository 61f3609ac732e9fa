/*
 * Writes the path of the database to restore into a task bundle under Path.
 */
package unnamed;

import kotlin.Unit;

final class RestoreDbFiller extends xb implements ab<TypedBundle, Unit> {
    private final String path;

    public final void fill(TypedBundle data) {
        data.putString(ExtraKey.Path, path);
    }

    RestoreDbFiller(String path) {
        super(1);
        this.path = path;
    }

    /**
     * Fills the bundle in place and returns Unit.INSTANCE.
     */
    @Override
    public Unit d(TypedBundle data) {
        fill(data);
        return Unit.INSTANCE;
    }
}
