/*
 * Base for list presenters that can copy selected positions to the user's own songs. Subclasses
 * decide through canCopyToMySongs whether the current selection allows it, and they perform the
 * copy in copyToMySongs. This class refreshes the action state on every selection change and,
 * after a copy, clears the selection and logs usage. The items view is kept only while attached.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class CopyActionPresenter extends BasePresenter {
    private final CountProvider2 interactor;
    /**
     * Set on attach only when the view implements ItemsView, and cleared on detach.
     */
    private ItemsView itemsView;

    public CopyActionPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, CountProvider2 interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.interactor = interactor;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof ItemsView) {
            this.itemsView = (ItemsView)view;
        }

    }

    protected final CountProvider2 getInteractor() {
        return this.interactor;
    }

    protected final ItemsView getItemsView() {
        return this.itemsView;
    }

    @Override
    public void onPositionsChanged(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        super.onPositionsChanged(positions);
        AuthorsView listView = this.getView();
        if (listView != null) {
            // Recomputed for every change, so an empty selection is passed to canCopyToMySongs
            // too.
            listView.applySort(ItemAction.CopyToMySongs, this.canCopyToMySongs(positions));
        }

    }

    @Override
    public void onItemAction(ItemAction action, List<Integer> positions) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(positions, "positions");
        super.onItemAction(action, positions);
        // The base handles every action first; only CopyToMySongs is added here.
        if (action == ItemAction.CopyToMySongs) {
            this.copyToMySongs(positions);
            ItemsView view = this.itemsView;
            if (view != null) {
                // Skipped when no ItemsView is attached; the copy itself still runs.
                view.clearSelection();
            }

            AnalyticsLoggingKt.logUsage(this.getAnalytics(), "U", "copy_to_my");
        }

    }

    public abstract boolean canCopyToMySongs(List<Integer> list);

    public abstract void copyToMySongs(List<Integer> list);

    @Override
    public void detachView() {
        super.detachView();
        this.itemsView = null;
    }
}
