/*
 * Storage contract for entries found by a string key: check isAvailable, find or create entries
 * from a BufferedSource, remove them, or open one as a source.
 */
package unnamed;

import java.util.List;

public interface DiskCache {
    boolean isAvailable();

    GsContext getOptions();

    List<DropboxEntry> findEntries(final String string);

    DropboxEntry createEntry(final String string, final BufferedSource bufferedSource);

    void removeEntry(final DropboxEntry dropboxEntry);

    InputStreamSource openSource(final DropboxEntry dropboxEntry);
}
