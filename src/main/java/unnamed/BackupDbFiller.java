/*
 * Writes backup parameters into a task bundle: the target path under Path and the int version
 * under Version.
 */
package unnamed;

import kotlin.Unit;

final class BackupDbFiller extends xb implements ab<TypedBundle, Unit> {
    private final String path;
    private final int version;

    public final void fill(TypedBundle data) {
        data.putString(ExtraKey.Path, path);
        data.putInt(ExtraKey.Version, version);
    }

    BackupDbFiller(String path, int version) {
        super(1);
        this.path = path;
        this.version = version;
    }

    /**
     * Delegates to fill, which changes the bundle in place, then returns Unit.INSTANCE.
     */
    @Override
    public Unit d(TypedBundle data) {
        fill(data);
        return Unit.INSTANCE;
    }
}
