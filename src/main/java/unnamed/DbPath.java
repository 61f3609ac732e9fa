/*
 * Implements StorageEntry over a single java.io.File, and each query or action delegates to a
 * matching File call. Children and the parent come back as new DbPath wrappers, and a listing
 * returns null when the file cannot be listed. The stream openers and the path lookup rethrow
 * checked exceptions unchecked through sneakyThrow. FilteredFileFilter lets a predicate on
 * StorageEntry drive File.listFiles, and filterChildren clears its cache once the listing is done.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DbPath implements StorageEntry {

    private final File file;


    public DbPath(@NonNull File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
    }

    public boolean isValid() {
        return file.isHidden();
    }

    public @NonNull
    String getName() {
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "file.name");
        return name;
    }


    public @NonNull
    String getName2() {
        // Returns the canonical path; any throwable from the lookup, checked or not, leaves
        // unchanged through the outer catch and sneakyThrow.
        try {
            String str;
            try {
                // lets the checked exception be caught below
                if (false) {
                    throw (MessageException3) null;
                }
                str = file.getCanonicalPath();
                Intrinsics.checkNotNullExpressionValue(str, "{\n\t\t\t\tfile.canonicalPath\n\t\t\t}");
            } catch (MessageException3 th) {
                str = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(str, "{\n\t\t\t\tfile.absolutePath\n\t\t\t}");
            }
            return str;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void checkPermission() {
    }

    public boolean isPersistent() {
        return file.isFile();
    }

    public boolean isSelected() {
        // File.delete returns true only when the file or empty directory was removed; a non-empty
        // directory stays and gives false.
        return file.delete();
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean isReadable() {
        return file.mkdirs();
    }

    public boolean isAvailable() {
        return isExternal();
    }

    /**
     * Measures the volume of this directory, or of the parent for a regular file, and returns
     * false when a file has no parent.
     */
    public boolean setModified(long requiredSpace) {
        File file;
        boolean z = false;
        if (this.file.isDirectory()) {
            File file2 = this.file;
            file = file2;
        } else {
            file = this.file.getParentFile();
        }
        if (file == null) {
            return false;
        }
        long totalSpace = file.getTotalSpace();
        // True when more than one thousandth of the volume would stay free. Example: total
        // 1,000,000, free 5,000, required 3,000 gives 2,000,000 > 1,000,000, so true; with
        // required 5,000 it gives 0, so false.
        if ((file.getFreeSpace() - requiredSpace) * 1000 > totalSpace) {
            z = true;
        }
        return z;
    }

    public boolean isRoot() {
        return file.isDirectory();
    }

    public boolean isHidden() {
        return file.canRead();
    }

    // Deletes the children first; after the first failure the remaining children are left alone.
    public boolean deleteRecursively() {
        // Starts true so each child is tried until one fails; for a regular file, or a directory
        // that cannot be listed, only the file itself is deleted, and any child failure also skips
        // deleting this file.
        boolean z = true;
        if (file.isDirectory()) {
            List<StorageEntry> children = getChildren2();
            if (children != null) {
                Iterator<StorageEntry> it = children.iterator();
                while (it.hasNext()) {
                    StorageEntry child = it.next();
                    z = z && child.deleteRecursively();
                }
            }
        }
        return z && file.delete();
    }

    public boolean isExternal() {
        return file.canWrite();
    }

    public boolean createNewFile() throws IOException {
        return file.createNewFile();
    }

    public @Nullable
    List<StorageEntry> getChildren2() {
        // listFiles gives null when this is not a directory or an I/O error occurs, and the caller
        // then sees null rather than an empty list.
        File[] listFiles = file.listFiles();
        ArrayList<StorageEntry> list;
        if (listFiles == null) {
            list = null;
        } else {
            list = new ArrayList<>(listFiles.length);
            for (File child : listFiles) {
                Intrinsics.checkNotNullExpressionValue(child, "it");
                list.add(new DbPath(child));
            }
        }
        return list;
    }

    public long getSize() {
        return file.length();
    }

    public @Nullable
    List<StorageEntry> filterChildren(@NonNull Function1<? super StorageEntry, Boolean> filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        FilteredFileFilter fileFilter = new FilteredFileFilter(filter);
        // listFiles calls accept once per entry name with this directory as dir, so the filter's
        // cache ends up holding a single DbPath for this directory.
        File[] listFiles = file.listFiles(fileFilter);
        ArrayList<StorageEntry> list;
        if (listFiles == null) {
            list = null;
        } else {
            list = new ArrayList<>(listFiles.length);
            for (File child : listFiles) {
                Intrinsics.checkNotNullExpressionValue(child, "it");
                list.add(new DbPath(child));
            }
        }
        // Drops the cached directory wrapper so the filter keeps no references after the listing.
        fileFilter.clearCache();
        return list;
    }

    public @NonNull
    InputStreamSource getInfo() {
        try {
            return new InputStreamSource(new FileInputStream(file));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public @NonNull
    ByteWriter openFile(boolean append) {
        try {
            // append true writes after existing content; false truncates the file first, and the
            // file is created if missing.
            return new OutputStreamWrapper(new FileOutputStream(file, append));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void releasePermission() {
    }

    public @Nullable
    StorageEntry child(String filename) {
        Intrinsics.checkNotNullParameter(filename, "filename");
        // Only checks that this is a directory; the returned child may not exist yet, so callers
        // can build a path before creating it.
        if (file.isDirectory()) {
            return new DbPath(file, filename);
        }
        return null;
    }

    public @Nullable
    StorageEntry getParent() {
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            return null;
        }
        return new DbPath(parentFile);
    }

    public DbPath(File dir, String name) {
        this(new File(dir, name));
    }

    public DbPath(String path) {
        this(new File(path));
    }

    public @NonNull
    String getPath() {
        // Returns a MIME type derived from the file name by ContentUtilsKt.getMimeType, not a
        // file-system path.
        return ContentUtilsKt.getMimeType(getName());
    }

    public final File getFile() {
        return file;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException only so callers can write throw sneakyThrow(t) and
        // the compiler sees the path end; this line always throws.
        throw (T) thrown;
    }

    public static final class FilteredFileFilter implements FilenameFilter {
        private final Map<File, DbPath> directoryCache;
        private final Function1<StorageEntry, Boolean> filter;

        public FilteredFileFilter(Function1<? super StorageEntry, Boolean> function1) {
            Intrinsics.checkNotNullParameter(function1, "filter");
            this.filter = (Function1<StorageEntry, Boolean>) function1;
            this.directoryCache = new LinkedHashMap<File, DbPath>();
        }

        public final void clearCache() {
            this.directoryCache.clear();
        }

        public boolean accept(File dir, String name) {
            Intrinsics.checkNotNullParameter(dir, "dir");
            Intrinsics.checkNotNullParameter(name, "name");
            DbPath dbPath = (DbPath) this.directoryCache.get(dir);
            Object obj = dbPath;
            if (dbPath == null) {
                Object obj2 = new DbPath(dir);
                this.directoryCache.put(dir, (DbPath) obj2);
                obj = obj2;
            }
            StorageEntry child = ((DbPath) obj).child(name);
            // child returns null when dir is not a directory, and such names are rejected without
            // calling the filter.
            return child == null ? false : ((Boolean) this.filter.invoke(child)).booleanValue();
        }
    }
}
