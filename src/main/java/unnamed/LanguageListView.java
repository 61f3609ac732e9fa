package unnamed;

/**
 * The song-language list screen: a list of languages whose presenter marks the removed ones and
 * asks before removing one.
 */
public interface LanguageListView extends ItemsView {
}
