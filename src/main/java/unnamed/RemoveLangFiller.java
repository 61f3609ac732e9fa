package unnamed;

final class RemoveLangFiller extends xb implements ab<TypedBundle, t8> {
    private final int langId;

    /**
     * Used by loadItem to set the LangId extra for RemoveLang.
     */
    public final void fill(TypedBundle data) {
        data.putInt(ExtraKey.LangId, langId);
    }

    RemoveLangFiller(int langId) {
        super(1);
        this.langId = langId;
    }

    @Override
    public t8 d(TypedBundle data) {
        fill(data);
        return t8.a;
    }
}
