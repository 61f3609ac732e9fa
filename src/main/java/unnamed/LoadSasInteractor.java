package unnamed;

import java.util.List;

/**
 * The songs a screen shows, as they load.
 */
public interface LoadSasInteractor {
    ObservableChain<List<SongRecord>> loadSas();
}
