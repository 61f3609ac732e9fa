/*
 * Same read as LangIdMapper, the LangId int from a bundle with -1 as default, boxed by d, as a
 * separate singleton.
 */
package unnamed;

final class LangIdMapperAlt extends xb implements ab<TypedBundle, Integer> {
    public static final LangIdMapperAlt INSTANCE;

    static {
        INSTANCE = new LangIdMapperAlt();
    }

    LangIdMapperAlt() {
        super(1);
    }

    public final int mapLangIdAlt(final TypedBundle typedBundle) {
        wb.e(typedBundle, "data");
        return typedBundle.getInt(ExtraKey.LangId, -1);
    }

    @Override
    public Integer d(final TypedBundle o) {
        return mapLangIdAlt(o);
    }
}
