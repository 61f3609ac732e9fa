/*
 * Gathers songs, folders and playlist items from a tree of storage entries by running a
 * GsTextImporter over each entry. setRoot must be called first. Then containsSong walks the tree
 * depth-first, recursing into entries whose isRoot is true and importing the rest. The four result
 * lists of each import are appended to this object's lists, and the getters return those lists
 * directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SongLibrary2 implements LibraryData {
    /**
     * Field names differ from getter names: songs backs getCsaList, entries backs getAuthorList,
     * tags backs getSongList and extraSongs backs getHiddenCsaList.
     */
    private final List<SongRecord> songs;
    private final List<GsFolder> entries;
    private final List<PlaylistItem> tags;
    private final List<SongRecord> extraSongs;
    private StorageEntry root;
    private final GsTextImporter scanner;

    public SongLibrary2(Localizer localizer, EncodingDetector encodingDetector, SongLibrary dao) {
        Intrinsics.checkNotNullParameter(localizer, "localizer");
        Intrinsics.checkNotNullParameter(encodingDetector, "encodingDetector");
        Intrinsics.checkNotNullParameter(dao, "dao");
        songs = (List) new ArrayList();
        entries = (List) new ArrayList();
        tags = (List) new ArrayList();
        extraSongs = (List) new ArrayList();
        scanner = new GsTextImporter(localizer, encodingDetector, dao);
    }

    private final void scanTree(StorageEntry entry, Selectable progressTracker) {
        // Throws if setRoot was never called.
        Intrinsics.checkNotNull(entry);
        List<StorageEntry> children = entry.getChildren2();
        // An entry without children contributes nothing.
        if (children == null) {
            return;
        }
        for (StorageEntry child : children) {
            if (child.isRoot()) {
                scanTree(child, progressTracker);
            } else {
                // One importer is reused for every entry. Clearing it first keeps the previous
                // entry's results from being appended again.
                scanner.clearAll();
                try {
                    scanner.parseFile(child);
                    scanner.containsSong(progressTracker);
                    // Appends in place to the lists the getters expose. Those lists are not
                    // cleared here, so repeated scans keep earlier results.
                    getCsaList().addAll(scanner.getCsaList());
                    getAuthorList().addAll(scanner.getAuthorList());
                    getSongList().addAll(scanner.getSongList());
                    getHiddenCsaList().addAll(scanner.getHiddenCsaList());
                } catch (Exception exception) {
                    // An entry that cannot be imported is skipped.
                }
            }
        }
    }

    @Override
    public List<SongRecord> getCsaList() {
        return songs;
    }

    @Override
    public List<PlaylistItem> getSongList() {
        return tags;
    }

    @Override
    public List<SongRecord> getHiddenCsaList() {
        return extraSongs;
    }

    @Override
    public boolean containsSong(Selectable progressTracker) {
        Intrinsics.checkNotNullParameter(progressTracker, "progressTracker");
        // Returns true if any of the four lists holds at least one item after the scan; for
        // example, a tree that yields only one folder still returns true.
        scanTree(root, progressTracker);
        if (getCsaList().size() <= 0 &&
                getSongList().size() <= 0 &&
                getHiddenCsaList().size() <= 0 &&
                getAuthorList().size() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public List<GsFolder> getAuthorList() {
        return entries;
    }

    public final void setRoot(StorageEntry root) {
        Intrinsics.checkNotNullParameter(root, "root");
        this.root = root;
    }
}
