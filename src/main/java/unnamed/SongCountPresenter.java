package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The copy-to-my-songs action of a song list; the songs counterpart of SongsDeletePresenter.
 */
public final class SongCountPresenter extends CopyActionPresenter {
    private final SortableList<SongRecord> dataSource;

    public SongCountPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<SongRecord> dataSource, CountProvider2 interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor, interactor);
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    private List<SongRecord> getSongs(List<Integer> positions) {
        ArrayList<SongRecord> songs = new ArrayList<>(positions.size());
        for (Integer position : positions) {
            songs.add(this.dataSource.getItem(position.intValue()));
        }
        return songs;
    }

    /**
     * Only songs of the song base can be copied; an empty selection gives true.
     */
    @Override
    public boolean canCopyToMySongs(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        for (SongRecord song : getSongs(positions)) {
            if (!song.isSystem()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The interactor answers with the number of songs copied, shown as a toast while a view is attached.
     */
    @Override
    public void copyToMySongs(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        getInteractor().countSongs(getSongs(positions)).subscribeSuccess(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer messageId) {
                ItemsView view = getItemsView();
                if (view != null) {
                    ActivityUtil.showToast(view, getLocalizer().copiedSongsText(messageId.intValue()));
                }
                return Unit.INSTANCE;
            }
        });
    }
}
