/*
 * Asynchronous item operations. Reads and searches return Single results, while changes such as
 * move, rename, save, enable and clear return a Subscribable. removeItem and cancel act directly
 * and return nothing.
 */
package unnamed;

import java.util.List;

public interface ItemService {
    Subscribable moveItem(SongRecord song, String name, String value);

    Single<TypedBundle> getItemsByIds(List<Author> authors);

    Single<TypedBundle> loadItem(int id);

    void removeItem(int id);

    Single<Integer> searchItems(String name, List<String> values, int position);

    void cancel();

    Subscribable saveChanges();

    Subscribable setEnabled(boolean enabled);

    /** Starts a news sync; emits the news it brings, or null. */
    Single<News> getSettings();

    Subscribable renameItem(String name, int id);

    Single<Integer> countItems(String query);

    Single<String> exportItem(ShareEntity items, String path, ExportType type);

    Single<TypedBundle> getItemDetails(int id);

    Subscribable clearAll();
}
