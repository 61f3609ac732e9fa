/*
 * Produces the ids from AppLanguages.getLanguages() in table order, one per entry. AppLanguages
 * passes INSTANCE to i8.a to back getAppLangIds, and LangNameMapper builds the matching names the
 * same way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class LangIdListMapper extends xb implements pa<List<? extends String>> {
    public static final LangIdListMapper INSTANCE = new LangIdListMapper();

    LangIdListMapper() {
        super(0);
    }

    @Override
    public final List<String> b() {
        Iterable languages = AppLanguages.getLanguages();
        ArrayList<String> ids = new ArrayList<>(e9.i(languages, 10));
        for (AppLanguages.Lang lang : (Iterable<AppLanguages.Lang>) languages) {
            ids.add(lang.getId());
        }
        return ids;
    }
}
