/*
 * Stores the language id under LangId in a task bundle, the same key DownloadLangFiller writes.
 */
package unnamed;

import kotlin.Unit;

final class RemoveLangFiller extends xb implements ab<TypedBundle, Unit> {
    private final int langId;

    public final void fill(TypedBundle data) {
        data.putInt(ExtraKey.LangId, langId);
    }

    RemoveLangFiller(int langId) {
        super(1);
        this.langId = langId;
    }

    /**
     * Fills the bundle in place and returns Unit.INSTANCE.
     */
    @Override
    public Unit d(TypedBundle data) {
        fill(data);
        return Unit.INSTANCE;
    }
}
