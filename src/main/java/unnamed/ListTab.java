package unnamed;

/**
 * List tabs: Main, Fav, My and Hidden.
 */
public enum ListTab {
    Main,
    Fav,
    My,
    Hidden
}
