/*
 * Builds, caches and hands out the authors-list presenters, one per letter filter and one per list
 * tab. Each new presenter gets a data source, a router and a tab-specific set of feature
 * delegates. The presenter returned is always added to the shared parent presenter. All presenters
 * sit in one insertion-ordered map keyed by either a Character or a ListTab, so a repeated request
 * returns the same instance and only attaches it again. Routers and interactors made in the
 * constructor are shared by every presenter built later. removePresenter detaches or drops a
 * cached entry, and release destroys four shared interactors and every cached presenter.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class PresenterFactory implements ScreenLifecycleHooks {
    private final GsContext gsContext;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    /**
     * Every presenter returned by presenterFor or presenterForType is added to this parent as a
     * delegate; removePresenter takes it out again.
     */
    private final CompositePresenter parentPresenter;
    private final BillingController billingInteractor;
    private final ItemService taskServiceInteractor;
    private final ThemeColors resourceCache;
    private final MainRouter mainRouter;
    /**
     * Shared router for the Main tab and for every letter-filter presenter.
     */
    private final AuthorListPresenter2 mainPresenterRouter;
    /**
     * Router shared by the Fav presenter and its ImportFilesPresenter delegate.
     */
    private final FavoritesRouterPresenter favRouter;
    /**
     * Router shared by the My presenter and its ImportFilesPresenter delegate.
     */
    private final FilePickerPresenter myRouter;
    /**
     * Given only to Main's ChooseLanguagePresenter; it is destroyed in release.
     */
    private final LanguageListInteractor mainInteractor;
    /**
     * One instance passed to the SelectableSongsPresenter delegates of both the Fav and the My
     * presenter.
     */
    private final ShareTextInteractor favInteractor;
    /**
     * One instance passed to the SongsDeletePresenter delegates of both the Main and the Fav
     * presenter.
     */
    private final DbInteractorDelegate mainListInteractor;
    /**
     * Used only as the source passed to addExtensionPresenter when the My presenter is built.
     */
    private final MyAppsPresenter syncInteractor;
    /**
     * One instance for the whole factory: each newly built My presenter repoints its data source
     * and adds it as a delegate.
     */
    private final SongAuthorEditPresenter myInteractor;
    /**
     * Keys are Character values from presenterFor and ListTab values from presenterForType; a
     * Character never equals a ListTab, so the two kinds cannot overwrite each other. Insertion
     * order is the order that release destroys entries and that removePresenter scans them.
     */
    private final Map<Object, AuthorsListPresenter> presenters;

    public PresenterFactory(
            GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor,
            CompositePresenter parentPresenter,
            BillingController billingInteractor,
            ItemService taskServiceInteractor,
            ThemeColors resourceCache,
            MainRouter mainRouter
    ) {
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
        // The routers and interactors created from here on live as long as the factory and are
        // reused by every presenter it builds, rather than being made per request.
        this.mainPresenterRouter = new AuthorListPresenter2(mainRouter);
        this.favRouter = new FavoritesRouterPresenter(mainRouter);
        this.myRouter = new FilePickerPresenter(mainRouter);
        this.mainInteractor = new LanguageListInteractor(gsContext, appPreferences, analytics, dbInteractor);
        this.favInteractor = new ShareTextInteractor(gsContext, appPreferences, analytics, dbInteractor);
        this.mainListInteractor = new DbInteractorDelegate(gsContext, appPreferences, analytics, dbInteractor);
        this.syncInteractor = new MyAppsPresenter(gsContext, appPreferences, analytics, dbInteractor);
        this.myInteractor = new SongAuthorEditPresenter(gsContext, appPreferences, analytics, dbInteractor);
        this.presenters = new LinkedHashMap<>();
    }

    // Adds the print presenter only when the platform can print.
    private final void addExtensionPresenter(AuthorsListPresenter target, ListInteractor source) {
        // Both the print view and the dialog host come from the core module's creator, so whether
        // a delegate is added depends entirely on what that creator returns.
        SongPrintView resource = CoreModule.getFactory().getCreator().createPrintView(
                gsContext,
                appPreferences,
                analytics,
                dbInteractor,
                resourceCache
        );
        if (resource != null) {
            // The host receives null in the fifth position, source as its list interactor and the
            // print view just created as its view.
            BasePresenter delegate = CoreModule.getFactory().getCreator().createDialogHost(
                    gsContext,
                    appPreferences,
                    analytics,
                    dbInteractor,
                    null,
                    source,
                    billingInteractor,
                    resource,
                    mainRouter
            );
            // createDialogHost may return null even after a print view was made. In that case
            // target is left unchanged.
            if (delegate != null)
                target.addDelegate(delegate);

        }
    }

    /**
     * Returns the letter-filtered presenter for ch, building it on the first request. ch is boxed
     * to a Character key, so 'A' and 'a' get two separate presenters and two map entries.
     */
    public final AuthorsListPresenter presenterFor(char ch) {
        final AuthorsListPresenter presenter = presenters.get(ch);
        if (presenter == null) {
            // A new letter presenter pairs a LetterFilterPresenter source for ch with the shared
            // main router, and gets only a folder-header delegate and a delete-items delegate.
            LetterFilterPresenter letterPresenter = new LetterFilterPresenter(
                    gsContext,
                    appPreferences,
                    analytics,
                    dbInteractor,
                    ch
            );
            AuthorsListPresenter newPresenter = new AuthorsListPresenter(
                    gsContext,
                    appPreferences,
                    analytics,
                    dbInteractor,
                    letterPresenter,
                    mainPresenterRouter
            );
            newPresenter.addDelegate(new FolderHeaderPresenter(
                    gsContext,
                    appPreferences,
                    analytics,
                    dbInteractor,
                    taskServiceInteractor,
                    mainRouter
            ));
            // The delete delegate uses the remove setting, a fresh ItemListInteractor and the
            // query read from the presenter built just above, so it can only be created after that
            // presenter exists.
            newPresenter.addDelegate(new DeleteItemsPresenter<>(
                    gsContext,
                    appPreferences,
                    analytics,
                    dbInteractor,
                    gsContext.getSettings().getRemove(),
                    newPresenter.query(),
                    new ItemListInteractor(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor
                    )
            ));
            // Cached before being attached, so any later call with the same ch takes the else
            // branch and gets this same instance.
            presenters.put(ch, newPresenter);
            parentPresenter.addDelegate(newPresenter);
            return newPresenter;
        } else {
            // A cached presenter is added to the parent on every call, including after
            // removePresenter with removeEntry false detached it.
            parentPresenter.addDelegate(presenter);
            return presenter;
        }
    }

    /**
     * Same caching as presenterFor, keyed by tab. Each tab builds its own data source, router and
     * delegate list. After the switch, every new presenter gets DisableAdsPresenter as its last
     * delegate, and only then is it cached and attached.
     */
    public final AuthorsListPresenter presenterForType(ListTab type) {
        Intrinsics.checkNotNullParameter(type, "type");
        final AuthorsListPresenter presenter = presenters.get(type);
        if (presenter == null) {
            AuthorsListPresenter newPresenter;
            switch (type) {
                // Main uses the shared main router. It is the only tab given the help,
                // hidden-authors and language-chooser delegates.
                case Main: {
                    MainScreenViewModel mainSource = new MainScreenViewModel(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor
                    );
                    newPresenter = new AuthorsListPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            mainSource,
                            mainPresenterRouter
                    );
                    newPresenter.addDelegate(new HelpPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            mainRouter
                    ));
                    newPresenter.addDelegate(new HiddenAuthorsPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            mainRouter
                    ));
                    // Main and Fav pass their DialogMode to the view-settings delegate; the My
                    // case uses the constructor without one.
                    newPresenter.addDelegate(new ViewSettingsPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            mainRouter,
                            DialogMode.Main
                    ));
                    newPresenter.addDelegate(new FolderHeaderPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            taskServiceInteractor,
                            mainRouter
                    ));
                    newPresenter.addDelegate(new ChooseLanguagePresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            mainInteractor,
                            mainRouter
                    ));
                    // With the Main list type, SyncPresenter always shows its sync menu item; for
                    // Fav and My it depends on a stored sync email.
                    newPresenter.addDelegate(new SyncPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            LibraryRepository.AuthorsListType.Main,
                            taskServiceInteractor
                    ));
                    // Main's delete delegate uses the plain remove setting and its own fresh
                    // ItemListInteractor, the same arrangement as the letter presenters.
                    newPresenter.addDelegate(new DeleteItemsPresenter<>(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            gsContext.getSettings().getRemove(),
                            newPresenter.query(),
                            new ItemListInteractor(
                                    gsContext,
                                    appPreferences,
                                    analytics,
                                    dbInteractor
                            )
                    ));
                    // Main shares mainListInteractor with Fav through this delegate.
                    newPresenter.addDelegate(new SongsDeletePresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            newPresenter.query(),
                            mainListInteractor
                    ));
                }
                break;
                case Fav: {
                    // Fav reads from FavouritesProvider and routes through favRouter instead of
                    // the main router.
                    FavouritesProvider favSource = new FavouritesProvider(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor
                    );
                    // fileActions is made once per Fav presenter and shared by its delete and
                    // import delegates, so both act through the same instance.
                    FileActionPresenter fileActions = new FileActionPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            taskServiceInteractor
                    );
                    newPresenter = new AuthorsListPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            favSource,
                            favRouter
                    );
                    newPresenter.addDelegate(new ViewSettingsPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            mainRouter,
                            DialogMode.Fav
                    ));
                    newPresenter.addDelegate(new SyncPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            LibraryRepository.AuthorsListType.Fav,
                            taskServiceInteractor
                    ));
                    newPresenter.addDelegate(new FolderHeaderPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            taskServiceInteractor,
                            mainRouter
                    ));
                    // Unlike the other tabs, Fav's delete delegate takes the
                    // remove-from-favourites setting and fileActions instead of an item
                    // interactor.
                    newPresenter.addDelegate(new DeleteItemsPresenter<>(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            gsContext.getSettings().getRemoveFromFavourites(),
                            newPresenter.query(),
                            fileActions
                    ));
                    // Fav is the only tab with a search delegate; it receives the presenter's
                    // query and the main router.
                    newPresenter.addDelegate(new SearchPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            newPresenter.query(),
                            mainRouter
                    ));
                    newPresenter.addDelegate(new ImportFilesPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            fileActions, favRouter
                    ));
                    // Each Fav presenter gets a new FragmentUrlPresenter inside its share
                    // delegate; it is not cached or shared.
                    newPresenter.addDelegate(new ShareFavsPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            new FragmentUrlPresenter(
                                    gsContext,
                                    appPreferences,
                                    analytics
                            ),
                            billingInteractor,
                            mainRouter
                    ));
                    // favInteractor reaches both Fav and My through this delegate, so destroying
                    // it in release affects both tabs.
                    newPresenter.addDelegate(new SelectableSongsPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            newPresenter.query(),
                            favInteractor,
                            billingInteractor,
                            taskServiceInteractor,
                            mainRouter
                    ));
                    newPresenter.addDelegate(new SongsDeletePresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            newPresenter.query(),
                            mainListInteractor
                    ));
                }
                break;
                case My: {
                    // My reads from MyListProvider and routes through myRouter; libraryTasks below
                    // is shared by its delete and import delegates.
                    MyListProvider mySource = new MyListProvider(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor
                    );
                    LibraryTaskPresenter libraryTasks = new LibraryTaskPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            taskServiceInteractor
                    );
                    newPresenter = new AuthorsListPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            mySource,
                            myRouter
                    );
                    // This is the only tab whose view-settings delegate is built without a
                    // DialogMode.
                    newPresenter.addDelegate(new ViewSettingsPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            mainRouter
                    ));
                    newPresenter.addDelegate(new SyncPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            LibraryRepository.AuthorsListType.My,
                            taskServiceInteractor
                    ));
                    newPresenter.addDelegate(new FolderHeaderPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            taskServiceInteractor,
                            mainRouter
                    ));
                    newPresenter.addDelegate(new AddAuthorPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor
                    ));
                    // myInteractor is a single object, so setDataSource repoints it to this
                    // presenter's query before it is added as a delegate. If My is rebuilt after
                    // removal, the shared instance follows the newest presenter.
                    myInteractor.setDataSource(newPresenter.query());
                    newPresenter.addDelegate(new DeleteItemsPresenter<>(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            gsContext.getSettings().getRemove(),
                            newPresenter.query(),
                            libraryTasks
                    ));
                    newPresenter.addDelegate(myInteractor);
                    newPresenter.addDelegate(new ImportFilesPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            libraryTasks, myRouter
                    ));
                    // Gets a fresh FragmentUrlPresenter plus billing and the main router,
                    // mirroring the share delegate on Fav.
                    newPresenter.addDelegate(new AuthorListPresenter3(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            newPresenter.query(),
                            new FragmentUrlPresenter(
                                    gsContext,
                                    appPreferences,
                                    analytics
                            ),
                            billingInteractor,
                            mainRouter
                    ));
                    newPresenter.addDelegate(new SelectableSongsPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            newPresenter.query(),
                            favInteractor,
                            billingInteractor,
                            taskServiceInteractor,
                            mainRouter
                    ));
                    // My is the only tab with the save-to-file delegate.
                    newPresenter.addDelegate(new SaveToFilePresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            taskServiceInteractor,
                            mainRouter
                    ));
                    // Added last before DisableAds; it may add nothing at all when the creator
                    // returns null for the print view or the dialog host.
                    addExtensionPresenter(newPresenter, syncInteractor);
                }
                break;
                // Hidden builds a new AuthorListPresenter router from mainRouter on each build
                // instead of using a shared router field, and gets only two delegates before
                // DisableAds.
                case Hidden: {
                    HiddenPlaylistInteractor hiddenSource = new HiddenPlaylistInteractor(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor
                    );
                    AuthorListPresenter hiddenRouter = new AuthorListPresenter(mainRouter);
                    newPresenter = new AuthorsListPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            hiddenSource,
                            hiddenRouter
                    );
                    newPresenter.addDelegate(new RadioPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            taskServiceInteractor,
                            newPresenter.query()
                    ));
                    newPresenter.addDelegate(new DeletedItemsPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            newPresenter.query(),
                            taskServiceInteractor
                    ));
                }
                break;
                default:
                    // Any other ListTab constant throws here, before anything is cached or
                    // attached; a null type has already been rejected above.
                    throw new NoWhenBranchMatchedException();
            }
            // Common to all four tabs and always added after the tab-specific delegates.
            newPresenter.addDelegate(new DisableAdsPresenter(
                    gsContext,
                    appPreferences,
                    analytics,
                    dbInteractor,
                    billingInteractor,
                    mainRouter
            ));
            // Cached before being attached, exactly as in presenterFor, so later calls for this
            // tab return this instance.
            presenters.put(type, newPresenter);
            parentPresenter.addDelegate(newPresenter);
            return newPresenter;
        } else {
            parentPresenter.addDelegate(presenter);
            return presenter;
        }
    }

    /**
     * Destroys the four shared interactors first, then every cached presenter in insertion order,
     * then empties the cache so later requests build fresh presenters. The parent presenter's
     * delegate list is not changed here.
     */
    public void release() {
        mainInteractor.destroy();
        favInteractor.destroy();
        mainListInteractor.destroy();
        syncInteractor.destroy();
        Iterator<AuthorsListPresenter> iterator = presenters.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().destroy();
        }
        presenters.clear();
    }

    /**
     * Always detaches presenter from parentPresenter. With removeEntry false, the presenter stays
     * cached and alive, and the next request re-attaches that same instance. With removeEntry
     * true, it is destroyed and dropped from the cache, unless another screen still holds it (a
     * screen replaced by one of the same tab, which has already registered it again): then it is
     * kept and loads its list again for that screen.
     */
    public final void removePresenter(AuthorsListPresenter presenter, boolean removeEntry) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        parentPresenter.removeDelegate(presenter);
        // contains is checked after one removeDelegate call, so it is true only while the parent
        // still lists this presenter. In that case the presenter is reloaded through detach and
        // attach instead of being destroyed.
        if (removeEntry && parentPresenter.getDelegates().contains(presenter)) {
            presenter.detach();
            presenter.attach();
        } else if (removeEntry) {
            // Looks up the key under which this presenter is stored.
            Object presenterKey;
            // Linear search for the key whose value is this exact instance, compared by identity.
            // For example, with keys 'A' then Main and the presenter stored under Main, the second
            // step matches. With no match the loop ends with presenterKey null, and nothing is
            // destroyed or removed.
            Iterator<Object> iterator = presenters.keySet().iterator();
            do {
                if (!iterator.hasNext()) {
                    presenterKey = null;
                    break;
                } else {
                    presenterKey = iterator.next();
                }
            } while ((Object) presenters.get(presenterKey) != presenter);

            if (presenterKey != null) {
                // The entry is read back by key, destroyed, then removed; a presenter that is not
                // in the cache is only detached from the parent.
                AuthorsListPresenter presenter2 = presenters.get(presenterKey);
                if (presenter2 != null) {
                    presenter2.destroy();
                }
                presenters.remove(/*key=*/presenterKey);
            }
        }
    }
}
