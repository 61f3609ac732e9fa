/*
 * Author list presenter that adds sharing: a share is allowed only in selection mode, and selected
 * list positions are turned into a share request built from the authors' guids.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AuthorListPresenter3 extends BaseItemListPresenter<Author> {
    private boolean selectionMode;

    public AuthorListPresenter3(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<Author> dataSource, final SelectionRouter interactor, BillingController billingInteractor, final ListView2 router) {
        super(gsContext, appPreferences, analytics, dbInteractor, dataSource, interactor, billingInteractor, router);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(dataSource, "dataSource");
        wb.e(interactor, "interactor");
        wb.e(billingInteractor, "billingInteractor");
        wb.e(router, "router");
    }

    @Override
    protected boolean canShare() {
        // Sharing is allowed only while selectionMode is true, and the field starts out false.
        return this.selectionMode;
    }

    @Override
    public ShareEntity createShareRequest(List<Integer> positions) {
        wb.e(positions, "positions");
        Iterable positionItems = positions;
        // One entry is built per position, in the same order as positions; an empty positions list
        // gives a Sas entity with no entries.
        ArrayList shareItems = new ArrayList(e9.i(positionItems, 10));
        for (Object position : positionItems) {
            // Each position indexes the data source directly, so it must be valid for the list's
            // current contents.
            Guid guid = ((Author) getDataSource().getItem(((Number) position).intValue())).getGuid();
            wb.c(guid);
            shareItems.add(new n8<>(null, guid));
        }
        return new ShareEntity.Sas(shareItems);
    }
}
