/*
 * Factory and cache for the chord section's presenters, each built from the shared dependencies
 * around a content presenter. Every get or create call adds the result to parentPresenter. Every
 * remove call takes it off and destroys it only when force is true. The type list presenter lives
 * in one field and the per-type presenters in a map keyed by type name, so repeated calls reuse
 * them. Chord diagram presenters are not cached, and destroy releases only the two caches.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds and registers the presenters of the chords section: the list of chord types, the chords
 * of one type (one presenter per type name, cached) and a chord's diagrams for each instrument.
 * Every presenter built here is added to parentPresenter; destroy releases the cached ones.
 */
public final class ChordPresenter {
    private final GsContext gsContext;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    private final CompositePresenter parentPresenter;
    private final MainRouter mainRouter;
    /**
     * This is null until the first getStringListPresenter call, and again after a forced removal
     * of the cached instance or after destroy.
     */
    private StringListPresenter stringListPresenter;
    /**
     * A LinkedHashMap keeps insertion order, so destroy releases the type presenters in the order
     * they were created.
     */
    private final Map<String, InstrumentPresenter> instrumentPresenters;

    public ChordPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, CompositePresenter parentPresenter, MainRouter mainRouter) {
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(parentPresenter, "parentPresenter");
        Intrinsics.checkNotNullParameter(mainRouter, "mainRouter");
        this.gsContext = gsContext;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
        this.parentPresenter = parentPresenter;
        this.mainRouter = mainRouter;
        this.instrumentPresenters = new LinkedHashMap<>();
    }

    /**
     * The chord types, in the user's notation. Built once and registered again on every call.
     */
    public final StringListPresenter getStringListPresenter() {
        StringListPresenter presenter = this.stringListPresenter;
        if (presenter == null) {
            presenter = new StringListPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor,
                    new SongsDbPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor), this.mainRouter);
            this.stringListPresenter = presenter;
        }
        this.parentPresenter.addDelegate(presenter);
        return presenter;
    }

    public final void removeStringListPresenter(StringListPresenter presenter, boolean force) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.parentPresenter.removeDelegate(presenter);
        if (force) {
            presenter.destroy();
            // The cache is cleared only when the destroyed presenter is the cached one. The next
            // get then builds a new one instead of handing back a destroyed instance.
            if (presenter == this.stringListPresenter) {
                this.stringListPresenter = null;
            }
        }
    }

    /**
     * The chords of one type, e.g. "Am": cached by the type name.
     */
    public final InstrumentPresenter createInstrumentPresenter(String accordFamilyName) {
        Intrinsics.checkNotNullParameter(accordFamilyName, "accordFamilyName");
        // For example, a first call with "Am" builds and stores a presenter. A second "Am" call
        // returns that same instance, and "C" builds a separate one.
        InstrumentPresenter presenter = this.instrumentPresenters.get(accordFamilyName);
        if (presenter == null) {
            presenter = new InstrumentPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor,
                    new AccordListPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, accordFamilyName), this.mainRouter);
            this.instrumentPresenters.put(accordFamilyName, presenter);
        }
        this.parentPresenter.addDelegate(presenter);
        return presenter;
    }

    public final void removeInstrumentPresenter(InstrumentPresenter presenter, boolean force) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.parentPresenter.removeDelegate(presenter);
        if (force) {
            presenter.destroy();
            // Removing by value drops the map entry whose value equals this presenter, key
            // included. A later call with that type name then builds a fresh presenter.
            this.instrumentPresenters.values().remove(presenter);
        }
    }

    /**
     * A chord's diagrams for the chosen instrument; a new presenter for each chord screen.
     */
    public final InstrumentChoicePresenter createInstrumentChoicePresenter(Chord chord) {
        Intrinsics.checkNotNullParameter(chord, "chord");
        // A new presenter is made on every call and kept nowhere here. The caller must hand it to
        // removeInstrumentChoicePresenter to detach or release it.
        InstrumentChoicePresenter presenter = new InstrumentChoicePresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor,
                new ChordInstrumentPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, chord));
        this.parentPresenter.addDelegate(presenter);
        return presenter;
    }

    public final void removeInstrumentChoicePresenter(InstrumentChoicePresenter presenter, boolean force) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.parentPresenter.removeDelegate(presenter);
        if (force) {
            presenter.destroy();
        }
    }

    public final void destroy() {
        StringListPresenter presenter = this.stringListPresenter;
        if (presenter != null) {
            presenter.destroy();
        }
        // The field is cleared so a later getStringListPresenter builds anew rather than returning
        // the destroyed instance.
        this.stringListPresenter = null;
        for (InstrumentPresenter it : this.instrumentPresenters.values()) {
            it.destroy();
        }
        // Emptying the map makes later createInstrumentPresenter calls build fresh presenters.
        // destroy does not remove any of them from parentPresenter.
        this.instrumentPresenters.clear();
    }
}
