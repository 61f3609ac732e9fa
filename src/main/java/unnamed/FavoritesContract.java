package unnamed;

import java.util.List;

/**
 * The folders a folder list screen shows, and its title.
 */
public interface FavoritesContract {
    String getTitle();

    ObservableChain<List<GsFolder>> loadFavorites();
}
