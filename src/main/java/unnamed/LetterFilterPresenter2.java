/*
 * Shows the main song list narrowed to songs whose names start with one character, and uses that
 * character as the title. It owns a MainScreenPresenter, maps that presenter's songs flow through
 * a filter, and destroys it together with itself. The filter character '#' selects names whose
 * first character is not a letter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LetterFilterPresenter2 extends BasePresenter3 implements ListInteractor {
    private final MainScreenPresenter songsPresenter;
    private final char filterChar;
    private final String title;


    /**
     * The inner MainScreenPresenter is built here from the same dependencies and belongs to this
     * presenter.
     */
    public LetterFilterPresenter2(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, char filterChar) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        this.filterChar = filterChar;
        this.songsPresenter = new MainScreenPresenter(gsContext, appPreferences, analytics, dbInteractor);
        this.title = String.valueOf(filterChar);
    }

    private final boolean isValidInitial(char c) {
        return Character.isLetter(c);
    }

    @Override
    public void destroy() {
        // The inner presenter was created here and has no other owner, so it is destroyed here as
        // well.
        super.destroy();
        this.songsPresenter.destroy();
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public ObservableChain<Pair<List<SongRecord>, String>> getSongsFlow() {
        return SequenceExtensionsKt.map(this.songsPresenter.getSongsFlow(), (Pair<List<SongRecord>, String> pair) -> {
            Intrinsics.checkNotNullParameter(pair, "pair");
            List<SongRecord> filteredSongs;
            List<SongRecord> first = pair.getFirst();
            // A plain char equality check, so matching is case-sensitive: filter 'A' keeps "Angel"
            // but not "angel".
            if (this.filterChar != '#') {
                filteredSongs = new ArrayList<SongRecord>();
                for (SongRecord songRecord : first) {
                    Character character = ee.j0(songRecord.getName(), 0);
                    char c = this.filterChar;
                    if (character != null && character.charValue() == c) {
                        filteredSongs.add(songRecord);
                    }
                }
            } else {
                filteredSongs = new ArrayList<SongRecord>();
                for (SongRecord songRecord : first) {
                    Character character = ee.j0(songRecord.getName(), 0);
                    // A null from j0 becomes null, which does not equal FALSE, so such songs are
                    // dropped. A name starting with '7' or '(' passes; a name starting with a
                    // letter does not.
                    if (Intrinsics.areEqual(character == null ? null : Boolean.valueOf(isValidInitial(character.charValue())), Boolean.FALSE)) {
                        filteredSongs.add(songRecord);
                    }
                }
            }
            // The filtered list goes out with an empty string, in place of whatever string the
            // upstream pair carried.
            return new Pair<>(filteredSongs, "");
        });
    }

    @Override
    public VersionTag getScrollPos() {
        return ListInteractor.super.getScrollPos();
    }

    @Override
    public void saveScrollPos(VersionTag state) {
        ListInteractor.super.saveScrollPos(state);
    }

}
