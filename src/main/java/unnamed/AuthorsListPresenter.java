/*
 * Shows the author list and keeps its scroll position across reloads. On attach, once the library
 * has left Uninitialized, it subscribes to the interactor's authors flow, which is built lazily on
 * first use. Each emission is a pair of authors and a section string. showAuthors first saves the
 * current scroll state through onLoadData, then replaces the items and sections, tells delegate
 * presenters the new count and switches between content and empty. onContentShown restores the
 * saved position. detach cancels the subscription so the next attach subscribes again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.LazyKt;

public final class AuthorsListPresenter extends ListPresenter<Author> {
    /**
     * Property metadata for the lazily held authors flow; its only entry describes the authors
     * getter.
     */
    static final /* synthetic */ KProperty<Object>[] delegates3;
    private ApplicationCallbacks view23;
    private Flaggable authorsSubscription;
    private final AuthorsInteractor interactor;
    private final PlaylistItemsListener router;
    /**
     * Holds the authors flow; it is created by the interactor on the first getAuthors2 call and
     * reused after that.
     */
    private final Lazy authorsSource;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthorsListPresenter.class), "authors", "getAuthors()Lru/garrimex/concurrency/observable/Observable;");
        Reflection.property1(property);
        properties[0] = property;
        delegates3 = properties;
    }

    public AuthorsListPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, AuthorsInteractor interactor2, PlaylistItemsListener router2) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(interactor2, "interactor");
        Intrinsics.checkNotNullParameter(router2, "router");
        this.interactor = interactor2;
        this.router = router2;
        final class AuthorsSourceProvider extends Lambda implements Function0<ObservableChain<Pair<List<Author>, String>>> {
            @Override
            public final ObservableChain<Pair<List<Author>, String>> invoke() {
                return AuthorsListPresenter.getInteractor(AuthorsListPresenter.this).getAuthorsFlow();
            }

            AuthorsSourceProvider() {
                super(0);
            }
        }
        authorsSource = LazyKt.lazy(new AuthorsSourceProvider());
    }

    /**
     * Reads the delegate's property entry but returns the lazy value directly; the first call
     * triggers getAuthorsFlow.
     */
    private final ObservableChain<Pair<List<Author>, String>> getAuthors2() {
        Lazy t = authorsSource;
        KProperty property = delegates3[0];
        return (ObservableChain) t.getValue();
    }

    private final void showAuthors(List<Author> list, String s) {
        // Saves the view's current scroll state into the interactor before the items are replaced,
        // so onContentShown can bring it back.
        onLoadData();
        query().setSections(s);
        query().setItems(list);
        // Only delegates that are BasePresenter instances receive the new author count through
        // dismissView.
        Iterable delegates = getDelegates();
        ArrayList presenters = new ArrayList<>();
        for (Object delegate : delegates) {
            if (delegate instanceof BasePresenter) {
                presenters.add(delegate);
            }
        }
        Iterator iterator = presenters.iterator();
        while (iterator.hasNext()) {
            ((BasePresenter) iterator.next()).dismissView(list.size());
        }
        // The choice uses the query's count after the items are set: for an empty list, showEmpty
        // runs.
        if (query().getCount() > 0) {
            showContent();
        } else {
            showEmpty();
        }
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof ApplicationCallbacks) {
            view23 = (ApplicationCallbacks) view;
        }
        // A view can be both kinds; AuthorsView additionally gets the interactor's title.
        if (view instanceof AuthorsView) {
            ((AuthorsView) view).showAuthor(this.interactor.getTitle());
        }
    }

    @Override
    protected void onContentShown() {
        // Restores the position stored by onLoadData; nothing happens when no position is saved or
        // no ApplicationCallbacks view is attached.
        VersionTag saved = this.interactor.getScrollPos();
        if (saved != null) {
            ItemsView itemsView = view23;
            if (itemsView != null) {
                itemsView.setItems(saved);
            }
        }
    }

    @Override
    protected void onLoadData() {
        VersionTag state;
        // With no view attached the state stays null and any previously saved position is kept.
        ItemsView itemsView = view23;
        if (itemsView == null) {
            state = null;
        } else {
            state = itemsView.getItems();
        }
        if (state != null) {
            interactor.setScrollPos(state);
        }
    }

    @Override
    public void showSongRow(int item) {
        super.showSongRow(item);
        PlaylistItemsListener playlistItemsListener = this.router;
        // The router receives the whole current item list plus the tapped index, not a single
        // author.
        playlistItemsListener.onItemsSelected(query().getItems(), item);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The interactor is destroyed together with the presenter, so it must not be reused
        // afterwards.
        this.interactor.destroy();
    }

    @Override
    public void attach() {
        super.attach();
        // The null check stops a second subscription on repeated attach; while the library is
        // Uninitialized, nothing loads and no progress is shown.
        if (this.authorsSubscription == null && getDbInteractor().getLoadState().getValue() != LibraryRepository.LoadState.Uninitialized) {
            showProgress();
            final class AuthorsLoaded extends Lambda implements Function1 {
                public final void handle(Pair<? extends List<Author>, String> pair) {
                    Intrinsics.checkNotNullParameter(pair, "pair");
                    AuthorsListPresenter.onAuthorsLoaded(AuthorsListPresenter.this, pair.component1(), pair.component2());
                }

                AuthorsLoaded() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    handle((Pair) p1);
                    return Unit.INSTANCE;
                }
            }
            final class AuthorsLoadError extends Lambda implements Function1 {
                public final void handle(Exception e) {
                    Intrinsics.checkNotNullParameter(e, "e");
                    // Errors are only written to the log at info level; the progress state set
                    // above is left as it is.
                    LogExtensionsKt.info(AuthorsListPresenter.getViewOrNull(AuthorsListPresenter.this), Intrinsics.stringPlus("Unexpected error in AuthorsListPresenter: ", e));
                }

                AuthorsLoadError() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    handle((Exception) p1);
                    return Unit.INSTANCE;
                }
            }
            // Both handlers run through the static bridges below, which reach the presenter's
            // private members.
            authorsSubscription = getAuthors2().subscribe(new AuthorsLoaded(), new AuthorsLoadError());
        }
    }

    @Override
    public void detach() {
        super.detach();
        Flaggable authorsSubscription2 = this.authorsSubscription;
        if (authorsSubscription2 != null) {
            authorsSubscription2.reset();
        }
        // Clearing the field lets the next attach subscribe again.
        this.authorsSubscription = null;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Dropping the view means later scroll saves and restores are skipped until a new view
        // attaches.
        view23 = null;
    }

    /**
     * Static bridges used by the local handler classes to reach the interactor, the logger and
     * showAuthors.
     */
    public static final /* synthetic */ AuthorsInteractor getInteractor(AuthorsListPresenter s1) {
        return s1.interactor;
    }

    public static final /* synthetic */ Logger2 getViewOrNull(AuthorsListPresenter s1) {
        return s1.getLogger();
    }

    public static final /* synthetic */ void onAuthorsLoaded(AuthorsListPresenter s1, List authors, String sections) {
        s1.showAuthors(authors, sections);
    }
}
