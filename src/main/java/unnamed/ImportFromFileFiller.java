/*
 * Writes import parameters into a task bundle: an optional name, the source path and a destination
 * folder id.
 */
package unnamed;

import kotlin.Unit;

final class ImportFromFileFiller extends xb implements ab<TypedBundle, Unit> {
    private final String name;
    private final String path;
    private final int folderId;

    public final void fill(TypedBundle data) {
        String importName = name;
        // A null name leaves the Name key unset instead of storing null; Path and FolderId are
        // always written.
        if (importName != null) {
            data.putString(ExtraKey.Name, importName);
        }
        data.putString(ExtraKey.Path, path);
        data.putInt(ExtraKey.FolderId, folderId);
    }

    ImportFromFileFiller(String name, String path, int folderId) {
        super(1);
        this.name = name;
        this.path = path;
        this.folderId = folderId;
    }

    @Override
    public Unit d(TypedBundle data) {
        fill(data);
        return Unit.INSTANCE;
    }
}
