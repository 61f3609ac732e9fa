package unnamed;

/**
 * The song list screen as its presenters see it: the list, its view settings dialogs (main list,
 * favourites, own songs) and the notice that songs went into a playlist.
 */
public interface FolderCallbacks extends SearchResultsCallbacks, TextDialogView, MessageView, PathView {
}
