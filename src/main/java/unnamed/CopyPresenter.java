/*
 * Presenter that produces a copy of a song record whose song is reloaded from the library, run as
 * a named database task. loadCopy asks the repository for a worker on each call, then hands the
 * worker, the record and the DaoCopier singleton to DbTaskFactory, whose result is returned as a
 * Single.
 */
package unnamed;

public final class CopyPresenter extends BasePresenter3 {
    private final LibraryRepository dbInteractor;

    public CopyPresenter(final GsContext gsContext, final AppPreferences2 appPreferences, final Analytics analytics, final LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        this.dbInteractor = dbInteractor;
    }

    public final Single<SongRecord> loadCopy(final SongRecord songRecord) {
        wb.e(songRecord, "sa");
        final TaskRunner3 selectWorker = this.dbInteractor.selectWorker();
        return DbTaskFactory.INSTANCE.createNamedTask("gfsd", selectWorker, songRecord, DaoCopier.INSTANCE);
    }
}
