/*
 * Keeps a fixed table of languages, each with an id string, a short sign and a display name, and
 * answers lookups against it. The static initializer builds the table and backs getAppLangIds and
 * getAppLangNames with i8.a over LangIdListMapper and LangNameMapper. Both mappers read the table
 * through getLanguages. The initializer then hands the table to e9.m with a comparator over
 * display names. getLangSign and getLangName scan the table from the start and return an empty
 * string when no entry has the requested id.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class AppLanguages {
    public static final AppLanguages INSTANCE = new AppLanguages();

    /**
     * Holds two fc entries: index 0 for appLangIds and index 1 for appLangNames. Each records the
     * property name and its getter signature, and the getters below read their slot before
     * fetching the value.
     */
    static final md<Object>[] delegates;

    /**
     * Every id in the table is distinct, so an id lookup finds at most one entry. The sign nl
     * appears twice, under ids 26 and 42.
     */
    private static final List<Lang> languages;

    private static final h8 appLangIdsLazy;

    private static final h8 appLangNamesLazy;

    private AppLanguages() {
    }

    /**
     * Walks the table until an entry's id passes wb.a against langId and returns that entry's
     * sign. For example, getLangSign("2") gives "en", while getLangSign("7") gives an empty string
     * because no entry has id 7.
     */
    public final String getLangSign(String langId) {
        Object obj;
        wb.e(langId, "langId");
        Iterator<Lang> it = languages.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (wb.a(((Lang) obj).getId(), langId)) {
                break;
            }
        }
        Lang lang = (Lang) obj;
        if (lang == null) {
            return "";
        }
        return lang.getSign();
    }

    /**
     * The result comes from appLangIdsLazy.getValue(), which is backed by LangIdListMapper over
     * the same table that getAppLangNames uses.
     */
    public final List<String> getAppLangIds() {
        h8 lazy = appLangIdsLazy;
        md<Object> kProperty = delegates[0];
        return (List) lazy.getValue();
    }

    public final List<String> getAppLangNames() {
        h8 lazy = appLangNamesLazy;
        md<Object> kProperty = delegates[1];
        return (List) lazy.getValue();
    }

    /**
     * Does the same scan as getLangSign but returns the display name. For example,
     * getLangName("13") gives "Français", and an unknown id yields an empty string.
     */
    public final String getLangName(String langId) {
        Object obj;
        wb.e(langId, "langId");
        Iterator<Lang> it = languages.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (wb.a(((Lang) obj).getId(), langId)) {
                break;
            }
        }
        Lang lang = (Lang) obj;
        if (lang == null) {
            return "";
        }
        return lang.getName();
    }

    /**
     * The two mappers read the table through this accessor. It returns the static field itself,
     * not a copy.
     */
    public static final List getLanguages() {
        return languages;
    }

    static {
        md[] properties = new md[2];
        fc idsProperty = new fc(kc.b(AppLanguages.class), "appLangIds", "getAppLangIds()Ljava/util/List;");
        kc.g(idsProperty);
        properties[0] = idsProperty;
        fc namesProperty = new fc(kc.b(AppLanguages.class), "appLangNames", "getAppLangNames()Ljava/util/List;");
        kc.g(namesProperty);
        properties[1] = namesProperty;
        delegates = properties;
        // The table has twenty-seven entries with non-contiguous ids. An entry's position in the
        // list, not its id, decides its index in getAppLangIds and getAppLangNames.
        List<Lang> listOf = e9.f(new Lang[]{new Lang("1", "ru", "Русский"), new Lang("2", "en", "English"), new Lang("3", "cs", "Čeština"), new Lang("4", "uk", "Українська"), new Lang("5", "sk", "Slovenčina"), new Lang("6", "it", "Italiano"), new Lang("8", "hr", "Hrvatski"), new Lang("10", "fi", "Suomi"), new Lang("13", "fr", "Français"), new Lang("15", "pl", "Polski"), new Lang("16", "de", "Deutsch"), new Lang("17", "es", "Español"), new Lang("18", "sr", "Srpski"), new Lang("19", "tl", "Tagalog"), new Lang("20", "tr", "Türkçe"), new Lang("22", "ba", "Башҡорт"), new Lang("23", "iw", "עִבְרִית"), new Lang("24", "pt", "Português"), new Lang("26", "nl", "Dutch"), new Lang("33", "ca", "Català"), new Lang("37", "id", "Bahasa Indonesia"), new Lang("40", "et", "Eesti keeles"), new Lang("41", "ms", "Bahasa Melayu"), new Lang("42", "nl", "Nederlands"), new Lang("43", "ro", "Daco-Romanian"), new Lang("65", "eo", "Esperanto"), new Lang("49", "zh", "简化字")});
        languages = listOf;
        appLangIdsLazy = i8.a(LangIdListMapper.INSTANCE);
        appLangNamesLazy = i8.a(LangNameMapper.INSTANCE);
        // Languages are kept sorted by their display name.
        e9.m(listOf, new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
                return da.a(((Lang) a).getName(), ((Lang) b).getName());
            }
        });
    }

    /**
     * An immutable language entry whose equality and hashing use all three fields.
     */
    static final class Lang {
        private final String id;
        private final String sign;
        private final String name;

        public Lang(String str, String str2, String str3) {
            wb.e(str, "id");
            wb.e(str2, "sign");
            wb.e(str3, "name");
            this.id = str;
            this.sign = str2;
            this.name = str3;
        }

        public final String getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final String getSign() {
            return sign;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Lang) {
                    if (!wb.a(this.id, ((Lang) other).id)) {
                        return false;
                    }

                    if (!wb.a(this.sign, ((Lang) other).sign)) {
                        return false;
                    }

                    if (!wb.a(this.name, ((Lang) other).name)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        /**
         * Folds the three string hashes with multiplier 31, wrapping on int overflow. Entries with
         * the same id, sign and name get the same hash.
         */
        @Override
        public int hashCode() {
            return (this.id.hashCode() * 31 + this.sign.hashCode()) * 31 + this.name.hashCode();
        }

        @Override
        public String toString() {
            return "Lang(id=" + this.id + ", sign=" + this.sign + ", name=" + this.name + ")";
        }
    }
}
