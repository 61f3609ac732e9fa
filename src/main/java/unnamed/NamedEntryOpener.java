package unnamed;

import kotlin.Unit;

final class NamedEntryOpener extends xb implements eb<n8<? extends String, ? extends StorageEntry>, SongLibrary, Unit> {
    public static final NamedEntryOpener INSTANCE = new NamedEntryOpener();

    NamedEntryOpener() {
        super(2);
    }

    @Override 
    public Unit i(n8<? extends String, ? extends StorageEntry> obj, SongLibrary obj2) {
        apply((n8) obj, obj2);
        return Unit.INSTANCE;
    }

    /**
     * Creates a directory named by the pair's string under the pair's directory (StorageEntry.isReadable
     * makes it). The SongLibrary is not used.
     */
    public final void apply(n8<String, ? extends StorageEntry> pair, SongLibrary songDao) {
        wb.e(pair, "arg");
        wb.e(songDao, "$noName_1");
        StorageEntry child = pair.d().child(pair.c());
        wb.c(child);
        child.isReadable();
    }
}
