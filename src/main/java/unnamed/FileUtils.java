package unnamed;

import java.util.Locale;

/**
 * Helpers on file names and storage paths.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Lower-case text after the last dot of the entry's name; "" when the name has no dot.
     */
    public static String getExtension(StorageEntry entry) {
        String name = entry.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * A content URI handed out by the system picker: it cannot be checked for existence, so it is
     * written without asking.
     */
    public static boolean isReserved(String path) {
        return isSharedStorageUrl(path);
    }

    /**
     * A document URI (content://) read and written through the ContentResolver.
     */
    public static boolean isSharedStorageUrl(String url) {
        return url.startsWith("content://");
    }

    /**
     * Copies the whole content of one entry into the other, replacing what it held.
     */
    public static void copy(StorageEntry from, StorageEntry to) {
        try (BufferedSource source = from.getInfo(); ByteWriter writer = to.openFile(false)) {
            source.transferTo(writer);
        }
    }
}
