/*
 * Stateless singleton function that reads the LangId int from a bundle, with -1 as the default
 * argument; d boxes that int for generic callers.
 */
package unnamed;

final class LangIdMapper extends xb implements ab<TypedBundle, Integer> {
    public static final LangIdMapper INSTANCE;

    static {
        INSTANCE = new LangIdMapper();
    }

    LangIdMapper() {
        super(1);
    }

    public final int mapLangId(final TypedBundle typedBundle) {
        wb.e(typedBundle, "data");
        return typedBundle.getInt(ExtraKey.LangId, -1);
    }

    @Override
    public Integer d(final TypedBundle o) {
        return mapLangId(o);
    }
}
