package unnamed;

import java.util.List;

/**
 * getEntryByName takes a path string. observeGames returns a LazySequence.
 */
public interface PlaylistRepository2 {
    String getTitle();

    Chord getEntryByName(String path);

    LazySequence<List<Accord>> observeGames();
}
