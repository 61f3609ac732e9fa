/*
 * Named entry in a file-system-like tree. It can be navigated by parent, child and children,
 * queried for its state and size, created, deleted recursively, opened as a ByteWriter, and given
 * or released access permission.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import kotlin.jvm.functions.Function1;

public interface StorageEntry extends Named {
    StorageEntry child(String name);

    void checkPermission() throws ErrorCodeException;

    boolean createNewFile() throws IOException;

    /**
     * The filter receives each child and keeps it when it returns true.
     */
    List<StorageEntry> filterChildren(Function1<? super StorageEntry, Boolean> filter);

    List<StorageEntry> getChildren2();

    BufferedSource getInfo();

    String getName2();

    StorageEntry getParent();

    String getPath();

    long getSize();

    boolean isAvailable();

    boolean exists();

    boolean isExternal();

    boolean deleteRecursively();

    boolean isHidden();

    boolean isPersistent();

    boolean isReadable();

    boolean isRoot();

    boolean isSelected();

    boolean isValid();

    ByteWriter openFile(boolean forWrite);

    void releasePermission();

    boolean setModified(long time);
}
