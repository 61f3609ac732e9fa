/*
 * Supplies the text for an info screen: a title read once from the localizer's getDbInfo, the last
 * sync date or a fallback text, the app version name, and a stream of count labels. The labels
 * come from a task run on the repository's selected worker for the instrument stored in
 * preferences. LabelMapper then turns the task's integer pair into two localized lines.
 */
package unnamed;

public final class DetailPresenter extends BasePresenter3 {

    private final LibraryRepository dbInteractor;
    private final String title;


    public DetailPresenter(GsContext gsContext,
                           AppPreferences2 appPreferences,
                           Analytics analytics,
                           LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        this.dbInteractor = dbInteractor;
        // The title is resolved once here, so getTitle keeps returning this value for the
        // presenter's whole life.
        title = getLocalizer().getDbInfo();
    }

    public final String getCountText() {
        // Zero selects the getNeverRemind text; any other value is wrapped in a Timestamp and
        // formatted as a date.
        int songCount = getAppPreferences().getLastSyncDate();
        return songCount == 0
                ? getLocalizer().getNeverRemind()
                : new Timestamp(songCount).formatDate();
    }

    public final String getDescription() {
        return getGsContext().getVersionName();
    }

    public final ObservableChain<String> observeLabels() {
        TaskRunner3 source = dbInteractor.selectWorker();
        // Emits two lines, counted on the database thread. A pair of (12, 3) gives the song count
        // text for 12, then a newline, then the accord count text for 3.
        return SequenceExtensionsKt.map(
                SequenceExtensionsKt.toSequence(DbTaskFactory.INSTANCE.<Instrument, n8<Integer, Integer>>createUsTask(
                        source,
                        getAppPreferences().getInstrument(),
                        InstrumentCountQuery.INSTANCE
                )),
                new LabelMapper()
        );
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Joins the localized texts for the pair's c() and d() values into one string, separated by a
     * newline.
     */
    private final class LabelMapper extends xb implements ab<n8<Integer, Integer>, String> {
        @Override
        public final String d(n8<Integer, Integer> pair) {
            return getLocalizer().loadedSongsText(pair.c()) + "\n" +
                    getLocalizer().dbAccordsCountText(pair.d());
        }

        LabelMapper() {
            super(1);
        }
    }
}
