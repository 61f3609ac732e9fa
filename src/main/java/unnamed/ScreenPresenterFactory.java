/*
 * Builds and wires the presenters for song screens and registers each one as a delegate of a
 * parent composite presenter. Shared presenters are created once in the constructor and passed
 * into every per-song delegate built later. Actions from the settings dispatcher are forwarded to
 * the parent through a subscription. createSaPresenter must run before createItemPresenter,
 * because it stores the song list that items are looked up in. Per-song storage providers are
 * cached by key, and dispose releases the subscription, the shared presenters and every cached
 * provider.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenPresenterFactory {
    private final ActionDispatcher settingsPresenter;
    private final GsContext gsContext;
    private final AppPreferences2 appPreferences;
    private final CompositePresenter parentPresenter;
    private final DbSongProvider searchPresenter;
    private final CopyPresenter mediaPresenter;
    private final FolderManager playlistPresenter;
    private final PlaylistInteractor sharingPresenter;
    private final DialogFactory dialogFactory;
    private final TaskStatusView promptPresenter;
    private final BillingController billingInteractor;
    private final Analytics analytics;
    private final ItemService taskServiceInteractor;
    private final Flaggable subscription;
    private final ThemeColors resourceCache;
    private final LibraryRepository dbInteractor;
    private final MainRouter mainRouter;
    /**
     * The single list presenter. It is reused across createSaPresenter calls until
     * removeSaPresenter with isRemove true drops it.
     */
    private EditSongPresenter listPresenter;
    /**
     * Stored only when createSaPresenter builds a new list presenter. createItemPresenter indexes
     * it by position.
     */
    private List<SongRecord> saList;
    /**
     * Providers are cached by song key, so records sharing a key share one provider. They are
     * destroyed only in dispose.
     */
    private final Map<SongAuthorPair, StorageListProvider> presenterCache;

    public ScreenPresenterFactory(GsContext gsContext, CompositePresenter parentPresenter, BillingController billingInteractor, ItemService taskServiceInteractor, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ThemeColors resourceCache, MainRouter mainRouter) {
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(parentPresenter, "parentPresenter");
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(resourceCache, "resourceCache");
        Intrinsics.checkNotNullParameter(mainRouter, "mainRouter");
        this.gsContext = gsContext;
        this.parentPresenter = parentPresenter;
        this.billingInteractor = billingInteractor;
        this.taskServiceInteractor = taskServiceInteractor;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
        this.resourceCache = resourceCache;
        this.mainRouter = mainRouter;
        // These shared presenters live as long as the factory and are destroyed in dispose.
        this.searchPresenter = new DbSongProvider(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor);
        this.mediaPresenter = new CopyPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor);
        this.playlistPresenter = new FolderManager(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor);
        this.sharingPresenter = new PlaylistInteractor(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor);
        this.settingsPresenter = new ActionDispatcher(this.gsContext);
        // May be null. The audio panel and scroll controller delegates are then skipped
        // everywhere.
        this.promptPresenter = CoreModule.getFactory().getCreator().createTaskStatusView(this.gsContext, this.analytics);
        this.presenterCache = new LinkedHashMap();
        this.dialogFactory = new DialogFactory(this.gsContext, this.mainRouter);
        // Forwards each emitted action to the parent presenter's onAction.
        class ActionHandler extends Lambda implements Function1<MenuAction, Unit> {
            ActionHandler() {
                super(1);
            }

            public final void handleAction(MenuAction action) {
                Intrinsics.checkNotNullParameter(action, "action");
                ScreenPresenterFactory.this.parentPresenter.onAction(action);
            }

            @Override
            public Unit invoke(Object o) {
                handleAction((MenuAction) o);
                return Unit.INSTANCE;
            }
        }

        class ErrorHandler extends Lambda implements Function1<Exception, Unit> {
            ErrorHandler() {
                super(1);
            }

            public final void reportError(Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // Errors in the action stream are logged to analytics under "STMod" instead of
                // being rethrown.
                AnalyticsLoggingKt.logException(ScreenPresenterFactory.this.analytics, "STMod", e);
            }

            @Override
            public Unit invoke(Object o) {
                reportError((Exception) o);
                return Unit.INSTANCE;
            }
        }

        // Kept so dispose can reset it and stop forwarding.
        this.subscription = this.settingsPresenter.getActions().subscribe(new ActionHandler(), new ErrorHandler());
    }

    /**
     * Adds the shared delegate set in a fixed order. dbSongPresenter may be null, as
     * createPathPresenter passes it.
     */
    private final void attachActions(SongTextPresenter songPresenter, StorageListProvider presenter, DbSongProvider dbSongPresenter) {
        songPresenter.addDelegate(new ScrollSpeedPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, presenter, dbSongPresenter));
        songPresenter.addDelegate(new ButtonPanelPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, presenter));
        songPresenter.addDelegate(new ZoomPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, presenter, dbSongPresenter));
        songPresenter.addDelegate(new SongPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, presenter, this.dialogFactory));
        songPresenter.addDelegate(new SongViewPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor));
        songPresenter.addDelegate(new MetronomePresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor));
        songPresenter.addDelegate(new SongDbPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, presenter, dbSongPresenter));
        songPresenter.addDelegate(new SongDialogPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, presenter, this.dialogFactory));
        SongPrintView factory = CoreModule.getFactory().getCreator().createPrintView(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, this.resourceCache);
        if (factory != null) {
            // The dialog host is added only when the creator returns both a print view and a host.
            // The provider reaches the host wrapped in StorageListProviderWrapper.
            BasePresenter2 audioPresenter = CoreModule.getFactory().getCreator().createDialogHost(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, null, new StorageListProviderWrapper(presenter), this.billingInteractor, factory, this.mainRouter);
            if (audioPresenter != null) {
                songPresenter.addDelegate(audioPresenter);
            }
        }
        TaskStatusView taskStatusView = this.promptPresenter;
        if (taskStatusView != null) {
            songPresenter.addDelegate(new AudioPanelPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, presenter, taskStatusView));
        }
    }

    /**
     * A cache miss builds a SaGuidPresenter for the key and stores it. Later calls with an equal
     * key return that same instance.
     */
    private final StorageListProvider getOrCreatePresenter(SongAuthorPair guid) {
        StorageListProvider presenter = this.presenterCache.get(guid);
        if (presenter == null) {
            presenter = new SaGuidPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, guid);
            this.presenterCache.put(guid, presenter);
        }

        return presenter;
    }

    public final EditSongPresenter createSaPresenter(List<SongRecord> saList, int startIndex) {
        Intrinsics.checkNotNullParameter(saList, "saList");
        EditSongPresenter presenter = this.listPresenter;
        // The first call stores the list, builds the presenter and adds the optional scroll
        // controller. Later calls keep the earlier presenter and list and only register it with
        // the parent again.
        if (presenter == null) {
            this.saList = saList;
            presenter = new EditSongPresenter(this.gsContext,this.appPreferences, this.analytics, this.dbInteractor, this.searchPresenter);
            TaskStatusView taskStatusView = this.promptPresenter;
            if (taskStatusView != null) {
                BasePresenter2 helpPresenter = CoreModule.getFactory().getCreator().createSongScrollController(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, this.settingsPresenter, taskStatusView);
                if (helpPresenter != null) {
                    presenter.addDelegate(helpPresenter);
                }
            }
            this.listPresenter = presenter;
            this.parentPresenter.addDelegate(presenter);
        } else {
            this.parentPresenter.addDelegate(presenter);
        }

        return presenter;
    }

    public final SongTextPresenter createPathPresenter(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        StorageListProvider presenter = CoreModule.getFactory().getCreator().createStorageListProvider(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, path);
        // Throws NullPointerException if the creator returns no provider for the path.
        Intrinsics.checkNotNull(presenter);
        SongTextPresenter songPresenter = new SongTextPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, presenter, this.resourceCache, this.dialogFactory);
        // Passing null gives path-based screens the shared delegates without the database song
        // provider.
        this.attachActions(songPresenter, presenter, null);
        TaskStatusView taskStatusView = this.promptPresenter;
        if (taskStatusView != null) {
            // The scroll controller is added after the shared delegates, so it comes last in the
            // delegate order.
            BasePresenter2 helpPresenter = CoreModule.getFactory().getCreator().createSongScrollController(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, this.settingsPresenter, taskStatusView);
            if (helpPresenter != null) {
                songPresenter.addDelegate(helpPresenter);
            }
        }
        this.parentPresenter.addDelegate(songPresenter);
        return songPresenter;
    }

    public final SongTextPresenter createItemPresenter(int position, boolean isSelectStagesAvailable) {
        List<SongRecord> songRecordList = this.saList;
        // Throws UninitializedPropertyAccessException if createSaPresenter has never run.
        if (songRecordList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saList");
            throw null;
        }

        // The position must be a valid index into the stored list, otherwise get throws. The
        // record's key selects the cached provider.
        StorageListProvider aguidPresenter = this.getOrCreatePresenter(songRecordList.get(position).getKey());
        SongTextPresenter songPresenter = new SongTextPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, aguidPresenter, this.resourceCache, this.dialogFactory);
        // When false, the song presenter gets no extra delegates.
        if (isSelectStagesAvailable) {
            this.attachActions(songPresenter, aguidPresenter, this.searchPresenter);
            songPresenter.addDelegate(new SongActionPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, aguidPresenter, this.playlistPresenter));
            songPresenter.addDelegate(new FavouritePresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, aguidPresenter, this.sharingPresenter));
            songPresenter.addDelegate(new SongRatingPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, aguidPresenter, this.searchPresenter, this.dialogFactory));
            songPresenter.addDelegate(new SongLoadPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, aguidPresenter, this.dialogFactory));
            songPresenter.addDelegate(new SongToolsPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor));
            songPresenter.addDelegate(new SongEditPresenter2(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, aguidPresenter, this.mediaPresenter, this.dialogFactory));
            songPresenter.addDelegate(new SongMenuPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, aguidPresenter, this.dialogFactory));
        }

        this.parentPresenter.addDelegate(songPresenter);
        return songPresenter;
    }

    public final void dispose() {
        // Forwarding is stopped before the dispatcher is released.
        this.subscription.reset();

        EditSongPresenter saPresenter = this.listPresenter;
        if (saPresenter != null) {
            saPresenter.destroy();
        }

        this.searchPresenter.destroy();
        this.mediaPresenter.destroy();
        this.settingsPresenter.release();
        this.playlistPresenter.destroy();
        this.sharingPresenter.destroy();

        ViewLifecycle promptPresenter = this.promptPresenter;
        if (promptPresenter != null) {
            promptPresenter.release();
        }

        // Cached providers are destroyed only here. The map is then cleared so it holds no
        // destroyed providers.
        for (StorageListProvider presenter : this.presenterCache.values()) {
            presenter.destroy();
        }
        this.presenterCache.clear();
    }

    public final void removeSaPresenter(EditSongPresenter presenter, boolean isRemove) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // Always detached from the parent. With isRemove false, the presenter stays cached for the
        // next createSaPresenter call.
        this.parentPresenter.removeDelegate(presenter);
        if (isRemove) {
            // Destroys the cached field rather than the argument and clears it, so the next
            // createSaPresenter builds a fresh presenter and stores the new list.
            EditSongPresenter saPresenter = this.listPresenter;
            if (saPresenter != null) {
                saPresenter.destroy();
            }

            this.listPresenter = null;
        }
    }

    public final void removePresenter(SongTextPresenter presenter, boolean isRemove) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // The shared cached storage provider is not destroyed here, even when isRemove is true.
        this.parentPresenter.removeDelegate(presenter);
        if (isRemove) {
            presenter.destroy();
        }

    }
}
