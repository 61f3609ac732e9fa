/*
 * Stores a language id under LangId in a task bundle; RemoveLangFiller writes the same key.
 */
package unnamed;

import kotlin.Unit;

final class DownloadLangFiller extends xb implements ab<TypedBundle, Unit> {
    private final int langId;

    public final void fill(TypedBundle data) {
        data.putInt(ExtraKey.LangId, langId);
    }

    DownloadLangFiller(int langId) {
        super(1);
        this.langId = langId;
    }

    /**
     * Writes LangId into the bundle in place and returns Unit.INSTANCE.
     */
    @Override
    public Unit d(TypedBundle data) {
        fill(data);
        return Unit.INSTANCE;
    }
}
