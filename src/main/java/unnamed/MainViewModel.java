/*
 * Builds one SettingsPresenter with fourteen delegates and a few shared helpers at construction,
 * then hands out screen presenters through per-feature factories that private getters create on
 * first request and keep in nullable fields. Public create and get methods choose a factory method
 * from bundle values or arguments. The matching remove methods, and removePresenter (which picks a
 * branch by runtime class), return presenters to the same factory along with the force flag.
 * onCreate stores a bundle that only a TaskPresenter created later receives, and onDestroy
 * releases the factories that exist, then the helpers and brushes.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Хранит презентеры экранов и лениво создаёт их фабрики;
 * при уничтожении освобождает всё созданное.
 */
final public class MainViewModel implements ScreenLifecycleHooks {

    @NotNull
    private final GsContext gsContext;
    private final @NotNull AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final @NotNull LibraryRepository dbInteractor;
    private final @NotNull BillingInteractor billingInteractor;
    private final @NotNull PolicyManager policyInteractor;
    private final @NotNull SongTaskService taskServiceInteractor;
    private final @NotNull ThemeColors resourceCache;
    private final @NotNull MainRouter mainRouter;
    /**
     * Wraps mainRouter; the only place it is passed on is the side panel SongsPresenter built in
     * the constructor.
     */
    private final @NotNull RouterDelegate remoteFolderPresenter;
    /**
     * Set by onCreate and null before it; getTaskPresenter reads it once, when it first builds the
     * TaskPresenter.
     */
    @Nullable
    private TypedBundle bundle;

    private final LanguageListInteractor languageListInteractor;
    private final ProgressPresenter progressPresenter;
    private final NewsViewModel newsViewModel;
    private final CountingDataSource countingDataSource;
    /**
     * getTaskServicePresenter casts this holder's value to TaskServicePresenter.
     */
    private final @NotNull h8 launchInteractor;
    private final @NotNull SettingsPresenter settingsPresenter;
    /**
     * getSidePanelPresenter casts this holder's value to SongsPresenter.
     */
    private final @NotNull h8 sidePanelPresenter;

    /**
     * Each nullable field from here down is filled only by its private getter and read directly by
     * onDestroy, so onDestroy touches only what some caller actually requested.
     */
    private @Nullable PresenterFactory4 songListFactory;
    private @Nullable SearchPresenterFactory searchFactory;
    private @Nullable FolderPresenterFactory folderFactory;
    private @Nullable PresenterFactory2 favoritesFactory;
    private @Nullable PresenterFactory authorFactory;
    private @Nullable ChordPresenter chordPresenter;
    private @Nullable FilePickerPresenterCache filePickerCache;
    private @Nullable PresenterFactory3 filePickerFactory;
    private @Nullable AdsPresenter adsPresenter;
    private @Nullable ArtistPresenter artistPresenter;
    private @Nullable ScreenPresenterFactory screenFactory;
    private @Nullable DetailRouterFactory detailRouterFactory;
    private @Nullable GsPresenterComponent gsPresenterComponent;
    private @Nullable ChordListPresenter chordListPresenter;
    private @Nullable TaskPresenter taskPresenter;
    private @Nullable SettingsPresenterFactory settingsFactory;

    public MainViewModel(
        @NotNull GsContext gsContext,
        @NotNull AppPreferences2 appPreferences,
        Analytics analytics,
        @NotNull LibraryRepository dbInteractor,
        @NotNull BillingInteractor billingInteractor,
        @NotNull PolicyManager policyInteractor,
        @NotNull SongTaskService taskServiceInteractor,
        @NotNull BannerAdController adsInteractor,
        @NotNull ThemeColors resourceCache,
        @NotNull MainRouter mainRouter
    ) {
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(billingInteractor, "billingInteractor");
        wb.e(policyInteractor, "policyInteractor");
        wb.e(taskServiceInteractor, "taskServiceInteractor");
        wb.e(adsInteractor, "adsInteractor");
        wb.e(resourceCache, "resourceCache");
        wb.e(mainRouter, "mainRouter");
        this.gsContext = gsContext;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
        this.billingInteractor = billingInteractor;
        this.policyInteractor = policyInteractor;
        this.taskServiceInteractor = taskServiceInteractor;
        this.resourceCache = resourceCache;
        this.mainRouter = mainRouter;
        // Built first because the side panel lambda below reads this field when it runs.
        remoteFolderPresenter = new RouterDelegate(mainRouter);
        appPreferences.getDesign();
        // These four helpers are built before the delegates because LangsManagerPresenter,
        // SyncPresenter2, NewsDialogPresenter and RatingPresenter each take one of them.
        languageListInteractor = new LanguageListInteractor(gsContext, appPreferences, analytics, dbInteractor);
        progressPresenter = new ProgressPresenter(gsContext, appPreferences, analytics);
        newsViewModel = new NewsViewModel(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor);
        countingDataSource = new CountingDataSource(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor);
        // The lambda reads the instance fields, all assigned above, and builds a
        // TaskServicePresenter from context, preferences, analytics and the task service.
        launchInteractor = i8.a(() -> { return new TaskServicePresenter(this.gsContext, this.appPreferences, this.analytics, this.taskServiceInteractor); });

        // Created eagerly because every factory getter, the side panel, the songs tab presenters
        // and the top users presenter all register with or receive this instance.
        settingsPresenter = new SettingsPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter);
        // Боковая панель создаётся при первом обращении и сразу подключается к настройкам.
        sidePanelPresenter = i8.a(() -> {
            // Receives remoteFolderPresenter instead of mainRouter itself, unlike the other
            // presenters built here.
            SongsPresenter sidePanel = new SongsPresenter(
                this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, this.remoteFolderPresenter
            );
            getSettingsPresenter().addDelegate(sidePanel);
            return sidePanel;
        });
        // Fourteen delegates are attached here in a fixed sequence; each gets the shared context,
        // preferences, analytics and repository plus the services it needs, such as billing, ads,
        // policy or the router.
        settingsPresenter.addDelegate(new BillingStatusPresenter(gsContext, appPreferences, analytics, dbInteractor, billingInteractor));
        settingsPresenter.addDelegate(new AdsStatusPresenter(gsContext, appPreferences, analytics, dbInteractor, billingInteractor, adsInteractor));
        settingsPresenter.addDelegate(new SyncPresenter2(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, progressPresenter));
        settingsPresenter.addDelegate(new NewsDialogPresenter(gsContext, appPreferences, analytics, dbInteractor, newsViewModel, mainRouter));
        settingsPresenter.addDelegate(new LangsManagerPresenter(gsContext, appPreferences, analytics, dbInteractor, languageListInteractor, mainRouter));
        settingsPresenter.addDelegate(new SodPresenter(gsContext, appPreferences, analytics, dbInteractor, billingInteractor, mainRouter));
        settingsPresenter.addDelegate(new RateDialogPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter));
        settingsPresenter.addDelegate(new FacebookDialogPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter));
        settingsPresenter.addDelegate(new InfoPresenter(gsContext, appPreferences, analytics, dbInteractor));
        settingsPresenter.addDelegate(new TaskStatusPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor));
        settingsPresenter.addDelegate(new RatingPresenter(gsContext, appPreferences, analytics, dbInteractor, countingDataSource));
        settingsPresenter.addDelegate(new PolicyPresenter(gsContext, appPreferences, analytics, dbInteractor, billingInteractor, policyInteractor, mainRouter));
        settingsPresenter.addDelegate(new LogPresenter(gsContext, appPreferences, analytics, dbInteractor));
        settingsPresenter.addDelegate(new QuitAppPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter));
    }

    /**
     * Every private getter in this class follows this pattern: read the field into a local, build
     * and store the object when the field is null, return it. No code here sets the field back to
     * null, so later calls, including those after onDestroy, return the same instance.
     */
    private PresenterFactory2 getFavoritesFactory() {
        PresenterFactory2 x = favoritesFactory;
        if (x == null) {
            x = new PresenterFactory2(gsContext, appPreferences, analytics, dbInteractor, settingsPresenter, taskServiceInteractor, mainRouter);
            favoritesFactory = x;
        }
        return x;
    }

    private FolderPresenterFactory getFolderFactory() {
        FolderPresenterFactory x = folderFactory;
        if (x == null) {
            x = new FolderPresenterFactory(gsContext, appPreferences, analytics, dbInteractor, settingsPresenter, billingInteractor, taskServiceInteractor, resourceCache, mainRouter);
            folderFactory = x;
        }
        return x;
    }

    private PresenterFactory4 getSongListFactory() {
        PresenterFactory4 x = songListFactory;
        if (x == null) {
            x = new PresenterFactory4(gsContext, appPreferences, analytics, dbInteractor, settingsPresenter, billingInteractor, taskServiceInteractor, resourceCache, mainRouter);
            songListFactory = x;
        }
        return x;
    }

    private SearchPresenterFactory getSearchFactory() {
        SearchPresenterFactory x = searchFactory;
        if (x == null) {
            x = new SearchPresenterFactory(gsContext, settingsPresenter, mainRouter, appPreferences, analytics, dbInteractor, billingInteractor, taskServiceInteractor);
            searchFactory = x;
        }
        return x;
    }

    private SettingsPresenterFactory getSettingsFactory() {
        SettingsPresenterFactory x = settingsFactory;
        if (x == null) {
            x = new SettingsPresenterFactory(gsContext, settingsPresenter, policyInteractor, taskServiceInteractor, billingInteractor, appPreferences, analytics, dbInteractor, mainRouter);
            settingsFactory = x;
        }
        return x;
    }

    private ChordListPresenter getChordListPresenter() {
        ChordListPresenter x = chordListPresenter;
        if (x == null) {
            x = new ChordListPresenter(gsContext, settingsPresenter, mainRouter, appPreferences, analytics, dbInteractor);
            chordListPresenter = x;
        }
        return x;
    }

    /**
     * The only getter that initialises its product: if onCreate already stored a bundle, the new
     * TaskPresenter gets onCreate(bundle) before it is cached; if not, it is created without it,
     * and a later onCreate does not reach it.
     */
    private TaskPresenter getTaskPresenter() {
        TaskPresenter x = taskPresenter;
        if (x == null) {
            x = new TaskPresenter(gsContext, settingsPresenter, mainRouter, appPreferences, analytics, dbInteractor);
            TypedBundle bundle = this.bundle;
            if (bundle != null) {
                x.onCreate(bundle);
            }
            taskPresenter = x;
        }
        return x;
    }

    private DetailRouterFactory getDetailRouterFactory() {
        DetailRouterFactory x = detailRouterFactory;
        if (x == null) {
            x = new DetailRouterFactory(gsContext, settingsPresenter, mainRouter, appPreferences, analytics, dbInteractor);
            detailRouterFactory = x;
        }
        return x;
    }

    private ScreenPresenterFactory getScreenFactory() {
        ScreenPresenterFactory x = screenFactory;
        if (x == null) {
            x = new ScreenPresenterFactory(gsContext, settingsPresenter, billingInteractor, taskServiceInteractor, appPreferences, analytics, dbInteractor, resourceCache, mainRouter);
            screenFactory = x;
        }
        return x;
    }

    private GsPresenterComponent getGsPresenterComponent() {
        GsPresenterComponent x = gsPresenterComponent;
        if (x == null) {
            x = new GsPresenterComponent(gsContext, settingsPresenter, mainRouter, appPreferences, analytics, dbInteractor);
            gsPresenterComponent = x;
        }
        return x;
    }

    private ChordPresenter getChordPresenter() {
        ChordPresenter x = chordPresenter;
        if (x == null) {
            x = new ChordPresenter(gsContext, appPreferences, analytics, dbInteractor, settingsPresenter, mainRouter);
            chordPresenter = x;
        }
        return x;
    }

    private PresenterFactory getAuthorFactory() {
        PresenterFactory x = authorFactory;
        if (x == null) {
            x = new PresenterFactory(gsContext, appPreferences, analytics, dbInteractor, settingsPresenter, billingInteractor, taskServiceInteractor, resourceCache, mainRouter);
            authorFactory = x;
        }
        return x;
    }

    private FilePickerPresenterCache getFilePickerCache() {
        FilePickerPresenterCache x = filePickerCache;
        if (x == null) {
            x = new FilePickerPresenterCache(gsContext, settingsPresenter, appPreferences, analytics, dbInteractor, mainRouter);
            filePickerCache = x;
        }
        return x;
    }

    private PresenterFactory3 getFilePickerFactory() {
        PresenterFactory3 x = filePickerFactory;
        if (x == null) {
            x = new PresenterFactory3(gsContext, appPreferences, analytics, dbInteractor, settingsPresenter, billingInteractor, taskServiceInteractor, mainRouter);
            filePickerFactory = x;
        }
        return x;
    }

    private AdsPresenter getAdsPresenter() {
        AdsPresenter x = adsPresenter;
        if (x == null) {
            x = new AdsPresenter(gsContext, appPreferences, analytics, dbInteractor, settingsPresenter, billingInteractor, policyInteractor, taskServiceInteractor, mainRouter);
            adsPresenter = x;
        }
        return x;
    }

    private ArtistPresenter getArtistPresenter() {
        ArtistPresenter x = artistPresenter;
        if (x == null) {
            x = new ArtistPresenter(gsContext, appPreferences, analytics, dbInteractor, settingsPresenter, taskServiceInteractor, mainRouter);
            artistPresenter = x;
        }
        return x;
    }

    public final @NotNull SettingsPresenter getSettingsPresenter() {
        return settingsPresenter;
    }

    public final @NotNull MainRouter getMainRouter() {
        return mainRouter;
    }

    /**
     * The returned presenter goes back to this factory through the FolderPresenter2 branch of
     * removePresenter.
     */
    public final @NotNull FolderPresenter2 getFolderPresenter(@NotNull GsFolder folder) {
        wb.e(folder, "folder");
        return getFolderFactory().presenterForFolder(folder);
    }

    /**
     * The top users list: a new presenter for each screen, released by removePresenter.
     */
    public final @NotNull SongStatPresenter getSongStatSource() {
        SongStatPresenter presenter = new SongStatPresenter(gsContext, appPreferences, analytics, dbInteractor, dbInteractor::loadTopUsers, mainRouter);
        // Registered as a settings delegate like the tab presenters; the SongStatPresenter branch
        // of removePresenter removes it again and destroys it only when force is true. The loader
        // passed in is the repository's loadTopUsers method.
        settingsPresenter.addDelegate(presenter);
        return presenter;
    }

    public final @NotNull ReportPresenter createReportPresenter(@NotNull TypedBundle bundle) {
        wb.e(bundle, "bundle");
        // The song is taken out of the bundle by BundleUtils.getSong; removeReportPresenter
        // returns the presenter to the same ads presenter.
        return getAdsPresenter().createReportPresenter(BundleUtils.getSong(bundle));
    }

    public final @NotNull ThemeColors getResourceCache() {
        return resourceCache;
    }

    public final @NotNull SaListPresenter createSaListPresenter(@NotNull TypedBundle bundle) {
        wb.e(bundle, "bundle");
        // The list type is a required Serializable extra; it decides which PresenterFactory4
        // method is used.
        SongListTab type = (SongListTab)bundle.getSerializable(ExtraKey.SaListType);
        wb.c(type);
        PresenterFactory4 factory = getSongListFactory();
        switch (type) {
            case LettersSongs: {
                // Only the first character of the required Letter string is used; for "Bc" the
                // letter presenter is asked for 'B'. An empty string makes charAt(0) throw
                // StringIndexOutOfBoundsException.
                char letter = BundleUtils.requireString(bundle, ExtraKey.Letter).charAt(0);
                return factory.getLetterPresenter(letter);
            }
            case UsersSongs:
                // Here Name is required and names the user, while the default branch below treats
                // Name as optional.
                return factory.getUserPresenter(BundleUtils.requireString(bundle, ExtraKey.Name));
            default:
                // Without a Name the generic presenter for the type is returned; with one, for
                // example an author name, the type is narrowed to that author.
                String author = bundle.getString(ExtraKey.Name, null);
                if (author == null) {
                    return factory.getPresenter(type);
                } else {
                    return factory.getAuthorPresenter(type, author);
                }
        }
    }

    /**
     * Builds a fresh presenter on every call rather than using a factory. Fav adds a details
     * delegate, My adds details, add-song and file import delegates, Main adds nothing extra, and
     * any other SongListTab value throws IllegalArgumentException. Each accepted type then gets
     * the folder header delegate last and is registered with the settings presenter.
     */
    public final @NotNull AuthorPresenter createSongsTabPresenter(@NotNull SongListTab type) {
        wb.e(type, "type");
        AuthorPresenter presenter = new AuthorPresenter(gsContext, appPreferences, analytics, dbInteractor);
        switch (type) {
            case Fav:
                presenter.addDelegate(new AuthorDetailsPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter));
                break;
            case My: {
                // A new task presenter is made per My tab and used only by the import delegate,
                // together with a FilePickerPresenter on the router.
                LibraryTaskPresenter myInteractor = new LibraryTaskPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor);
                presenter.addDelegate(new AuthorDetailsPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter));
                presenter.addDelegate(new AddSongPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter));
                presenter.addDelegate(new ImportFilesPresenter(gsContext, appPreferences, analytics, dbInteractor, myInteractor,  new FilePickerPresenter(mainRouter)));
                break;
            }
            case Main:
                break;
            default:
                throw new IllegalArgumentException("Unknown type " + type);
        }
        presenter.addDelegate(new FolderHeaderPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
        settingsPresenter.addDelegate(presenter);
        return presenter;
    }

    public final @NotNull SearchScreenPresenter createSearchPresenter(@NotNull TypedBundle bundle) {
        wb.e(bundle, "bundle");
        // The required Title extra is used as the search query; removal goes through the
        // SearchScreenPresenter branch of removePresenter.
        String query = BundleUtils.requireString(bundle, ExtraKey.Title);
        return getSearchFactory().getSearchPresenter(query);
    }

    public final @NotNull Presenter createSettingsPresenter(@NotNull SettingsScreen location) {
        wb.e(location, "location");
        return getSettingsFactory().getPresenter(location);
    }

    public final @NotNull SongsPresenter getSidePanelPresenter() {
        // The cast relies on the side panel lambda always returning a SongsPresenter.
        return (SongsPresenter)sidePanelPresenter.getValue();
    }

    public final @NotNull SignInPresenter getAboutPresenter() {
        return getSettingsFactory().getAboutPresenter();
    }

    public final @NotNull SongCommentsPresenter createSongCommentsPresenter(@NotNull SongRecord sa) {
        wb.e(sa, "sa");
        return getChordListPresenter().createSongCommentsPresenter(sa);
    }

    public final @NotNull SongEditPresenter createSongEditPresenter(@NotNull SongRecord sa) {
        wb.e(sa, "sa");
        // The TaskPresenter is created here on first use, receiving the stored bundle if onCreate
        // ran earlier.
        return getTaskPresenter().createSongEditPresenter(sa);
    }

    public final @NotNull SongDetailsPresenter getSongDetailsPresenter() {
        return getTaskPresenter().createSongDetailsPresenter();
    }

    public final @NotNull SongSettingsPresenter createSongSettingsPresenter(@NotNull SongRecord sa) {
        wb.e(sa, "sa");
        return getDetailRouterFactory().getSongSettingsPresenter(sa);
    }

    /**
     * The whole list and the selected position go to the screen factory; removeEditSongPresenter
     * hands the presenter back.
     */
    public final @NotNull EditSongPresenter createEditSongPresenter(@NotNull List<SongRecord> saList, int position) {
        wb.e(saList, "saList");
        return getScreenFactory().createSaPresenter(saList, position);
    }

    public final @NotNull SongTextPresenter createSongTextPresenter(@NotNull TypedBundle bundle) {
        wb.e(bundle, "bundle");
        // A Path extra takes priority: with it the presenter is built for that path. Without it
        // the item presenter gets Position (0 if missing) and the HasControl flag, so a bundle
        // holding only Position 3 gives createItemPresenter(3, HasControl value).
        String path = bundle.getString(ExtraKey.Path, null);
        ScreenPresenterFactory factory = getScreenFactory();
        if (path != null) {
            return factory.createPathPresenter(path);
        } else {
            return factory.createItemPresenter(
                bundle.getInt(ExtraKey.Position, 0),
                bundle.getBoolean(ExtraKey.HasControl)
            );
        }
    }

    /**
     * Paired with the GsPresenter branch of removePresenter, which detaches without using the
     * force flag.
     */
    public final @NotNull GsPresenter attachPresenterComponent() {
        return getGsPresenterComponent().attachPresenter();
    }

    /**
     * Reads each lazily created field into a local and releases it only when it is non-null; each
     * type has its own release method name, such as disposeAll, release, onDestroy, dispose,
     * destroyAll and releasePresenters.
     */
    public void onDestroy() {
        PresenterFactory4 songs = songListFactory;
        if (songs != null) {
            songs.destroy();
        }
        SearchPresenterFactory search = searchFactory;
        if (search != null) {
            search.destroy();
        }
        FolderPresenterFactory folder = folderFactory;
        if (folder != null) {
            folder.disposeAll();
        }
        PresenterFactory author = authorFactory;
        if (author != null) {
            author.release();
        }
        ChordPresenter chord = chordPresenter;
        if (chord != null) {
            chord.destroy();
        }
        ChordListPresenter chordList = chordListPresenter;
        if (chordList != null) {
            chordList.destroy();
        }
        TaskPresenter task = taskPresenter;
        if (task != null) {
            task.destroy();
        }
        DetailRouterFactory detailRouter = detailRouterFactory;
        if (detailRouter != null) {
            detailRouter.onDestroy();
        }
        GsPresenterComponent components = gsPresenterComponent;
        if (components != null) {
            components.destroy();
        }
        PresenterFactory3 file = filePickerFactory;
        if (file != null) {
            file.destroy();
        }
        PresenterFactory2 favorites = favoritesFactory;
        if (favorites != null) {
            favorites.destroy();
        }
        ArtistPresenter artist = artistPresenter;
        if (artist != null) {
            artist.destroy();
        }
        ScreenPresenterFactory screen = screenFactory;
        if (screen != null) {
            screen.dispose();
        }
        AdsPresenter ads = adsPresenter;
        if (ads != null) {
            ads.destroy();
        }
        FilePickerPresenterCache picker = filePickerCache;
        if (picker != null) {
            picker.destroyAll();
        }
        SettingsPresenterFactory settings = settingsFactory;
        if (settings != null) {
            settings.releasePresenters();
        }
        // The presenters built in the constructor are released after every factory that was given
        // the settings presenter.
        settingsPresenter.destroy();
        languageListInteractor.destroy();
        progressPresenter.destroy();
        newsViewModel.destroy();
        countingDataSource.destroy();
        // The theme colours come from the caller, yet their brushes are released here as part of
        // this view model's teardown.
        resourceCache.releaseBrushes();
    }

    /**
     * Only stores the bundle; a TaskPresenter already created is not given it. A second call
     * replaces the stored bundle for presenters created afterwards.
     */
    public void onCreate(@NotNull TypedBundle bundle) {
        wb.e(bundle, "bundle");
        this.bundle = bundle;
    }

    /**
     * Forwards only to a TaskPresenter that already exists; unlike the remove methods it does not
     * create one.
     */
    public void onBundleReceived(@NotNull TypedBundle bundle) {
        wb.e(bundle, "bundle");
        TaskPresenter task = taskPresenter;
        if (task != null) {
            task.onBundleReceived(bundle);
        }
    }

    public final void removeInstrumentChoicePresenter(@NotNull InstrumentChoicePresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getChordPresenter().removeInstrumentChoicePresenter(presenter, force);
    }

    public final @NotNull StringListPresenter getStringListPresenter() {
        return getChordPresenter().getStringListPresenter();
    }

    /**
     * The first matching instanceof branch wins, so a class implementing several of these types is
     * handled by the earliest one. Each branch calls the private getter, which creates the owning
     * factory if it does not exist yet. A presenter type with no branch, AuthorPresenter for
     * example, throws IllegalArgumentException.
     */
    public final void removePresenter(@NotNull ResultSource<?> presenter, boolean force) {
        wb.e(presenter, "presenter");
        if (presenter instanceof AuthorsListPresenter) {
            getAuthorFactory().removePresenter((AuthorsListPresenter) presenter, force);
        }
        else if (presenter instanceof SearchScreenPresenter) {
            getSearchFactory().removeSearchPresenter((SearchScreenPresenter) presenter, force);
        }
        else if (presenter instanceof SaListPresenter) {
            getSongListFactory().removePresenter((SaListPresenter) presenter, force);
        }
        else if (presenter instanceof FolderPresenter2) {
            getFolderFactory().removePresenter((FolderPresenter2) presenter, force);
        }
        else if (presenter instanceof ItemPresenter) {
            // Item and path presenters both belong to the file picker factory but use separate
            // removal calls.
            getFilePickerFactory().removePresenter((ItemPresenter) presenter, force);
        }
        else if (presenter instanceof PathPresenter) {
            getFilePickerFactory().removePathPresenter((PathPresenter) presenter, force);
        }
        else if (presenter instanceof StringListPresenter) {
            getChordPresenter().removeStringListPresenter((StringListPresenter) presenter, force);
        }
        else if (presenter instanceof InstrumentPresenter) {
            getChordPresenter().removeInstrumentPresenter((InstrumentPresenter) presenter, force);
        }
        else if (presenter instanceof GsPresenter) {
            // The only branch that does not pass force on.
            getGsPresenterComponent().detachPresenter((GsPresenter) presenter);
        }
        else if (presenter instanceof SongCommentsPresenter) {
            // Same route as removeChordListPresenter.
            getChordListPresenter().removeSongCommentsPresenter((SongCommentsPresenter) presenter, force);
        }
        else if (presenter instanceof ListTabPresenter) {
            getFavoritesFactory().removePresenter((ListTabPresenter) presenter, force);
        }
        else if (presenter instanceof LanguageListPresenter) {
            getArtistPresenter().releasePresenter((LanguageListPresenter) presenter, force);
        } else if (presenter instanceof FaqPresenter) {
            getAdsPresenter().removeFaqPresenter((FaqPresenter) presenter, force);
        } else if (presenter instanceof FolderPickerPresenter) {
            getFilePickerCache().removePresenter((FolderPickerPresenter) presenter, force);
        } else if (presenter instanceof SongStatPresenter) {
            // Top users presenters come from getSongStatSource, not from a factory, so they are
            // taken off the settings delegates here directly.
            settingsPresenter.removeDelegate((SongStatPresenter) presenter);
            if (force) {
                ((SongStatPresenter) presenter).destroy();
            }
        } else {
            throw new IllegalArgumentException("Unknown presenter " + presenter);
        }
    }

    public final @NotNull InstrumentChoicePresenter createInstrumentChoicePresenter(@NotNull Chord chord) {
        wb.e(chord, "chord");
        return getChordPresenter().createInstrumentChoicePresenter(chord);
    }

    /**
     * The ads presenter owns the empty database, privacy policy, report, FAQ and menu presenters,
     * so their removal goes through it as well.
     */
    public final void removeDbIsEmptyPresenter(@NotNull DbIsEmptyPresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getAdsPresenter().removeDbIsEmptyPresenter(presenter, force);
    }

    public final @NotNull InstrumentPresenter createInstrumentPresenter(@NotNull String accordFamilyName) {
        wb.e(accordFamilyName, "accordFamilyName");
        return getChordPresenter().createInstrumentPresenter(accordFamilyName);
    }

    /**
     * Only removes the settings delegate; there is no force flag and the presenter is not
     * destroyed here.
     */
    public final void removeAuthorPresenter(@NotNull AuthorPresenter presenter) {
        wb.e(presenter, "presenter");
        settingsPresenter.removeDelegate(presenter);
    }

    public final void removePrivacyPolicyPresenter(@NotNull PrivacyPolicyPresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getAdsPresenter().removePrivacyPolicyPresenter(presenter, force);
    }

    public final @NotNull AuthorsListPresenter createAuthorsListPresenter(@NotNull TypedBundle bundle) {
        wb.e(bundle, "bundle");
        // With an AuthorListType extra the presenter is chosen by type; without it the first
        // character of the required Letter extra is used, so "Mx" gives the presenter for 'M'.
        ListTab type = (ListTab) bundle.getSerializable(ExtraKey.AuthorListType);
        PresenterFactory factory = getAuthorFactory();
        if (type != null) {
            return factory.presenterForType(type);
        } else {
            return factory.presenterFor(BundleUtils.requireString(bundle, ExtraKey.Letter).charAt(0));
        }
    }

    public final void removeReportPresenter(@NotNull ReportPresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getAdsPresenter().removeReportPresenter(presenter, force);
    }

    public final void removeSettingsScreenPresenter(@NotNull Presenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getSettingsFactory().removePresenter(presenter, force);
    }

    public final @NotNull DbIsEmptyPresenter getDbIsEmptyPresenter() {
        return getAdsPresenter().getDbIsEmptyPresenter();
    }

    public final void removeAboutPresenter(@NotNull SignInPresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getSettingsFactory().detachAboutPresenter(presenter, force);
    }

    public final @NotNull DbMaintenancePresenter createMenuPresenter(boolean hasOffer) {
        return getAdsPresenter().createMenuPresenter(hasOffer);
    }

    public final void removeChordListPresenter(@NotNull SongCommentsPresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getChordListPresenter().removeSongCommentsPresenter(presenter, force);
    }

    public final @NotNull FaqPresenter getFaqPresenter() {
        return getAdsPresenter().getFaqPresenter();
    }

    public final void removeSongEditPresenter(@NotNull SongEditPresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getTaskPresenter().removeSongEditPresenter(presenter, force);
    }

    public final void removeSongDetailsPresenter(@NotNull SongDetailsPresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getTaskPresenter().removeSongDetailsPresenter(presenter, force);
    }

    public final @NotNull FolderPickerPresenter createFilePickerPresenter(@NotNull TypedBundle bundle) {
        wb.e(bundle, "bundle");
        // PickMode and Path are required, Name and the MimeType extra may be null; the MimeType
        // value is passed on as the request id.
        PickMode mode = (PickMode) bundle.getSerializable(ExtraKey.PickType);
        wb.c(mode);
        String path = BundleUtils.requireString(bundle, ExtraKey.Path);
        String name = bundle.getString(ExtraKey.Name, null);
        String requestId = bundle.getString(ExtraKey.MimeType, null);
        return getFilePickerCache().getPresenter(mode, path, name, requestId);
    }

    public final void removeSongSettingsPresenter(@NotNull SongSettingsPresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getDetailRouterFactory().releaseSongSettingsPresenter(presenter, force);
    }

    /**
     * Released through the ItemPresenter branch of removePresenter.
     */
    public final @NotNull ItemPresenter createFilePresenter(@NotNull PresenterFactory3.PresenterType type) {
        wb.e(type, "type");
        return getFilePickerFactory().getPresenter(type);
    }

    public final void removeEditSongPresenter(@NotNull EditSongPresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getScreenFactory().removeSaPresenter(presenter, force);
    }

    public final void removeSongTextPresenter(@NotNull SongTextPresenter presenter, boolean force) {
        wb.e(presenter, "presenter");
        getScreenFactory().removePresenter(presenter, force);
    }

    public final @NotNull PathPresenter createPathPresenter(@NotNull String path) {
        wb.e(path, "path");
        // Released through the PathPresenter branch of removePresenter.
        return getFilePickerFactory().getPathPresenter(path);
    }

    public final @NotNull PrivacyPolicyPresenter getPrivacyPolicyPresenter() {
        return getAdsPresenter().getPrivacyPolicyPresenter();
    }

    public final @NotNull LanguageListPresenter getLanguageListPresenter() {
        return getArtistPresenter().getPresenter();
    }

    /**
     * The cast relies on the lambda in the constructor always building a TaskServicePresenter.
     */
    public final @NotNull TaskServicePresenter getTaskServicePresenter() {
        return (TaskServicePresenter)launchInteractor.getValue();
    }

    /**
     * Released through the ListTabPresenter branch of removePresenter.
     */
    public final @NotNull ListTabPresenter createFavoritesPresenter(@NotNull PresenterFactory2.PresenterType type) {
        wb.e(type, "type");
        return getFavoritesFactory().getPresenter(type);
    }
}
