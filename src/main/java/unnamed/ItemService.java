package unnamed;

import java.util.List;

/**
 * Item operations. Everything returns a reactive type except selectItem and cancel, which are
 * plain calls.
 */
public interface ItemService {
    Completable updateSong(SongRecord song, String name, String value);

    Single<TypedBundle> loadAuthors(List<Author> authors);

    Single<TypedBundle> loadItem(int id);

    void selectItem(int id);

    Single<Integer> addItems(String name, List<String> values, int position);

    void cancel();

    Completable clear();

    Completable setEnabled(boolean enabled);

    Single<ServiceStatus> getStatus();

    Completable renameItem(String name, int id);

    Single<Integer> countItems(String query);

    Single<String> exportItem(ExportType type, String name, ExportTarget target);

    Single<TypedBundle> loadDetails(int id);

    Completable reload();
}
