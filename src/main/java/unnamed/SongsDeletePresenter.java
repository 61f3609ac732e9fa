/*
 * Presenter over a sortable author list that decides whether selected rows may be copied and then
 * copies them. Both canCopyToMySongs and copyToMySongs first turn the selected positions into
 * Author objects taken from the list. The first returns true only when every author is a system
 * author. The second passes the authors to the interactor's countIps and, on success, shows a
 * toast with the localized count.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SongsDeletePresenter extends CopyActionPresenter {
    private final SortableList<Author> dataSource;

    public SongsDeletePresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<Author> dataSource, CountProvider2 interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor, interactor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.dataSource = dataSource;
    }

    public final SortableList<Author> getItems() {
        return this.dataSource;
    }

    @Override
    public boolean canCopyToMySongs(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        // Positions serve directly as list indices, so each must be in range; the list is presized
        // to the number of positions.
        ArrayList<Author> authors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));
        for (Integer position : positions) {
            int index = position.intValue();
            authors.add((Author) getItems().getItem(index));
        }
        // True only when every selected author is a system one
        boolean allSystem = true;
        Iterator<Author> iterator = authors.iterator();
        while (iterator.hasNext()) {
            Author author = iterator.next();
            if (!author.isSystem()) {
                allSystem = false;
                break;
            }
        }
        // An empty selection never clears the flag, so zero positions return true.
        return allSystem;
    }

    @Override
    public void copyToMySongs(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        ArrayList<Author> authors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));
        for (Integer position : positions) {
            int index = position.intValue();
            authors.add((Author) getItems().getItem(index));
        }
        // Success handler; it reads the items view only when the result arrives, so a view that is
        // gone by then means no toast.
        final class ItemClickHandler extends Lambda implements Function1<Integer, Unit> {

            ItemClickHandler() {
                super(1);
            }

            public void handleClick(int it) {
                ItemsView view = SongsDeletePresenter.this.getItemsView();
                if (view != null) {
                    // Each emitted Integer is the number of songs copied, told by the localizer.
                    ActivityUtil.showToast(view, getPresenterView(SongsDeletePresenter.this).copiedSongsText(it));
                }
            }

            @Override
            public Unit invoke(Integer o) {
                handleClick(o.intValue());
                return Unit.INSTANCE;
            }
        }

        // subscribeSuccess registers only this success handler.
        getInteractor().countIps(authors).subscribeSuccess(new ItemClickHandler());
    }

    /**
     * Static accessor that lets the inner handler reach the presenter's localizer.
     */
    public static final Localizer getPresenterView(SongsDeletePresenter songsDeletePresenter) {
        return songsDeletePresenter.getLocalizer();
    }
}
