/*
 * Builds and caches one ListTabPresenter per PresenterType and registers it with the parent
 * presenter. Each one gets a type-specific TitledCharPresenter and router, plus a common set of
 * delegates. The first getPresenter call for a type creates and stores the presenter, and every
 * call, first or later, adds it to parentPresenter. removePresenter unregisters it and, when
 * asked, destroys and forgets the cached instance so the next getPresenter builds a new one.
 * destroy tears down the shared header interactor and every cached presenter.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PresenterFactory2 implements ScreenLifecycleHooks {
    public enum PresenterType {
        Song,
        Author
    }

    private final MainRouter mainRouter;
    private final GsContext gsContext;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    private final CompositePresenter parentPresenter;
    private final ItemService taskService;
    private final LanguageListInteractor headerPresenter;
    private final KeyPressPresenter navRouter;
    private final AuthorItemRouter menuRouter;
    /**
     * Keyed by PresenterType; LinkedHashMap keeps creation order, which destroy follows.
     */
    private final Map<Object, ListTabPresenter> presenters;

    public PresenterFactory2(GsContext gsContext,
                             AppPreferences2 appPreferences,
                             Analytics analytics,
                             LibraryRepository dbInteractor,
                             CompositePresenter parentPresenter,
                             ItemService taskServiceInteractor,
                             MainRouter mainRouter) {
        this.gsContext = gsContext;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
        this.parentPresenter = parentPresenter;
        this.taskService = taskServiceInteractor;
        this.mainRouter = mainRouter;

        // Created once and handed to every ChooseLanguagePresenter built here, so all tabs share
        // it; only destroy releases it.
        headerPresenter = new LanguageListInteractor(gsContext, appPreferences, analytics, dbInteractor);
        navRouter = new KeyPressPresenter(mainRouter);
        menuRouter = new AuthorItemRouter(mainRouter);
        presenters = new LinkedHashMap<>();
    }


    public final ListTabPresenter getPresenter(PresenterType presenterType) {
        // A cache hit skips construction but still adds the presenter to the parent again, so it
        // is re-registered on every call.
        ListTabPresenter presenter = presenters.get(presenterType);
        if (presenter == null) {
            switch (presenterType) {
                case Song: {
                    // This MainScreenPresenter is the TitledCharPresenter's source and also
                    // supplies its title and songs flow; the song tab routes through navRouter.
                    MainScreenPresenter songs = new MainScreenPresenter(gsContext, appPreferences, analytics, dbInteractor);
                    presenter = new ListTabPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            // The songs' index letters: the string part of each emitted pair.
                            new TitledCharPresenter(gsContext, appPreferences, analytics, songs, songs.getTitle(),
                                    SequenceExtensionsKt.map(songs.getSongsFlow(), pair -> kotlin.text.StringsKt.toList(pair.getSecond()))),
                            navRouter
                    );
                    break;
                }
                case Author:
                    // The author tab passes MainScreenViewModel without a title or letter flow and
                    // routes through menuRouter. It is the only type that gets a
                    // HiddenAuthorsPresenter.
                    presenter = new ListTabPresenter(
                            gsContext,
                            appPreferences,
                            analytics,
                            dbInteractor,
                            new TitledCharPresenter(
                                    gsContext, appPreferences, analytics,
                                    new MainScreenViewModel(gsContext, appPreferences, analytics, dbInteractor)
                            ),
                            menuRouter
                    );
                    presenter.addDelegate(
                            new HiddenAuthorsPresenter(gsContext, appPreferences, analytics,
                                    dbInteractor, mainRouter)
                    );
                    break;
                default:
                    // Reached only for an enum value that has no case above; an l8 instance is
                    // thrown.
                    throw new l8();
            }
            // These five delegates are added to every new presenter in this order, after any
            // type-specific delegate.
            presenter.addDelegate(
                    new HelpPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter)
            );
            presenter.addDelegate(
                    new ViewSettingsPresenter(gsContext, appPreferences, analytics, dbInteractor, mainRouter)
            );
            presenter.addDelegate(
                    new FolderHeaderPresenter(gsContext, appPreferences, analytics,
                            dbInteractor, taskService, mainRouter)
            );
            presenter.addDelegate(
                    new ChooseLanguagePresenter(gsContext, appPreferences, analytics,
                            dbInteractor, headerPresenter, mainRouter)
            );
            // SyncPresenter is built for AuthorsListType.Main whatever the tab type.
            presenter.addDelegate(
                    new SyncPresenter(gsContext, appPreferences, analytics, dbInteractor,
                            LibraryRepository.AuthorsListType.Main, taskService)
            );

            // Cached before being registered with the parent.
            presenters.put(presenterType, presenter);
            parentPresenter.addDelegate(presenter);
        } else {
            parentPresenter.addDelegate(presenter);
        }
        return presenter;
    }

    public void destroy() {
        headerPresenter.destroy();
        // Cached presenters are destroyed here, but they are not removed from the map or from
        // parentPresenter.
        presenters.forEach((key, presenter) -> presenter.destroy());
    }

    public final void removePresenter(ListTabPresenter presenter, boolean destroy) {
        parentPresenter.removeDelegate(presenter);
        if (destroy) {
            Object key = null;
            // Reverse lookup by identity; each type maps to its own instance, so at most one key
            // matches. A presenter not found in the cache is only removed from the parent.
            for (Object o : presenters.keySet()) {
                if (presenters.get(o) == presenter) {
                    key = o;
                    break;
                }
            }

            if (key != null) {
                ListTabPresenter p = presenters.get(key);
                if (p != null) {
                    p.destroy();
                }
                presenters.remove(key);
            }
        }
    }

}
