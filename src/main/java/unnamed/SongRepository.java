package unnamed;

import java.util.List;

/**
 * addSong returns the CloudEntry that removeSong and getSongInfo later take.
 */
public interface SongRepository {

    boolean isReady();

    GsContext getSettings();

    List<CloudEntry> getSongsByName(String name);

    CloudEntry addSong(String name, SongData source);

    void removeSong(CloudEntry song);

    SongData getSongInfo(CloudEntry song);

    interface SongListener {

        void onStateChanged(boolean ready);
    }
}
