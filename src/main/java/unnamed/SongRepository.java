/*
 * Storage contract for song entries: lookup by name, adding from a BufferedSource, removal, and
 * reading a song through an InputStreamSource. All four can throw IOException, and the nested
 * listener reports readiness changes.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface SongRepository {

    boolean isReady();

    GsContext getSettings();

    List<CloudEntry> getSongsByName(String name) throws IOException;

    CloudEntry addSong(String name, BufferedSource source) throws IOException;

    void removeSong(CloudEntry song) throws IOException;

    InputStreamSource getSongInfo(CloudEntry song) throws IOException;

    interface SongListener {

        void onStateChanged(boolean ready);
    }
}
