package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the language list to display names in list order, so the result lines up with
 * LangIdListMapper's ids.
 */
final class LangNameMapper extends xb implements pa<List<? extends String>> {
    public static final LangNameMapper INSTANCE = new LangNameMapper();

    LangNameMapper() {
        super(0);
    }

    @Override
    public final List<String> b() {
        Iterable languages = AppLanguages.getLanguages();
        ArrayList<String> names = new ArrayList<>(e9.i(languages, 10));
        for (AppLanguages.Lang lang : (Iterable<AppLanguages.Lang>) languages) {
            names.add(lang.getName());
        }
        return names;
    }
}
