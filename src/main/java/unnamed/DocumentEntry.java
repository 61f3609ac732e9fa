/*
 * Adapts a content URI to the StorageEntry interface. The name, size and existence come from a
 * ContentResolver query of the URI, and content is read and written through the resolver's
 * streams. Tree operations answer null or false because a single document has no parent or
 * children here.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * A document the system picker or another app handed over as a content URI: read and written
 * through the ContentResolver. Members answer as DbPath's do for a plain file (isRoot: a folder,
 * which a document never is here).
 */
public final class DocumentEntry implements StorageEntry {
    private final Context context;
    private final Uri uri;

    public DocumentEntry(Context context, String url) {
        this.context = context;
        this.uri = Uri.parse(url);
    }

    private Cursor query() {
        // Runs a query with every column and no selection; callers close the cursor with
        // try-with-resources.
        return context.getContentResolver().query(uri, null, null, null, null);
    }

    /**
     * The display name the provider gives, else the URI's last segment.
     */
    @Override
    public String getName() {
        try (Cursor cursor = query()) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) return cursor.getString(index);
            }
        } catch (Exception ignored) {
        }
        // This is the fallback when the provider gives no display name or the query fails. It
        // takes the text after the last slash of the last segment, so a segment
        // primary:Songs/a.txt yields a.txt. Without a segment, the whole URI text is returned.
        String last = uri.getLastPathSegment();
        return last == null ? uri.toString() : last.substring(last.lastIndexOf('/') + 1);
    }

    @Override
    public String getName2() {
        return uri.toString();
    }

    @Override
    public long getSize() {
        try (Cursor cursor = query()) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (index >= 0 && !cursor.isNull(index)) return cursor.getLong(index);
            }
        } catch (Exception ignored) {
        }
        // Zero stands for an unknown size as well as for an empty document.
        return 0L;
    }

    @Override
    public BufferedSource getInfo() {
        try {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) throw new FileNotFoundException(uri.toString());
            // A null stream from the resolver is turned into FileNotFoundException, so both
            // failures take the same path.
            return new InputStreamSource(stream);
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public ByteWriter openFile(boolean append) {
        try {
            // Mode wa appends to the document, and wt truncates it before writing.
            OutputStream stream = context.getContentResolver().openOutputStream(uri, append ? "wa" : "wt");
            if (stream == null) throw new FileNotFoundException(uri.toString());
            return new OutputStreamWrapper(stream);
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    // True when the provider knows the document.
    @Override
    public boolean exists() {
        try (Cursor cursor = query()) {
            // A cursor with at least one row means the provider knows the URI; a missing cursor or
            // any query error counts as absent.
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getPath() {
        String type = context.getContentResolver().getType(uri);
        // Returns a MIME type: the provider's if it gives one, else one derived from the display
        // name by ContentUtilsKt.
        return type != null ? type : ContentUtilsKt.getMimeType(getName());
    }

    @Override
    public StorageEntry getParent() {
        return null;
    }

    @Override
    public StorageEntry child(String name) {
        return null;
    }

    @Override
    public List<StorageEntry> getChildren2() {
        return null;
    }

    @Override
    public List<StorageEntry> filterChildren(Function1<? super StorageEntry, Boolean> filter) {
        return null;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return true;
    }

    @Override
    public boolean isExternal() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void checkPermission() {
    }

    @Override
    public void releasePermission() {
    }

    @Override
    public boolean createNewFile() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean deleteRecursively() {
        return false;
    }

    @Override
    public boolean isReadable() {
        return false;
    }

    @Override
    public boolean setModified(long requiredSpace) {
        return true;
    }

    /**
     * Rethrows a checked exception without declaring it. The cast to T is unchecked and erased, so
     * FileNotFoundException propagates from methods that declare none. The RuntimeException return
     * type only lets call sites write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
