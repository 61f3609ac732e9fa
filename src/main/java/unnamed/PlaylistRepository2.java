package unnamed;

import java.util.List;

/**
 * getEntryByName takes a path string. observeGames returns a Single.
 */
public interface PlaylistRepository2 {
    String getTitle();

    Chord getEntryByName(String path);

    Single<List<Accord>> observeGames();
}
