/*
 * Builds, caches and hands out SaListPresenter instances for the song list screens: one per
 * SongListTab, one per tab and author name, one per letter and one per user name. Each presenter
 * wraps a screen-specific list source and then gets a stack of delegate presenters through
 * addDelegate. Every lookup registers the presenter with parentPresenter, whether it was just
 * built or came from the cache. Six interactors built in the constructor are shared by the
 * delegates of all presenters. removePresenter detaches a presenter and can also evict and destroy
 * it, while destroy tears down the shared interactors and every cached presenter.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PresenterFactory4 implements ScreenLifecycleHooks {
    private final GsContext gsContext;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    /**
     * Every presenter handed out is added to this composite, and removePresenter is the only
     * method here that takes one off again.
     */
    private final CompositePresenter parentPresenter;
    private final BillingController billingInteractor;
    private final ItemService taskServiceInteractor;
    private final ThemeColors resourceCache;
    private final MainRouter mainRouter;

    /**
     * Built once per factory and handed to delegates, so one instance serves every presenter that
     * uses it; only destroy releases them.
     */
    private final LanguageListInteractor mainInteractor;
    private final ShareTextInteractor favInteractor;
    private final DbInteractorDelegate myInteractor;
    private final PlaylistInteractor statsInteractor;
    private final FolderManager historyInteractor;
    private final CopyPresenter lastUpdatedInteractor;

    // Cached presenters keyed by tab, by (tab, author) pair, or by a prefixed letter/user string
    private final Map<Object, SaListPresenter> presenters;

    public PresenterFactory4(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, CompositePresenter parentPresenter, BillingController billingInteractor, ItemService taskServiceInteractor, ThemeColors resourceCache, MainRouter mainRouter) {
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(parentPresenter, "parentPresenter");
        wb.e(billingInteractor, "billingInteractor");
        wb.e(taskServiceInteractor, "taskServiceInteractor");
        wb.e(resourceCache, "resourceCache");
        wb.e(mainRouter, "mainRouter");

        this.gsContext = gsContext;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
        this.parentPresenter = parentPresenter;
        this.billingInteractor = billingInteractor;
        this.taskServiceInteractor = taskServiceInteractor;
        this.resourceCache = resourceCache;
        this.mainRouter = mainRouter;

        // The interactors are created before any presenter can be requested, because the builders
        // below pass these fields into their delegates. Each one gets the same four shared
        // dependencies.
        mainInteractor = new LanguageListInteractor(gsContext, appPreferences, analytics, dbInteractor);
        favInteractor = new ShareTextInteractor(gsContext, appPreferences, analytics, dbInteractor);
        myInteractor = new DbInteractorDelegate(gsContext, appPreferences, analytics, dbInteractor);
        statsInteractor = new PlaylistInteractor(gsContext, appPreferences, analytics, dbInteractor);
        historyInteractor = new FolderManager(gsContext, appPreferences, analytics, dbInteractor);
        lastUpdatedInteractor = new CopyPresenter(gsContext, appPreferences, analytics, dbInteractor);

        // LinkedHashMap keeps insertion order, so destroy walks presenters in the order they were
        // first built, and removePresenter's key search runs in that order too.
        presenters = new LinkedHashMap<>();
    }

    // Adds an optional extra delegate when the presenter builder provides one
    private void attachExtras(ListPresenter<SongRecord> listPresenter, ListInteractor extras) {
        // Both creator calls may return null. A null print view returns before any dialog host is
        // requested, and a non-null one is passed into that host. If either is null, the list
        // presenter gets no extra delegate and nothing else changes.
        SongPrintView processingListener = CoreModule.getFactory().getCreator().createPrintView(gsContext, appPreferences, analytics, dbInteractor, resourceCache);
        if (processingListener == null) {
            return;
        }
        BasePresenter2 extraPresenter = CoreModule.getFactory().getCreator().createDialogHost(gsContext, appPreferences, analytics, dbInteractor, listPresenter.query(), extras, billingInteractor, processingListener, mainRouter);
        if (extraPresenter == null) {
            return;
        }
        listPresenter.addDelegate(extraPresenter);
    }

    /**
     * Returns the cached presenter for the tab, or builds one on a miss. A miss builds the tab's
     * list source, wraps it in SaListPresenter, adds the tab-specific delegates and then a common
     * tail, registers the result with parentPresenter and caches it under the tab. A hit only
     * registers it again. For example, two calls with Fav build one instance and call
     * parentPresenter.addDelegate with it twice.
     */
    public final SaListPresenter getPresenter(SongListTab type) {
        wb.e(type, "type");
        SaListPresenter presenter = presenters.get(type);
        if (presenter == null) {
            switch (type) {
                // Only Main has the help and language-choice delegates. Like LastUpdated, History
                // and TopSongs, it gets no attachExtras call; only Fav and My do.
                case Main: {
                    MainScreenPresenter mainScreenPresenter = new MainScreenPresenter(gsContext, appPreferences, analytics, dbInteractor);
                    presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, mainScreenPresenter, mainRouter);
                    // Delegates are built after the SaListPresenter so that each one can be given
                    // that presenter's query().
                    presenter.addDelegate(new ItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), statsInteractor));
                    presenter.addDelegate(new HelpPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter));
                    presenter.addDelegate(new ViewSettingsPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter, DialogMode.Main));
                    presenter.addDelegate(new FolderHeaderPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
                    presenter.addDelegate(new ChooseLanguagePresenter(gsContext, appPreferences, analytics, dbInteractor, mainInteractor, mainRouter));
                    // Each sync delegate gets the AuthorsListType matching its tab (Main, Fav or
                    // My); the other tabs have no sync delegate.
                    presenter.addDelegate(new SyncPresenter(gsContext, appPreferences, analytics, dbInteractor, LibraryRepository.AuthorsListType.Main, taskServiceInteractor));
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemove(), presenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
                    presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
                    break;
                }
                case Fav: {
                    FavoritesListPresenter favoritesListPresenter = new FavoritesListPresenter(gsContext, appPreferences, analytics, dbInteractor);
                    FileActionPresenter fileActionPresenter = new FileActionPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor);
                    presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, favoritesListPresenter, mainRouter);
                    presenter.addDelegate(new ViewSettingsPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter, DialogMode.Fav));
                    presenter.addDelegate(new SyncPresenter(gsContext, appPreferences, analytics, dbInteractor, LibraryRepository.AuthorsListType.Fav, taskServiceInteractor));
                    presenter.addDelegate(new FolderHeaderPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
                    // The favourites lists pass getRemoveFromFavourites here, where every other
                    // list passes getRemove.
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemoveFromFavourites(), presenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
                    presenter.addDelegate(new SearchPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), mainRouter));
                    // Fav imports through FileActionPresenter and a favourites router; My imports
                    // through LibraryTaskPresenter and a file picker instead.
                    presenter.addDelegate(new ImportFilesPresenter(gsContext, appPreferences, analytics, dbInteractor, fileActionPresenter, new FavoritesRouterPresenter(mainRouter)));
                    presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
                    presenter.addDelegate(new SaveToFilePresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
                    // The extras receive the favourites list source, not the SaListPresenter that
                    // wraps it.
                    attachExtras(presenter, favoritesListPresenter);
                    break;
                }
                case My: {
                    MyAppsPresenter myAppsPresenter = new MyAppsPresenter(gsContext, appPreferences, analytics, dbInteractor);
                    LibraryTaskPresenter libraryTaskPresenter = new LibraryTaskPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor);
                    presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, myAppsPresenter, mainRouter);
                    presenter.addDelegate(new ItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), statsInteractor));
                    // Unlike Main and Fav, My builds its view settings delegate without a
                    // DialogMode argument.
                    presenter.addDelegate(new ViewSettingsPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter));
                    presenter.addDelegate(new SyncPresenter(gsContext, appPreferences, analytics, dbInteractor, LibraryRepository.AuthorsListType.My, taskServiceInteractor));
                    presenter.addDelegate(new FolderHeaderPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
                    presenter.addDelegate(new ImportFilesPresenter(gsContext, appPreferences, analytics, dbInteractor, libraryTaskPresenter, new FilePickerPresenter(mainRouter)));
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemove(), presenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
                    presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
                    presenter.addDelegate(new SaveToFilePresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
                    attachExtras(presenter, myAppsPresenter);
                    break;
                }
                case LastUpdated: {
                    TitledListPresenter titledListPresenter = new TitledListPresenter(gsContext, appPreferences, analytics, dbInteractor);
                    // LastUpdated has no sync, folder header or view settings delegate, only
                    // items, deletion, search and selection.
                    presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, titledListPresenter, mainRouter);
                    presenter.addDelegate(new ItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), statsInteractor));
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemove(), presenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
                    presenter.addDelegate(new SearchPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), mainRouter));
                    presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
                    break;
                }
                case History: {
                    // loadHistory is called once, at build time, and its result stays with the
                    // cached presenter.
                    SongListPresenter historyPresenter = new SongListPresenter(gsContext, appPreferences, analytics, dbInteractor, dbInteractor.loadHistory());
                    presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, historyPresenter, mainRouter);
                    presenter.addDelegate(new ItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), statsInteractor));
                    // History is the only list whose deletion delegate uses SelectedItemsPresenter
                    // in place of ItemListPresenter.
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemove(), presenter.query(), new SelectedItemsPresenter(gsContext, appPreferences, analytics, dbInteractor)));
                    presenter.addDelegate(new SearchPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), mainRouter));
                    presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
                    break;
                }
                case TopSongs: {
                    // The language list is read once here, so the list does not see later changes to it.
                    SongListPresenter songListPresenter = new SongListPresenter(gsContext, appPreferences, analytics, dbInteractor,
                            dbInteractor.loadTopSongs(appPreferences.getSongsLanguagesOrDefault(true)));
                    // Apart from its data source, TopSongs gets the same tab-specific delegates as
                    // LastUpdated.
                    presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, songListPresenter, mainRouter);
                    presenter.addDelegate(new ItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), statsInteractor));
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemove(), presenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
                    presenter.addDelegate(new SearchPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), mainRouter));
                    presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
                    break;
                }
                // Any tab not handled above throws before anything is built, cached or registered.
                default:
                    throw new IllegalArgumentException(wb.k("Bad type ", type));
            }
            // Common tail for every tab, added after the tab-specific delegates.
            // DisableAdsPresenter is added here but never for author, letter or user presenters.
            presenter.addDelegate(new SelectionPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), favInteractor, billingInteractor, taskServiceInteractor, mainRouter));
            presenter.addDelegate(new SongListPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), null, historyInteractor));
            presenter.addDelegate(new SongListPresenter3(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), lastUpdatedInteractor, mainRouter));
            presenter.addDelegate(new SongCountPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), myInteractor));
            presenter.addDelegate(new DisableAdsPresenter(gsContext, appPreferences, analytics, dbInteractor, billingInteractor, mainRouter));
            // Registration and caching come only after the presenter is fully assembled, so an
            // exception from any constructor above leaves both the cache and parentPresenter
            // unchanged.
            parentPresenter.addDelegate(presenter);
            presenters.put(type, presenter);
            return presenter;
        }
        // Cache hit: the existing instance, with the delegates it was first built with, is
        // registered again and no delegates are added.
        parentPresenter.addDelegate(presenter);
        return presenter;
    }

    /**
     * Uses the same build-or-reuse scheme as getPresenter, keyed by a value built from both the
     * tab and the author name. Only Main, Fav and My are accepted, and their tails leave out
     * DisableAdsPresenter.
     */
    public final SaListPresenter getAuthorPresenter(SongListTab type, String authorName) {
        wb.e(type, "type");
        wb.e(authorName, "authorName");
        n8<SongListTab, String> key = new n8<>(type, authorName);
        SaListPresenter presenter = presenters.get(key);
        if (presenter == null) {
            switch (type) {
                case Main: {
                    // The mix-mode preference is read only when the presenter is built. A cached
                    // presenter keeps its mode until removePresenter destroys it and a later call
                    // rebuilds it. For example, enabling mix mode after an author was first opened
                    // on Main still returns the cached System-mode presenter.
                    AuthorSongsType authorSongsMode = appPreferences.isMixModeEnabled() ? AuthorSongsType.MySystem : AuthorSongsType.System;
                    AuthorSongsPresenter2 authorSongsPresenter2 = new AuthorSongsPresenter2(gsContext, appPreferences, analytics, dbInteractor, authorName, authorSongsMode);
                    presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, authorSongsPresenter2, mainRouter);
                    presenter.addDelegate(new ItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), statsInteractor));
                    presenter.addDelegate(new FolderHeaderPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemove(), presenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
                    presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
                    attachExtras(presenter, authorSongsPresenter2);
                    break;
                }
                case Fav: {
                    // Fav author lists use AuthorSongsPresenter without a mode and, unlike Main
                    // and My, have a search delegate but no ItemsPresenter.
                    AuthorSongsPresenter authorSongsPresenter = new AuthorSongsPresenter(gsContext, appPreferences, analytics, dbInteractor, authorName);
                    presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, authorSongsPresenter, mainRouter);
                    presenter.addDelegate(new FolderHeaderPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemoveFromFavourites(), presenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
                    presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
                    presenter.addDelegate(new SearchPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), mainRouter));
                    attachExtras(presenter, authorSongsPresenter);
                    break;
                }
                case My: {
                    // The same build-time choice applies for My: MyOwn when the my-mix preference
                    // is on, otherwise My.
                    AuthorSongsType authorSongsMode = appPreferences.isMyMixModeEnabled() ? AuthorSongsType.MyOwn : AuthorSongsType.My;
                    AuthorSongsPresenter2 authorSongsPresenter2 = new AuthorSongsPresenter2(gsContext, appPreferences, analytics, dbInteractor, authorName, authorSongsMode);
                    presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, authorSongsPresenter2, mainRouter);
                    presenter.addDelegate(new ItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), statsInteractor));
                    presenter.addDelegate(new FolderHeaderPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemove(), presenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
                    presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
                    attachExtras(presenter, authorSongsPresenter2);
                    break;
                }
                default:
                    // Any tab other than Main, Fav or My lands here and throws before anything is
                    // built or cached.
                    throw new IllegalArgumentException(wb.k("Bad argument ", type));
            }
            // The same tail as in getPresenter, minus DisableAdsPresenter.
            presenter.addDelegate(new SelectionPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), favInteractor, billingInteractor, taskServiceInteractor, mainRouter));
            presenter.addDelegate(new SongListPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), null, historyInteractor));
            presenter.addDelegate(new SongListPresenter3(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), lastUpdatedInteractor, mainRouter));
            presenter.addDelegate(new SongCountPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), myInteractor));
            parentPresenter.addDelegate(presenter);
            presenters.put(key, presenter);
            return presenter;
        }
        parentPresenter.addDelegate(presenter);
        return presenter;
    }

    /**
     * Builds one presenter per letter and reuses it on later calls with the same char. The
     * delegates are identical for every letter and are added in one fixed sequence, with no tab
     * branching and no attachExtras call. The view settings delegate always uses DialogMode.Main.
     */
    public final SaListPresenter getLetterPresenter(char letter) {
        // Letter and user keys are strings with different prefixes, "LE" and "US", unlike the enum
        // keys used for tabs.
        String key = wb.k("LE", Character.valueOf(letter));
        SaListPresenter presenter = presenters.get(key);
        if (presenter == null) {
            LetterFilterPresenter2 letterFilterPresenter = new LetterFilterPresenter2(gsContext, appPreferences, analytics, dbInteractor, letter);
            presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, letterFilterPresenter, mainRouter);
            presenter.addDelegate(new ItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), statsInteractor));
            presenter.addDelegate(new FolderHeaderPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
            presenter.addDelegate(new ViewSettingsPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter, DialogMode.Main));
            presenter.addDelegate(new SongListPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), null, historyInteractor));
            presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemove(), presenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
            presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
            presenter.addDelegate(new SelectionPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), favInteractor, billingInteractor, taskServiceInteractor, mainRouter));
            presenter.addDelegate(new SongListPresenter3(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), lastUpdatedInteractor, mainRouter));
            presenter.addDelegate(new SongCountPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), myInteractor));
            parentPresenter.addDelegate(presenter);
            presenters.put(key, presenter);
            return presenter;
        }
        parentPresenter.addDelegate(presenter);
        return presenter;
    }

    /**
     * One presenter per user name, built like a letter presenter but without folder header or view
     * settings delegates, and with a search delegate added.
     */
    public final SaListPresenter getUserPresenter(String userName) {
        wb.e(userName, "userName");
        String key = wb.k("US", userName);
        SaListPresenter presenter = presenters.get(key);
        if (presenter == null) {
            UserSongsPresenter userSongsPresenter = new UserSongsPresenter(gsContext, appPreferences, analytics, dbInteractor, userName);
            presenter = new SaListPresenter(gsContext, appPreferences, analytics, dbInteractor, userSongsPresenter, mainRouter);
            presenter.addDelegate(new ItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), statsInteractor));
            presenter.addDelegate(new SongListPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), null, historyInteractor));
            presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRemove(), presenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
            presenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingInteractor, mainRouter));
            presenter.addDelegate(new SearchPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), mainRouter));
            presenter.addDelegate(new SelectionPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), favInteractor, billingInteractor, taskServiceInteractor, mainRouter));
            presenter.addDelegate(new SongListPresenter3(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), lastUpdatedInteractor, mainRouter));
            presenter.addDelegate(new SongCountPresenter(gsContext, appPreferences, analytics, dbInteractor, presenter.query(), myInteractor));
            parentPresenter.addDelegate(presenter);
            presenters.put(key, presenter);
            return presenter;
        }
        parentPresenter.addDelegate(presenter);
        return presenter;
    }

    /**
     * Destroys the shared interactors first, then every cached presenter in insertion order, then
     * empties the cache. parentPresenter is not touched here; detaching is left to
     * removePresenter.
     */
    public void destroy() {
        mainInteractor.destroy();
        favInteractor.destroy();
        myInteractor.destroy();
        statsInteractor.destroy();
        historyInteractor.destroy();
        lastUpdatedInteractor.destroy();
        for (SaListPresenter value : presenters.values()) {
            value.destroy();
        }
        presenters.clear();
    }

    /**
     * Always detaches the presenter from parentPresenter. With destroy false it stays cached, so
     * the next get call for its key returns and re-registers the same instance. With destroy true,
     * the cache is searched for the key holding that exact instance; if found, the instance is
     * destroyed and evicted so a later call rebuilds it. If no key holds it, nothing is destroyed.
     */
    public final void removePresenter(SaListPresenter presenter, boolean destroy) {
        wb.e(presenter, "presenter");
        parentPresenter.removeDelegate(presenter);
        if (destroy) {
            // Find the cache key this presenter is stored under
            Object obj = null;
            Iterator<Object> it = presenters.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // Compares by identity rather than equals, so only the exact cached instance
                // matches.
                if (presenters.get(next) == presenter) {
                    obj = next;
                    break;
                }
            }
            if (obj != null) {
                SaListPresenter cached = presenters.get(obj);
                // This is the same instance as presenter, since its key was found by identity.
                if (cached != null) {
                    cached.destroy();
                }
                presenters.remove(obj);
            }
        }
    }
}
