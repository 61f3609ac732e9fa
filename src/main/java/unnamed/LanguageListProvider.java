package unnamed;

import java.util.List;

/**
 * Source of the song languages: all of them, or with selectedListed only those chosen in the
 * settings.
 */
public interface LanguageListProvider {
    Single<List<GsLanguage>> loadLanguages(boolean selectedListed);
}
