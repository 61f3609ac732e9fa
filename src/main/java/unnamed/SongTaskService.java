/*
 * Runs song and database jobs through a TaskRunner and reports each outcome as an observable
 * result. Most public methods start one TaskType, usually with a filler object that writes the
 * call's arguments into the task bundle. They then return a view of the shared resultSubject,
 * filtered to that same type under a short string label and sometimes mapped to a count, a path or
 * a News value. The constructor registers a receiver for TaskResult events on the dispatcher, and
 * that receiver pushes every (type, bundle) pair into resultSubject.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;

public final class SongTaskService extends BasePresenter3 implements ItemService {
    private final TaskRunner taskService;
    private final SettingsListener eventBus;
    /**
     * Shared stream of (task type, bundle) results; the public methods read from it, and in this
     * class only TaskResultHandler writes to it.
     */
    private final AsyncResult<n8<TaskType, TypedBundle>> resultSubject;
    /**
     * Held in a field so this object keeps a reference to the receiver registered with eventBus.
     */
    private final TaskResultReceiver resultListener;

    public SongTaskService(
            GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            TaskRunner taskService) {
        super(gsContext, appPreferences, analytics);
        this.taskService = taskService;
        this.eventBus = CoreModule.getFactory().getCreator().createDispatcher(gsContext);
        this.resultSubject = new AsyncResult<n8<TaskType, TypedBundle>>("tsps", null, 2, null);
        // Publishes each task result, then an empty result for the Null task type
        final class TaskResultHandler extends xb implements eb<TaskType, TypedBundle, Unit> {
            public final void apply(TaskType taskType, TypedBundle data) {
                // The real result goes first and a Null-typed pair with an empty bundle follows
                // it; no filter in this service matches TaskType.Null.
                getTaskResults(SongTaskService.this).complete(new n8<TaskType, TypedBundle>(taskType, data));
                getTaskResults(SongTaskService.this).complete(new n8<TaskType, TypedBundle>(TaskType.Null, new TypedBundle()));
            }

            TaskResultHandler() {
                super(2);
            }

            @Override
            public Unit i(TaskType first, TypedBundle second) {
                apply(first, second);
                return Unit.INSTANCE;
            }
        }
        this.resultListener = TaskCallbacksKt.fromReceive(new TaskResultHandler());
        // Registration comes last in the constructor, after resultSubject is assigned, so a
        // TaskResult event never finds the subject unset.
        eventBus.onSettingUpdated(this.resultListener, TaskEventType.TaskResult);
    }

    @Override
    public Subscribable moveItem(SongRecord sa, String userName, String text) {
        // Starts PostComplain with the song, user name and text; the returned Subscribable follows
        // only PostComplain results.
        taskService.startTask(TaskType.PostComplain, new PostComplainFiller(sa, userName, text));
        return SequenceExtensionsKt.toIterableLazy(ObservableExtensionsKt.toViewState(SequenceExtensionsKt.toLazySequence(SequenceExtensionsKt.filter(getTaskResults(this), "spct", PostComplainFilter.INSTANCE))));
    }

    @Override
    public Single<TypedBundle> getItemsByIds(List<Author> authors) {
        // Starts RestoreAuthors with the given list and returns the result bundles filtered to
        // that task type.
        taskService.startTask(TaskType.RestoreAuthors, new RestoreAuthorsFiller(authors));
        return ObservableExtensionsKt.toViewState(SequenceExtensionsKt.toLazySequence(SequenceExtensionsKt.filter(getTaskResults(this), "srat", RestoreAuthorsFilter.INSTANCE)));
    }

    @Override
    public Single<TypedBundle> getItemDetails(int id) {
        // The id becomes LangId of a DownloadLang task, and only DownloadLang result bundles are
        // returned.
        taskService.startTask(TaskType.DownloadLang, new DownloadLangFiller(id));
        return ObservableExtensionsKt.toViewState(SequenceExtensionsKt.toLazySequence(SequenceExtensionsKt.filter(getTaskResults(this), "sdlt", DownloadLangFilter.INSTANCE)));
    }

    @Override
    public void removeItem(int id) {
        // Starts ReceiveSongGuidFromServer with the id as SongId and returns nothing, so no
        // filtered view watches this task's result.
        taskService.startTask(TaskType.ReceiveSongGuidFromServer, new ReceiveSongGuidFiller(id));
    }

    @Override
    public Single<Integer> searchItems(String text, List<String> list, int num) {
        // The result of e9.x on the list with ";" becomes the Path of the import; text becomes the
        // optional Name and num the FolderId.
        String path = e9.x(list, ";", null, null, 0, null, null, 62, null);
        taskService.startTask(TaskType.ImportFromFile, new ImportFromFileFiller(text, path, num));
        // The ImportFromFile bundle is mapped to its Count, which is 0 when the key is absent.
        return SequenceExtensionsKt.mapLazy(ObservableExtensionsKt.toViewState(SequenceExtensionsKt.toLazySequence(SequenceExtensionsKt.filter(getTaskResults(this), "sifft", ImportFromFileFilter.INSTANCE))), ImportCountMapper.INSTANCE);
    }

    @Override
    public void cancel() {
        taskService.cancel();
    }

    @Override
    public Subscribable saveChanges() {
        // ClearDb is started with no filler argument, so this service adds no parameters to its
        // bundle.
        TaskRunner.DefaultImpls.startTask$default(taskService, TaskType.ClearDb, null, 2, null);
        // Unlike most methods, this turns the filtered stream into a Subscribable with toIterable,
        // without toLazySequence or toViewState.
        return SequenceExtensionsKt.toIterable(SequenceExtensionsKt.filter(getTaskResults(this), "scdt", ClearDbFilter.INSTANCE));
    }

    @Override
    public Subscribable setEnabled(boolean z) {
        // A task that is still running is cancelled first; only then does SyncWithServer start
        // with z as SilentMode.
        if (taskService.isRunning()) {
            taskService.cancel();
        }
        taskService.startTask(TaskType.SyncWithServer, new SyncWithServerFiller(z));
        return SequenceExtensionsKt.toIterableLazy(ObservableExtensionsKt.toViewState(SequenceExtensionsKt.toLazySequence(SequenceExtensionsKt.filter(getTaskResults(this), "sswst", SyncWithServerFilter.INSTANCE))));
    }

    @Override
    public Single<News> getSettings() {
        // SyncNews takes no filler, and its result is mapped to News, or to null when NewsData is
        // missing, without passing through toViewState.
        TaskRunner.DefaultImpls.startTask$default(taskService, TaskType.SyncNews, null, 2, null);
        return SequenceExtensionsKt.mapLazy(SequenceExtensionsKt.toLazySequence(SequenceExtensionsKt.filter(getTaskResults(this), "ssnt", SyncNewsFilter.INSTANCE)), SyncNewsMapper.INSTANCE);
    }

    @Override
    public Subscribable renameItem(String path, int version) {
        // Starts BackupDb with the path and version and follows only BackupDb results.
        taskService.startTask(TaskType.BackupDb, new BackupDbFiller(path, version));
        return SequenceExtensionsKt.toIterableLazy(ObservableExtensionsKt.toViewState(SequenceExtensionsKt.toLazySequence(SequenceExtensionsKt.filter(getTaskResults(this), "sbdt", BackupDbFilter.INSTANCE))));
    }

    @Override
    public Single<Integer> countItems(String path) {
        // Cancels unconditionally, unlike setEnabled, which cancels only while a task runs; the
        // RestoreDb result is then mapped through BundleUtils.getCount.
        taskService.cancel();
        taskService.startTask(TaskType.RestoreDb, new RestoreDbFiller(path));
        return SequenceExtensionsKt.mapLazy(ObservableExtensionsKt.toViewState(SequenceExtensionsKt.toLazySequence(SequenceExtensionsKt.filter(getTaskResults(this), "srdt", RestoreDbFilter.INSTANCE))), RestoreDbCountMapper.INSTANCE);
    }

    @Override
    public Single<String> exportItem(ShareEntity items, String path, ExportType type) {
        taskService.startTask(TaskType.ExportToFile, new ExportToFileFiller(path, items, type));
        // ExportPathMapper returns the path passed in here rather than any value from the result
        // bundle.
        return SequenceExtensionsKt.mapLazy(ObservableExtensionsKt.toViewState(SequenceExtensionsKt.toLazySequence(SequenceExtensionsKt.filter(getTaskResults(this), "setft", ExportToFileFilter.INSTANCE))), new ExportPathMapper(path));
    }

    @Override
    public Single<TypedBundle> loadItem(int langId) {
        // Starts RemoveLang with langId and returns the result bundles filtered to that task type.
        taskService.startTask(TaskType.RemoveLang, new RemoveLangFiller(langId));
        return ObservableExtensionsKt.toViewState(SequenceExtensionsKt.toLazySequence(SequenceExtensionsKt.filter(getTaskResults(this), "srlt", RemoveLangFilter.INSTANCE)));
    }

    @Override
    public Subscribable clearAll() {
        // Like ClearDb, DeleteAllFromDb starts with no filler, and its filtered stream is wrapped
        // by toIterable alone.
        TaskRunner.DefaultImpls.startTask$default(taskService, TaskType.DeleteAllFromDb, null, 2, null);
        return SequenceExtensionsKt.toIterable(SequenceExtensionsKt.filter(getTaskResults(this), "sdafdt", DeleteAllFromDbFilter.INSTANCE));
    }

    /**
     * Static accessor that the inner handler and the methods above use to reach resultSubject; it
     * returns the raw AsyncResult type.
     */
    public static final AsyncResult getTaskResults(SongTaskService service) {
        return service.resultSubject;
    }
}
