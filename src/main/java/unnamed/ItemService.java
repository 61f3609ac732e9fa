package unnamed;

import java.util.List;

/**
 * Item operations. Everything returns a reactive type except selectItem and cancel, which are
 * plain calls.
 */
public interface ItemService {
    Subscribable updateSong(SongRecord song, String name, String value);

    Single<TypedBundle> getItemsByIds(List<Author> authors);

    Single<TypedBundle> loadItem(int id);

    void selectItem(int id);

    Single<Integer> searchItems(String name, List<String> values, int position);

    void cancel();

    Subscribable clear();

    Subscribable setEnabled(boolean enabled);

    Single<ServiceStatus> getStatus();

    Subscribable renameItem(String name, int id);

    Single<Integer> countItems(String query);

    Single<String> exportItem(ShareEntity items, String path, ExportType type);

    Single<TypedBundle> loadDetails(int id);

    Subscribable reload();

    /** Starts a news sync; emits the news it brings, or null. */
    Single<News> getSettings();
}
