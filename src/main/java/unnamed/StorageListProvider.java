package unnamed;

import kotlin.Pair;

public interface StorageListProvider extends BaseInteractor {
    /**
     * Emits storage items as pairs of a SongRecord and an Integer.
     */
    ObservableChain<Pair<SongRecord, Integer>> loadStorageItems();
}
