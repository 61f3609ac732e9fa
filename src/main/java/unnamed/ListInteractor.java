package unnamed;

import java.util.List;
import kotlin.Pair;

/**
 * The songs of a song list with their index letters, its title and its saved scroll position.
 */
public interface ListInteractor extends LoadSasInteractor {
    ObservableChain<Pair<List<SongRecord>, String>> getSongsFlow();

    // The songs alone, as the print dialog host reads them.
    @Override
    default ObservableChain<List<SongRecord>> loadSas() {
        return SequenceExtensionsKt.map(getSongsFlow(), Pair::getFirst);
    }

    String getTitle();

    // Lists that keep no position give none and drop what they are given.
    default VersionTag getScrollPos() {
        return null;
    }

    default void saveScrollPos(VersionTag pos) {
    }

    void destroy();
}
