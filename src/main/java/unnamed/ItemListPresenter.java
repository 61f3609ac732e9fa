package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemListPresenter extends BasePresenter3 implements Selectable2 {
    private final LibraryRepository dbInteractor;

    public ItemListPresenter(final GsContext gsContext, final AppPreferences2 appPreferences, final Analytics analytics, final LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        this.dbInteractor = dbInteractor;
    }

    /**
     * Records without song data add their author, if non-null, for rateItems; records with song
     * data go to removeSongs. Each record lands in at most one list.
     */
    @Override
    public Subscribable selectItems(final List list) {
        wb.e(list, "items");
        final ArrayList<Author> list2 = new ArrayList<Author>();
        final Iterator<SongRecord> iterator = list.iterator();
        while (iterator.hasNext()) {
            final SongRecord songRecord = iterator.next();
            Author author;
            if (songRecord.getSongData() == null) {
                author = songRecord.getAuthorOrNull();
            }
            else {
                author = null;
            }
            if (author != null) {
                list2.add(author);
            }
        }
        final ArrayList<Song> list3 = new ArrayList<Song>();
        final Iterator<SongRecord> iterator2 = list.iterator();
        while (iterator2.hasNext()) {
            final Song songData = iterator2.next().getSongData();
            if (songData != null) {
                list3.add(songData);
            }
        }
        // removeFiles is the mix-mode preference, as ItemListInteractor passes it; the rateItems
        // result comes before removeSongs in the plus.
        final boolean removeFiles = this.getAppPreferences().isMixModeEnabled();
        return SequenceExtensionsKt.plus(this.dbInteractor.rateItems(list2, true, removeFiles), this.dbInteractor.removeSongs(list3));
    }
}
