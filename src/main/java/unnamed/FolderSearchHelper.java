/*
 * Drives the sort mode of a playlist screen. Entering it turns on row editing and the sort menu
 * items. The sort actions reorder the shared ArrayDataSource in memory and refresh the view.
 * Saving writes the shown order through FolderSyncHelper and leaves the mode. The mode flag
 * outlives detach and is pushed to the view again on attach and on start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;

/**
 * Sort mode of a playlist: EnterToSortMode lets the rows be dragged and offers the sort orders,
 * SaveSort stores the order shown and leaves sort mode.
 */
public final class FolderSearchHelper extends BasePresenter2 {
    private final ArrayDataSource<PlaylistItem> dataSource;
    private final FolderSyncHelper interactor;
    private PlaylistView playlistView;
    private boolean sortMode;

    public FolderSearchHelper(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ArrayDataSource<PlaylistItem> dataSource, FolderSyncHelper interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(dataSource, "dataSource");
        wb.e(interactor, "interactor");
        this.dataSource = dataSource;
        this.interactor = interactor;
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);
        if (view instanceof PlaylistView) {
            this.playlistView = (PlaylistView) view;
            this.playlistView.setEditMode(this.sortMode);
        }
    }

    /**
     * Keeps the PlaylistView's edit mode and the five menu flags in step. EnterToSortMode is
     * flagged only outside sort mode, and the save and sort items only inside it.
     */
    private void setSortMode(boolean sortMode) {
        this.sortMode = sortMode;
        PlaylistView view = this.playlistView;
        if (view != null) {
            view.setEditMode(sortMode);
        }
        AuthorsView menu = getView();
        if (menu != null) {
            menu.applyFilter(MenuAction.EnterToSortMode, !sortMode);
            menu.applyFilter(MenuAction.SaveSort, sortMode);
            menu.applyFilter(MenuAction.SortByAuthorName, sortMode);
            menu.applyFilter(MenuAction.SortBySongName, sortMode);
            menu.applyFilter(MenuAction.SortByRandom, sortMode);
        }
    }

    private void refreshList() {
        AuthorsView view = getView();
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void onStart2() {
        super.onStart2();
        // Reapplies the current mode so the menu matches it when the screen starts again.
        setSortMode(this.sortMode);
    }

    @Override
    public boolean onAction(MenuAction action) {
        wb.e(action, "action");
        switch (action) {
            case EnterToSortMode:
                setSortMode(true);
                return true;
            case SortByAuthorName:
                // A missing author compares as the text "null", so it sorts among names near N:
                // "Abba" comes before it and "Queen" after it.
                this.dataSource.sort((a, b) -> String.valueOf(a.getAuthor() == null ? null : a.getAuthor().getName())
                        .compareToIgnoreCase(String.valueOf(b.getAuthor() == null ? null : b.getAuthor().getName())));
                refreshList();
                return true;
            case SortBySongName:
                this.dataSource.sort((a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
                refreshList();
                return true;
            case SortByRandom: {
                // The shuffle runs on a new list, which is then set as the items.
                List<PlaylistItem> shuffled = new ArrayList<>(this.dataSource.getItems());
                Collections.shuffle(shuffled);
                this.dataSource.setItems(shuffled);
                refreshList();
                return true;
            }
            case SaveSort:
                // The save takes a snapshot of the shown order and ignores its result. Sort mode
                // is left right after the save is subscribed, not on its completion.
                this.interactor.saveOrder(new ArrayList<>(this.dataSource.getItems())).subscribe(() -> Unit.INSTANCE);
                setSortMode(false);
                AnalyticsLoggingKt.logUsage(getAnalytics(), "PlF", "save_sort");
                return true;
            default:
                return super.onAction(action);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Only the view reference is dropped; sortMode stays, so a reattached view comes back in
        // the same mode.
        this.playlistView = null;
    }
}
