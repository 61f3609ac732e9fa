package unnamed;

/**
 * A song list screen as its presenters see it: the list and the notice that songs went into a
 * playlist (the folder name the add-to-playlist action hands to PathReceiver).
 */
public interface SearchResultsCallbacks extends ItemsView, GsPresenterContract, CountProvider, PathReceiver {
    void onSongsAdded(String folderName);

    @Override
    default void onPathSelected(String folderName) {
        onSongsAdded(folderName);
    }
}
