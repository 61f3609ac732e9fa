/*
 * Presents one chord and its layouts. The constructor renders the chord once into a lookup key.
 * observeItems queries the library with that key and no instrument filter, and selectInstrument
 * stores the choice in app preferences rather than changing what this presenter loads.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChordInstrumentPresenter extends BasePresenter3 {
    private final Chord chord;
    private final String chordKey;
    private final LibraryRepository dbInteractor;

    public ChordInstrumentPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor2, Chord chord2) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor2, "dbInteractor");
        Intrinsics.checkNotNullParameter(chord2, "chord");
        this.dbInteractor = dbInteractor2;
        this.chord = chord2;
        // Rendered once with both flags set to true; every observeItems call reuses this string as
        // the lookup key.
        this.chordKey = chord2.render(true, true);
    }

    public final Chord getChord() {
        return this.chord;
    }

    public final void selectInstrument(Instrument instrument) {
        Intrinsics.checkNotNullParameter(instrument, "instrument");
        // Only persists the preference; observeItems keeps passing null, so its results do not
        // depend on this.
        getAppPreferences().setInstrument(instrument);
    }

    public final Single<List<Accord>> observeItems() {
        // Without an instrument the chord's layouts for every instrument are loaded.
        return this.dbInteractor.loadAuthorList(this.chordKey, null);
    }
}
