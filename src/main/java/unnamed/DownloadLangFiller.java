package unnamed;

final class DownloadLangFiller extends xb implements ab<TypedBundle, t8> {
    private final int langId;

    /**
     * Used by getItemDetails to set the LangId extra for DownloadLang.
     */
    public final void fill(TypedBundle data) {
        data.putInt(ExtraKey.LangId, langId);
    }

    DownloadLangFiller(int langId) {
        super(1);
        this.langId = langId;
    }

    @Override
    public t8 d(TypedBundle data) {
        fill(data);
        return t8.a;
    }
}
