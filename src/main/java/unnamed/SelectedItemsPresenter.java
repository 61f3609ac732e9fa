/*
 * Turns a list of selected records into their song data and passes it to the repository's
 * resetSongsFromHistory. It returns that call's Subscribable for the caller to subscribe to.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedItemsPresenter extends BasePresenter3 implements Selectable2 {
    private final LibraryRepository dbInteractor;

    public SelectedItemsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        this.dbInteractor = dbInteractor;
    }

    @Override
    public Subscribable selectItems(List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        ArrayList<Song> songs = new ArrayList<>();
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            // Every element must be a SongRecord; anything else throws ClassCastException.
            Song song = ((SongRecord) iterator.next()).getSongData();
            // Records without song data are skipped; an empty list is still passed on.
            if (song != null) {
                songs.add(song);
            }
        }

        return this.dbInteractor.resetSongsFromHistory(songs);
    }
}
