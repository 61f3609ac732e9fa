/*
 * Adapts a single-song provider to the song-list interface: each pair the provider emits becomes a
 * one-element list of its song, and the paired number is dropped.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * The one song of a song text screen as a song list.
 */
public final class StorageListProviderWrapper implements LoadSasInteractor {
    private final StorageListProvider provider;

    public StorageListProviderWrapper(StorageListProvider provider) {
        wb.e(provider, "provider");
        this.provider = provider;
    }

    @Override
    public ObservableChain<List<SongRecord>> loadSas() {
        return SequenceExtensionsKt.map(this.provider.loadStorageItems(), new Function1<Pair<SongRecord, Integer>, List<SongRecord>>() {
            @Override
            public List<SongRecord> invoke(Pair<SongRecord, Integer> pair) {
                // The result is an immutable list, so callers can't add to it.
                return Collections.singletonList(pair.getFirst());
            }
        });
    }
}
