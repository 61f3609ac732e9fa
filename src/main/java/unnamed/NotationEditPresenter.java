/*
 * Edit buffer for one song's notation fields. The constructor copies name, text, delay, duration
 * and comments from the record's song into strings and maps its notation language to a list index;
 * setters and restoreState change only these copies, not the song. hasChanges compares the copies
 * with the song, saveState and restoreState move them through a bundle, and saveSa sends a given
 * record to the repository. The index list's titles come from the localizer through
 * NotationValues.
 */
package unnamed;

import java.util.List;

public final class NotationEditPresenter extends BasePresenter3 {
    /**
     * Holds the property reference for notationValues; getNotationValues reads entry 0 of it.
     */
    static final md<Object>[] $$delegatedProperties;
    private final LibraryRepository dbInteractor;
    private String delay;
    private final h8 notationValues$delegate;
    private String name;
    private String text;
    private String duration;
    private String comments;
    /**
     * A new SongRecord built from the initial record at construction, kept apart from the edit
     * fields.
     */
    private final SongRecord saSnapshot;
    /**
     * The song from the initial record; hasChanges compares against it and restoreState falls back
     * to its notation.
     */
    private final Song notation;
    /**
     * Index into the notation titles: 0 for any other language, 1 EDefault, 2 EGerman, 3 ESpanish,
     * 4 EPolish, as languageToIndex assigns.
     */
    private int position;

    static {
        fc property = new fc(kc.b(NotationEditPresenter.class), "notationValues", "getNotationValues()Ljava/util/List;");
        kc.g(property);
        $$delegatedProperties = new md[]{property};
    }

    public NotationEditPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SongRecord initialSa) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(initialSa, "initialSa");
        this.dbInteractor = dbInteractor;
        Song song = initialSa.getSongData();
        // Every field below is read from this song, so the initial record must carry song data.
        wb.c(song);
        this.notation = song;
        this.saSnapshot = new SongRecord(initialSa);
        this.name = this.notation.getName();
        this.text = this.notation.getText();
        // Delay and duration are held as strings, e.g. 120 becomes "120"; hasChanges parses them
        // back to compare.
        this.delay = String.valueOf(this.notation.getDelay());
        this.duration = String.valueOf(this.notation.getDuration());
        this.comments = this.notation.getComments();
        this.position = this.languageToIndex(this.notation.getNotation());

        // Notation titles, ordered by the index that languageToIndex returns.
        final class NotationValues extends xb implements pa<List<? extends String>> {
            @Override
            public final List<String> b() {
                // Each call asks the localizer again; e.g. index 2, from EGerman, gives the
                // getNotationH title.
                return e9.e(new String[]{getDatabase(NotationEditPresenter.this).getNotationUnknown(), getDatabase(NotationEditPresenter.this).getNotationB(), getDatabase(NotationEditPresenter.this).getNotationH(),
                        getDatabase(NotationEditPresenter.this).getNotationSi(), getDatabase(NotationEditPresenter.this).getNotationP()});
            }

            NotationValues() {
                super(0);
            }
        }
        // getNotationValues reads the titles list through this delegate.
        this.notationValues$delegate = i8.a(new NotationValues());
    }

    /**
     * A null language makes the enum switch throw NullPointerException; a language not listed
     * falls to index 0.
     */
    private final int languageToIndex(LanguageId language) {
        int index;
        switch (language) {
            case EDefault:
                index = 1;
                break;
            case EGerman:
                index = 2;
                break;
            case ESpanish:
                index = 3;
                break;
            case EPolish:
                index = 4;
                break;
            default:
                index = 0;
        }
        return index;
    }

    public void restoreState(TypedBundle bundle) {
        wb.e(bundle, "bundle");
        // Every edit field is overwritten from the bundle; what a missing key gives is up to
        // BundleUtils.getString.
        this.name = BundleUtils.getString(bundle, ExtraKey.Name);
        this.text = BundleUtils.getString(bundle, ExtraKey.Text);
        this.delay = BundleUtils.getString(bundle, ExtraKey.Delay);
        this.duration = BundleUtils.getString(bundle, ExtraKey.Duration);
        this.comments = BundleUtils.getString(bundle, ExtraKey.Comments);
        // A missing Position falls back to the song's own notation index, as at construction.
        this.position = bundle.getInt(ExtraKey.Position, this.languageToIndex(this.notation.getNotation()));
    }

    public void saveState(TypedBundle bundle) {
        wb.e(bundle, "bundle");
        // Writes exactly the six keys restoreState reads, so saving then restoring keeps the edit
        // state.
        bundle.putString(ExtraKey.Name, this.name);
        bundle.putString(ExtraKey.Text, this.text);
        bundle.putString(ExtraKey.Delay, this.delay);
        bundle.putString(ExtraKey.Duration, this.duration);
        bundle.putString(ExtraKey.Comments, this.comments);
        bundle.putInt(ExtraKey.Position, this.position);
    }

    public final String getComments() {
        return this.comments;
    }

    public final String getDelay() {
        return this.delay;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getName() {
        return this.name;
    }

    public final int getPosition() {
        return this.position;
    }

    public final List<String> getNotationValues() {
        h8 delegate = this.notationValues$delegate;
        md<Object> property = $$delegatedProperties[0];
        return (List)delegate.getValue();
    }

    public final SongRecord getSaSnapshot() {
        return this.saSnapshot;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean hasChanges() {
        // Returns true at the first difference, checked in order: name, text, delay and duration,
        // comments, then notation index.
        if (!wb.a(this.notation.getName(), this.name)) {
            return true;
        } else if (!wb.a(this.notation.getText(), this.text)) {
            return true;
        } else {
            // A delay or duration that is not an int counts as a change, e.g. delay "12a" makes
            // parseInt throw and the method return true.
            try {
                if (this.notation.getDelay() != Integer.parseInt(this.delay) || this.notation.getDuration() != Integer.parseInt(this.duration)) {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }

            // E.g. a song in EGerman gives index 2, so with equal comments a position of 3 reports
            // a change and 2 reports none.
            return !wb.a(this.notation.getComments(), this.comments)?true:this.languageToIndex(this.notation.getNotation()) != this.position;
        }
    }

    public final void setComments(String comments) {
        wb.e(comments, "<set-?>");
        this.comments = comments;
    }

    public final void setDelay(String delay) {
        wb.e(delay, "<set-?>");
        this.delay = delay;
    }

    public final void setDuration(String duration) {
        wb.e(duration, "<set-?>");
        this.duration = duration;
    }

    public final void setName(String name) {
        wb.e(name, "<set-?>");
        this.name = name;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setText(String text) {
        wb.e(text, "<set-?>");
        this.text = text;
    }

    /**
     * Uses none of the edit fields; the caller passes the record to store.
     */
    public final Single<SongRecord> saveSa(SongRecord sa) {
        wb.e(sa, "sa");
        return this.dbInteractor.saveSong(sa);
    }

    /**
     * Static accessor that lets NotationValues reach this presenter's localizer.
     */
    public static final Localizer getDatabase(NotationEditPresenter presenter) {
        return presenter.getLocalizer();
    }
}
