package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Copy-to-my-songs action of the song lists: the songs of the selected positions, copied when all
 * are system songs; the toast tells how many were copied.
 */
public final class SongCountPresenter extends CopyActionPresenter {
    private final SortableList<SongRecord> dataSource;

    public SongCountPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<SongRecord> dataSource, CountProvider2 interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor, interactor);
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    private List<SongRecord> songsAt(List<Integer> positions) {
        ArrayList<SongRecord> songs = new ArrayList<>(positions.size());
        for (Integer position : positions) {
            songs.add(this.dataSource.getItem(position.intValue()));
        }
        return songs;
    }

    @Override
    public boolean canCopyToMySongs(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        for (SongRecord song : songsAt(positions)) {
            if (!song.isSystem()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void copyToMySongs(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        getInteractor().countSongs(songsAt(positions)).subscribeSuccess((Integer count) -> {
            ItemsView view = getItemsView();
            if (view != null) {
                ActivityUtil.showToast(view, getLocalizer().copiedSongsText(count.intValue()));
            }
            return Unit.INSTANCE;
        });
    }
}
