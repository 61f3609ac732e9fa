/*
 * Presents a folder or file picker whose current directory may be a Dropbox, Google Drive or local
 * storage entry. The constructor derives the title and isNew from whether remoteId is null. It
 * wraps three supplier objects in h8 holders via i8.a and builds the entries task, which runs
 * DirectoryListingBuilder on the db worker with the current directory, isNew and remoteId.
 * deleteItems and openEntry queue further worker tasks against the same directory. Progress for
 * deletes goes out through the dispatcher.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;
import kotlin.Unit;

public final class FileBrowserPresenter extends BasePresenter3 {
    /**
     * Filled by the static block; slot 0 pairs with the Dropbox getter, 1 with the Drive getter
     * and 2 with the current-directory getter, and each getter reads its own slot.
     */
    static final md<Object>[] delegatedProperties;

    private final h8 dropboxSdk$delegate;
    private final h8 googleDriveSdk$delegate;
    private final h8 currentDir$delegate;
    private final LibraryRepository dbInteractor;
    private final Single<List<StorageEntry>> entries;
    /**
     * True exactly when remoteId is null; it becomes DirectoryListingBuilder's flag.
     */
    private final boolean isNew;
    private final String path;
    /**
     * The only field that can change after construction, through setFilename.
     */
    private String filename;
    private final String remoteId;

    private final String title;
    private final SettingsListener dispatcher;

    public FileBrowserPresenter(GsContext gsContext,
                                AppPreferences2 appPreferences,
                                Analytics analytics,
                                LibraryRepository dbInteractor,
                                String path,
                                String filename,
                                String remoteId) {
        super(gsContext, appPreferences, analytics);
        this.dbInteractor = dbInteractor;
        this.path = path;
        this.filename = filename;
        this.remoteId = remoteId;
        // A null remoteId means folder selection and takes the getSelectFolder title; any non-null
        // id takes getSelectFile.
        title = this.remoteId == null ? getLocalizer().getSelectFolder() : getLocalizer().getSelectFile();
        this.dropboxSdk$delegate = i8.a(new DropboxSdkSupplier(gsContext, appPreferences));
        this.googleDriveSdk$delegate = i8.a(new GoogleDriveSdkSupplier());
        this.currentDir$delegate = i8.a(new CurrentDirSupplier(gsContext));
        this.isNew = this.remoteId == null;
        // Target of publishProgress and hideProgress, created once per presenter from the core
        // factory.
        this.dispatcher = CoreModule.getFactory().getCreator().createDispatcher(gsContext);
        // Must stay last: getCurrentDir2 reads currentDir$delegate, and its supplier reads path
        // and the two storage holders, all of which are assigned above.
        this.entries = DbTaskFactory.INSTANCE.createUsTask(dbInteractor.selectWorker(),
                new p8<>(getCurrentDir2(), this.isNew, this.remoteId), DirectoryListingBuilder.INSTANCE);
    }

    private  DiskCache getDropboxSdk2() {
        h8 lazy = this.dropboxSdk$delegate;
        md<Object> kProperty = delegatedProperties[0];
        return (DiskCache) lazy.getValue();
    }

    private  SongRepository getGoogleDriveSdk2() {
        h8 lazy = this.googleDriveSdk$delegate;
        md<Object> kProperty = delegatedProperties[1];
        return (SongRepository) lazy.getValue();
    }

    /**
     * Deletes every entry on the db worker, with a progress message from start to completion.
     */
    public final  Subscribable deleteItems(List<? extends StorageEntry> list) {
        wb.e(list, "list");
        getAnalytics().trackAction("runnable", "df");
        // ListItemReleaser gets the list on the db worker, while ShowProgressAction and
        // HideProgressAction are chained through onStart and onComplete.
        return DbTaskFactory.INSTANCE.createUkTask(this.dbInteractor.selectWorker(),
                list, ListItemReleaser.INSTANCE).onStart(new ShowProgressAction()).onComplete(new HideProgressAction());
    }

    public final  StorageEntry getCurrentDir2() {
        h8 lazy = this.currentDir$delegate;
        md<Object> kProperty = delegatedProperties[2];
        return (StorageEntry) lazy.getValue();
    }

    public final String getFilename() {
        return this.filename;
    }

    public final String getRemoteId() {
        return this.remoteId;
    }

    public final String getPath() {
        return this.path;
    }

    public final Single<List<StorageEntry>> getEntries() {
        return this.entries;
    }

    public final  Subscribable openEntry(String name) {
        wb.e(name, "name");
        getAnalytics().trackAction("runnable", "nf");
        // Pairs the name with the current directory for NamedEntryOpener, which creates the child
        // entry of that name under it on the db worker.
        return DbTaskFactory.INSTANCE.createUkTask(this.dbInteractor.selectWorker(), new n8<>(name, getCurrentDir2()), NamedEntryOpener.INSTANCE);
    }

    public final void setFilename(String filename) {
        wb.e(filename, "<set-?>");
        this.filename = filename;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Inner class, so it reads the presenter's path and storage getters at the time b is called.
     */
    public final class CurrentDirSupplier extends xb implements pa<StorageEntry> {
        private final AppContext gsContext;

        CurrentDirSupplier(AppContext gsContext) {
            super(0);
            this.gsContext = gsContext;
        }

        @Override 
        public final StorageEntry b() {
            return ee.t(path, "dropbox://", false, 2, null) ? DropboxFile.Companion.fromPath(FileBrowserPresenter.this.getDropboxSdk2(), path) : ee.t(path, "gdrive://", false, 2, null) ? DriveFile.Companion.fromPath(FileBrowserPresenter.this.getGoogleDriveSdk2(), path) : gsContext.resolveStorageDir(path);
        }
    }

    public final class DropboxSdkSupplier extends xb implements pa<DiskCache> {
        private final AppContext gsContext;
        private final AppPreferences2 appPreferences;

        DropboxSdkSupplier(AppContext gsContext, AppPreferences2 appPreferences) {
            super(0);
            this.gsContext = gsContext;
            this.appPreferences = appPreferences;
        }

        @Override 
        public final DiskCache b() {
            // Built by the core factory's creator from the context and preferences captured at
            // construction.
            return CoreModule.getFactory().getCreator().createStorageProvider(gsContext, appPreferences);
        }
    }

    /**
     * Orders entries with ".." first. Two roots, two non-roots or two persistent entries sort by
     * name; otherwise a root comes before the other entry.
     */
    static final class FileEntryComparator implements Comparator<StorageEntry> {
        @Override 
        public int compare(StorageEntry lhs, StorageEntry rhs) {
            wb.e(lhs, "lhs");
            wb.e(rhs, "rhs");
            if (wb.a(lhs.getName(), "..")) {
                return -1;
            }
            if (wb.a(rhs.getName(), "..")) {
                return 1;
            }
            // Example: a root "b" and a non-root "a" that are not both persistent give -1 from the
            // root test, so "b" sorts first; if both are persistent they compare by name and "a"
            // comes first.
            if (lhs.isRoot() == rhs.isRoot() || lhs.isPersistent() && rhs.isPersistent()) {
                return lhs.getName().compareTo(rhs.getName());
            }
            return lhs.isRoot() ? -1 : 1;
        }
    }

    public final class GoogleDriveSdkSupplier extends xb implements pa<SongRepository> {
        GoogleDriveSdkSupplier() {
            super(0);
        }

        @Override 
        public final SongRepository b() {
            return CoreModule.getFactory().getCreator().createSongRepository();
        }
    }

    static {
        // Builds three fc references, each passed through kc.g, in the slot order the three
        // getters index.
        md[] kPropertyArr = new md[3];
        fc propertyReference1Impl = new fc(kc.b(FileBrowserPresenter.class), "dropboxSdk", "getDropboxSdk()Lru/garrimex/dropbox/DropboxSdk;");
        kc.g(propertyReference1Impl);
        kPropertyArr[0] = propertyReference1Impl;
        fc propertyReference1Impl2 = new fc(kc.b(FileBrowserPresenter.class), "googleDriveSdk", "getGoogleDriveSdk()Lru/garrimex/googlesdk/GoogleDriveSdk;");
        kc.g(propertyReference1Impl2);
        kPropertyArr[1] = propertyReference1Impl2;
        fc propertyReference1Impl3 = new fc(kc.b(FileBrowserPresenter.class), "currentDir", "getCurrentDir()Lru/garrimex/io/IFileSystem;");
        kc.g(propertyReference1Impl3);
        kPropertyArr[2] = propertyReference1Impl3;
        delegatedProperties = kPropertyArr;
    }

    /**
     * Shows a progress message the way a task does, on the dispatcher that ProgressPresenter
     * listens to; -1 is no percentage.
     */
    private void publishProgress(String message, int percent, boolean cancelable) {
        TypedBundle bundle = new TypedBundle();
        bundle.putString(ExtraKey.Message, message);
        bundle.putInt(ExtraKey.ProgressPercent, percent);
        bundle.putBoolean(ExtraKey.Cancelable, cancelable);
        bundle.putBoolean(ExtraKey.SilentMode, false);
        // Every call sends Message, ProgressPercent, Cancelable and a false SilentMode under
        // MessageVisibility.ShowMessage.
        this.dispatcher.onSettingChanged(MessageVisibility.ShowMessage, bundle);
    }

    private void hideProgress() {
        // Hiding needs no values, so an empty bundle goes with HideMessage.
        this.dispatcher.onSettingChanged(MessageVisibility.HideMessage, new TypedBundle());
    }

    /**
     * Runs when a delete starts and shows its progress message.
     */
    private final class ShowProgressAction extends xb implements pa<Unit> {
        ShowProgressAction() {
            super(0);
        }

        @Override 
        public Unit b() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            // Deletes show the localized removing text with no percentage and are marked not
            // cancelable.
            FileBrowserPresenter.this.publishProgress(FileBrowserPresenter.this.getLocalizer().getRemovingInProgress(), -1, false);
        }
    }

    /**
     * Runs after a delete completes and hides the progress message.
     */
    private final class HideProgressAction extends xb implements pa<Unit> {
        HideProgressAction() {
            super(0);
        }

        @Override 
        public Unit b() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            FileBrowserPresenter.this.hideProgress();
        }
    }
}
