package unnamed;

/**
 * Which list the view settings dialog edits: the main list, the favourites or the user's own songs.
 */
public enum DialogMode {
    Main,
    Fav,
    My
}
