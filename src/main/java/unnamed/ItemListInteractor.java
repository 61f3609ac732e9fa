/*
 * Handles a selection of items by passing it to the repository's rateItems with a fixed true flag
 * and the mix-mode preference, and returns that call's result unchanged.
 */
package unnamed;

import java.util.List;

public final class ItemListInteractor extends BasePresenter3 implements Selectable2 {
    private final LibraryRepository dbInteractor;

    public ItemListInteractor(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        this.dbInteractor = dbInteractor;
    }

    @Override
    public Subscribable selectItems(List items) {
        wb.e(items, "items");
        // The preference is read on every call, so a change applies to the next selection.
        return this.dbInteractor.rateItems(items, true, getAppPreferences().isMixModeEnabled());
    }
}
