package unnamed;

import java.util.List;
import kotlin.Pair;

/**
 * The authors of an author list with their index letters, its title and its saved scroll position.
 */
public interface AuthorsInteractor {
    ObservableChain<Pair<List<Author>, String>> getAuthorsFlow();

    String getTitle();

    // Lists that keep no position give none and drop what they are given.
    default VersionTag getScrollPos() {
        return null;
    }

    default void setScrollPos(VersionTag pos) {
    }

    void destroy();
}
