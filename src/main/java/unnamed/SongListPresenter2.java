/*
 * Presenter for a song list that adds selected songs to folders. It keeps the source folder out of
 * the chooser, enables the playlist action only when every selected song has a GUID, and clears
 * the selection after adding. The selection arrives as positions, which are mapped to songs
 * through the sortable list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SongListPresenter2 extends BaseAddToPlaylistAction {
    private final SortableList<SongRecord> dataSource;
    private final GsFolder folder;
    /**
     * Set only when the attached view is an ItemsView; cleared on detach.
     */
    private ItemsView itemsView;

    public SongListPresenter2(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<SongRecord> dataSource, GsFolder gsFolder, FolderRepository2 interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor, interactor);
        this.dataSource = dataSource;
        this.folder = gsFolder;
    }

    @Override
    public void attachView(DialogView view) {
        super.attachView(view);
        if (view instanceof ItemsView) {
            this.itemsView = (ItemsView) view;
        }
    }

    // Leaves out the folder the songs come from.
    @Override
    protected List<GsFolder> filterFolders(List<GsFolder> folders) {
        GsFolder gsFolder = this.folder;
        List<GsFolder> filtered = null;
        // Without a source folder, the base filter runs and the original list is returned.
        if (gsFolder != null) {
            List<GsFolder> arrayList = new ArrayList<>();
            for (GsFolder next : folders) {
                // Folders are matched by id, so a different object with the same id is also left
                // out.
                if (next.getId() != gsFolder.getId()) {
                    arrayList.add(next);
                }
            }
            filtered = arrayList;
        }
        if (filtered == null) {
            super.filterFolders(folders);
            return folders;
        }
        return filtered;
    }

    @Override
    protected void addToFolders(int[] folderIds, List<SongRecord> csas) {
        super.addToFolders(folderIds, csas);
        ItemsView view = this.itemsView;
        if (view != null) {
            // Selection is cleared only when an ItemsView is attached.
            view.clearSelection();
        }
    }

    // Adding to a playlist is only offered when no selected song lacks a GUID.
    @Override
    public void onPositionsChanged(List<Integer> positions) {
        super.onPositionsChanged(positions);
        boolean hasSongWithoutGuid = false;
        // Stops at the first song with a null GUID; an empty selection leaves the action enabled.
        for (Integer position : positions) {
            if (dataSource.getItem(position).getRawSongGuid() == null) {
                hasSongWithoutGuid = true;
                break;
            }
        }
        AuthorsView listView = getView();
        if (listView != null) {
            // The second argument is true only when every selected song has a GUID.
            listView.applySort(ItemAction.AddToPlaylist, !hasSongWithoutGuid);
        }
    }

    @Override
    public void performAction(ItemAction action, List<Integer> positions) {
        super.performAction(action, positions);
        if (action == ItemAction.AddToPlaylist) {
            // Songs keep the order of the given positions.
            ArrayList<SongRecord> songs = new ArrayList<>(positions.size());
            for (Integer position : positions) {
                songs.add(dataSource.getItem(position));
            }
            showFolderChooser(songs);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Dropped so no cleared selection reaches a detached view.
        itemsView = null;
    }
}
