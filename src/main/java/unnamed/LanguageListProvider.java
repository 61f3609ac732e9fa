package unnamed;

import java.util.List;

/**
 * The song languages held in the database, for the language screens.
 */
public interface LanguageListProvider {
    /** With selectedListed, the languages whose songs are held come first. */
    Single<List<GsLanguage>> loadLanguages(boolean selectedListed);
}
