/*
 * Builds and caches one FolderPresenter2 per folder id, wires each with its own data source, sync
 * helper and search helper plus a fixed chain of delegate presenters, then registers it with the
 * parent CompositePresenter. The three interactors made in the constructor are shared by every
 * presenter it builds. presenterForFolder creates or reuses an entry, removePresenter detaches one
 * from the parent and can destroy and forget it, and disposeAll destroys the shared interactors
 * and every cached presenter. A presenter stays cached until removePresenter with dispose set, or
 * until disposeAll.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class FolderPresenterFactory implements ScreenLifecycleHooks {
    private final GsContext gsContext;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    private final CompositePresenter parentPresenter;
    private final BillingController billingInteractor;
    private final ItemService taskServiceInteractor;
    private final ThemeColors resourceCache;
    private final MainRouter mainRouter;

    private final ShareTextInteractor libraryInteractor;
    private final PlaylistInteractor playlistInteractor;
    private final FolderManager genreInteractor;
    /**
     * Keyed by GsFolder.getId(), with insertion order kept, so disposeAll destroys presenters in
     * creation order. Holds only presenters not yet disposed by removePresenter or disposeAll.
     */
    private final Map<Integer, FolderPresenter2> presentersByFolderId = new LinkedHashMap<>();

    public FolderPresenterFactory(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, CompositePresenter parentPresenter, BillingController billingInteractor, ItemService taskServiceInteractor, ThemeColors resourceCache, MainRouter mainRouter) {
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(parentPresenter, "parentPresenter");
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        Intrinsics.checkNotNullParameter(resourceCache, "resourceCache");
        Intrinsics.checkNotNullParameter(mainRouter, "mainRouter");
        this.gsContext = gsContext;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
        this.parentPresenter = parentPresenter;
        this.billingInteractor = billingInteractor;
        this.taskServiceInteractor = taskServiceInteractor;
        this.resourceCache = resourceCache;
        this.mainRouter = mainRouter;
        // Created once here and handed to every folder's presenter, so these outlive any single
        // folder and are destroyed only in disposeAll.
        this.libraryInteractor = new ShareTextInteractor(gsContext, appPreferences, analytics, dbInteractor);
        this.playlistInteractor = new PlaylistInteractor(gsContext, appPreferences, analytics, dbInteractor);
        this.genreInteractor = new FolderManager(gsContext, appPreferences, analytics, dbInteractor);
    }

    public final FolderPresenter2 presenterForFolder(GsFolder folder) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        // Lookup is by id only, so two GsFolder objects with the same id share one presenter and
        // the later folder argument is not used.
        FolderPresenter2 presenter = this.presentersByFolderId.get(Integer.valueOf(folder.getId()));
        if (presenter == null) {
            FolderDataSource folderDataSource = new FolderDataSource(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, folder);
            // This one sync helper is shared by the search helper, the delete presenter and the
            // import presenter of the same folder.
            FolderSyncHelper folderSyncHelper = new FolderSyncHelper(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, folder, this.taskServiceInteractor);
            FolderPresenter2 folderPresenter2 = new FolderPresenter2(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, folderDataSource, this.mainRouter);
            // SelectionPresenter2, SelectionPresenter, SearchPresenter, SongListPresenter2 and the
            // dialog host all get this one MappedDataSource, while PagesPresenter,
            // DeleteItemsPresenter and FolderSearchHelper get the presenter's data source
            // directly.
            MappedDataSource mappedDataSource = new MappedDataSource(folderPresenter2.getDataSource());
            FolderSearchHelper folderSearchHelper = new FolderSearchHelper(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, folderPresenter2.getDataSource(), folderSyncHelper);
            folderPresenter2.addDelegate(new PagesPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, folderPresenter2.getDataSource(), this.playlistInteractor));
            folderPresenter2.addDelegate(new DeleteItemsPresenter<>(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, this.gsContext.getSettings().getRemove(), folderPresenter2.getDataSource(), folderSyncHelper));
            folderPresenter2.addDelegate(new SelectionPresenter2(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, mappedDataSource, new FragmentUrlPresenter(this.gsContext, this.appPreferences, this.analytics), this.billingInteractor, this.mainRouter));
            folderPresenter2.addDelegate(new SelectionPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, mappedDataSource, this.libraryInteractor, this.billingInteractor, this.taskServiceInteractor, this.mainRouter));
            folderPresenter2.addDelegate(new SearchPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, mappedDataSource, this.mainRouter));
            folderPresenter2.addDelegate(new SongListPresenter2(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, mappedDataSource, folder, this.genreInteractor));
            // The print view and the dialog host both come from the CoreModule factory and either
            // may be null; without a print view no dialog host is requested, and a null host is
            // not added.
            SongPrintView processingListener = CoreModule.getFactory().getCreator().createPrintView(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, this.resourceCache);
            if (processingListener != null) {
                // The folder's songs as they load, for the dialog host.
                LoadSasInteractor folderSongs = () -> SequenceExtensionsKt.map(folderDataSource.load(), items -> {
                    // Each loaded batch of PlaylistItem becomes a new SongRecord list of the same
                    // size and order; an empty batch yields an empty list.
                    List<SongRecord> songs = new ArrayList<>();
                    for (PlaylistItem item : items) {
                        songs.add(item.toSongRecord());
                    }
                    return songs;
                });
                BasePresenter2 delegate = CoreModule.getFactory().getCreator().createDialogHost(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, mappedDataSource, folderSongs, this.billingInteractor, processingListener, this.mainRouter);
                if (delegate != null) {
                    folderPresenter2.addDelegate(delegate);
                }
            }
            folderPresenter2.addDelegate(new FolderHeaderPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, this.taskServiceInteractor, this.mainRouter));
            folderPresenter2.addDelegate(new ImportFilesPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, folderSyncHelper, new FilePickerPresenter2(this.mainRouter)));
            folderPresenter2.addDelegate(folderSearchHelper);
            // The presenter is registered with the parent only after every delegate is attached,
            // and is then cached under the folder id.
            this.parentPresenter.addDelegate(folderPresenter2);
            this.presentersByFolderId.put(Integer.valueOf(folder.getId()), folderPresenter2);
            presenter = folderPresenter2;
        } else {
            // On a cache hit the existing presenter is re-added to the parent, which pairs with
            // removePresenter(presenter, false): that detaches it but keeps it cached for this
            // path.
            this.parentPresenter.addDelegate(presenter);
        }
        return presenter;
    }

    /**
     * Destroys the three shared interactors first, then every cached presenter, and empties the
     * cache; presenters already removed with dispose set were destroyed then and are not reached
     * here.
     */
    public void disposeAll() {
        this.libraryInteractor.destroy();
        this.playlistInteractor.destroy();
        this.genreInteractor.destroy();
        for (FolderPresenter2 presenter : this.presentersByFolderId.values()) {
            presenter.destroy();
        }
        this.presentersByFolderId.clear();
    }

    /**
     * Always detaches the presenter from the parent. With dispose false it stays cached, so the
     * next presenterForFolder for its id re-adds it without rebuilding.
     */
    public final void removePresenter(FolderPresenter2 folderPresenter2, boolean dispose) {
        Intrinsics.checkNotNullParameter(folderPresenter2, "presenter");
        this.parentPresenter.removeDelegate(folderPresenter2);
        if (dispose) {
            // The cache is keyed by id, so the key is found by scanning for the entry whose value
            // is this exact instance (reference equality); a presenter not in the cache leaves obj
            // null and nothing more happens.
            Iterator<Integer> it = this.presentersByFolderId.keySet().iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                Object next = it.next();
                if (this.presentersByFolderId.get(Integer.valueOf(((Number) next).intValue())) == folderPresenter2) {
                    obj = next;
                    break;
                }
            }
            Integer num = (Integer) obj;
            if (num != null) {
                // The entry is fetched by the found key, destroyed, then removed, so a later
                // presenterForFolder for that id builds a fresh presenter.
                FolderPresenter2 removed = this.presentersByFolderId.get(Integer.valueOf(num.intValue()));
                if (removed != null) {
                    removed.destroy();
                }
                this.presentersByFolderId.remove(num.intValue());
            }
        }
    }
}
