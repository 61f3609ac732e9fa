package unnamed;

import java.util.List;
import kotlin.Unit;

final class ListItemReleaser extends xb implements eb<List<? extends StorageEntry>, SongLibrary, Unit> {
    public static final ListItemReleaser INSTANCE = new ListItemReleaser();

    ListItemReleaser() {
        super(2);
    }

    @Override 
    public Unit i(List<? extends StorageEntry> obj, SongLibrary obj2) {
        apply(obj, obj2);
        return Unit.INSTANCE;
    }

    /**
     * Deletes the entries in list order (StorageEntry.deleteRecursively removes an entry with its children);
     * an empty list does nothing. The SongLibrary is required but not used.
     */
    public final void apply(List<? extends StorageEntry> list, SongLibrary songDao) {
        wb.e(list, "arg");
        wb.e(songDao, "$noName_1");
        for (StorageEntry storageEntry : list) {
            storageEntry.deleteRecursively();
        }
    }
}
