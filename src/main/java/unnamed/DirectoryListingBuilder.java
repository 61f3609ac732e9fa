/*
 * Singleton two-argument task body that turns a triple of directory, new-item flag and optional
 * type string into the entry list a file browser shows. FileBrowserPresenter passes it to
 * DbTaskFactory with its current directory, its isNew flag (true when no remote id was given) and
 * the remote id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a listing from the directory, the new-item flag and an optional type string. The SongLibrary
 * is not used.
 */
final class DirectoryListingBuilder extends xb implements eb<p8<? extends StorageEntry, ? extends Boolean, ? extends String>, SongLibrary, Object> {
    public static final DirectoryListingBuilder INSTANCE = new DirectoryListingBuilder();

    DirectoryListingBuilder() {
        super(2);
    }

    @Override 
    public final Object i(p8<? extends StorageEntry, ? extends Boolean, ? extends String> arg, SongLibrary songDao) {
        wb.e(arg, "arg");
        wb.e(songDao, "$noName_1");
        List arrayList = new ArrayList();
        StorageEntry dir = arg.d();
        // The ".." entry is added before the exists check, so it appears even for a missing
        // directory. It is skipped when the directory name is "/" or when there is no parent.
        if (!wb.a(dir.getName2(), "/")) {
            StorageEntry parent = dir.getParent();
            if (parent != null) {
                arrayList.add(new ParentDirEntry(parent, ".."));
            }
        }
        if (!dir.exists()) {
            return arrayList;
        }
        // Children are listed only when the directory is both root and hidden; otherwise the
        // result holds at most the ".." entry.
        if (dir.isRoot() && dir.isHidden()) {
            List<StorageEntry> children2 = dir.getChildren2();
            if (children2 != null) {
                for (StorageEntry storageEntry : children2) {
                    // Skips children that are root but not hidden.
                    if (!storageEntry.isRoot() || storageEntry.isHidden()) {
                        if (arg.g().booleanValue()) {
                            if (storageEntry.isRoot() && !storageEntry.isValid()) {
                                arrayList.add(storageEntry);
                            } else if (storageEntry.isPersistent()) {
                                arrayList.add(storageEntry);
                            }
                        } else if (storageEntry.isPersistent()) {
                            // Without the flag, a persistent child passes if no type string was
                            // given or if MimeType matches its path, so a null third value keeps
                            // every persistent child.
                            String third = arg.h();
                            MimeType mimeType = null;
                            if (third != null) {
                                mimeType = new MimeType(third);
                            }
                            if (mimeType == null || mimeType.matches(storageEntry.getPath())) {
                                arrayList.add(storageEntry);
                            }
                        } else if (storageEntry.isRoot() && !storageEntry.isValid()) {
                            arrayList.add(storageEntry);
                        }
                    }
                }
            }
            // Sorting with FileEntryComparator keeps ".." first; the sorted list is then copied
            // with toList.
            kotlin.collections.CollectionsKt.sortWith(arrayList, new FileBrowserPresenter.FileEntryComparator());
        }
        return kotlin.collections.CollectionsKt.toList(arrayList);
    }
}
