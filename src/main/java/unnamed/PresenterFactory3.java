/*
 * Builds child presenters and registers each with a parent CompositePresenter as a delegate.
 * getPresenter assembles an ItemPresenter for a PresenterType from a loader, a navigator and a set
 * of action delegates. getPathPresenter builds a PathPresenter over a folder loader for a given
 * path. removePresenter and removePathPresenter unregister a presenter from the parent; with
 * isFinishing set, they also destroy the matching presenter the factory holds. destroy tears down
 * every presenter held in presenters or cachedPathPresenter without touching the parent.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;

public final class PresenterFactory3 implements ScreenLifecycle {

    public enum PresenterType {
        Playlist,
        Virtual
    }

    private final GsContext gsContext;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    private final CompositePresenter parentPresenter;
    private final BillingController billingInteractor;
    private final ItemService taskServiceInteractor;
    private final MainRouter mainRouter;

    /**
     * getPresenter checks this map before building, and destroy and removePresenter destroy and
     * drop entries from it.
     */
    private final Map<PresenterType, ItemPresenter> presenters = new LinkedHashMap<>();

    /**
     * Checked by getPathPresenter; destroy and removePathPresenter destroy it and reset it to
     * null.
     */
    private PathPresenter cachedPathPresenter;

    public PresenterFactory3(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics,
                             LibraryRepository dbInteractor, CompositePresenter parentPresenter,
                             BillingController billingInteractor,
                             ItemService taskServiceInteractor,
                             MainRouter mainRouter) {
        this.gsContext = gsContext;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
        this.parentPresenter = parentPresenter;
        this.billingInteractor = billingInteractor;
        this.taskServiceInteractor = taskServiceInteractor;
        this.mainRouter = mainRouter;
    }

    /**
     * The path affects only a newly built presenter. When cachedPathPresenter is set, that
     * presenter is re-added and the argument is ignored. Each call adds to the parent, so two
     * calls without a remove register two delegates.
     */
    public final PathPresenter getPathPresenter(final String path) {
        if (cachedPathPresenter == null) {
            PathPresenter pathPresenter = new PathPresenter(gsContext, appPreferences, analytics,
                    dbInteractor, new FolderContentsLoader(gsContext, appPreferences, analytics, dbInteractor, path), mainRouter);
            parentPresenter.addDelegate(pathPresenter);
            return pathPresenter;
        } else {
            parentPresenter.addDelegate(cachedPathPresenter);
        }
        return cachedPathPresenter;
    }

    public final ItemPresenter getPresenter(PresenterType type) {
        ItemPresenter presenter = presenters.get(type);
        if (presenter == null) {
            // One FolderPresenter is shared by every delegate below that takes one, so they all
            // act on the same folder state.
            final FolderPresenter folderPresenter = new FolderPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor);
            switch (type) {
                case Playlist: {
                    // The same instance goes to the ItemPresenter and to ImportFilesPresenter, so
                    // both use one playlist navigator.
                    final PlaylistPresenter2 playlistPresenter = new PlaylistPresenter2(mainRouter);
                    presenter = new ItemPresenter(gsContext, appPreferences, analytics, dbInteractor,
                            new FavoritesPresenter(gsContext, appPreferences, analytics, dbInteractor),
                            playlistPresenter);
                    presenter.addDelegate(new FolderSearchPresenter(gsContext, appPreferences, analytics,
                            dbInteractor, folderPresenter));
                    presenter.addDelegate(new FolderSortPresenter(gsContext, appPreferences, analytics,
                            dbInteractor, folderPresenter, presenter.query()));
                    presenter.addDelegate(new DuplicatePresenter(gsContext, appPreferences, analytics, dbInteractor,
                            folderPresenter, presenter.query()));
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor,
                            gsContext.getSettings().getRemove(), presenter.query(), folderPresenter));
                    presenter.addDelegate(new TrackListPresenter(gsContext, appPreferences, analytics, dbInteractor,
                            presenter.query(),
                            new FragmentUrlPresenter(gsContext, appPreferences, analytics),
                            billingInteractor,
                            mainRouter));
                    presenter.addDelegate(new PlaylistPresenter(gsContext, appPreferences, analytics, dbInteractor,
                            presenter.query(), new ShareTextInteractor(gsContext, appPreferences, analytics, dbInteractor),
                            billingInteractor, taskServiceInteractor, mainRouter));
                    presenter.addDelegate(new ImportFilesPresenter(gsContext, appPreferences, analytics,
                            dbInteractor, folderPresenter,
                            playlistPresenter));
                }
                break;
                case Virtual: {
                    final FolderNavigator folderNavigator = new FolderNavigator(mainRouter);
                    presenter = new ItemPresenter(gsContext, appPreferences, analytics, dbInteractor,
                            new VirtualLoader(gsContext, appPreferences, analytics, dbInteractor),
                            folderNavigator);
                    presenter.addDelegate(new AddFolderPresenter(gsContext, appPreferences, analytics, dbInteractor,
                            folderPresenter,
                            folderNavigator));
                    presenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor,
                            gsContext.getSettings().getRemove(), presenter.query(), folderPresenter));
                }
                break;
                default:
                    // Reached only for a PresenterType with no case above; a null type has already
                    // failed at the switch.
                    throw new NoWhenBranchMatchedException();
            }
            // Both types get DisableAdsPresenter as their last delegate.
            presenter.addDelegate(new DisableAdsPresenter(gsContext, appPreferences, analytics, dbInteractor,
                    billingInteractor,
                    mainRouter));
            // Through CompositePresenter.addDelegate, the presenter is attached at once if the
            // parent is already attached.
            parentPresenter.addDelegate(presenter);
            return presenter;
        } else {
            // A presenter that is still registered ends up in the parent's list twice.
            parentPresenter.addDelegate(presenter);
            return presenter;
        }
    }

    @Override
    public void destroy() {
        // Destroys only presenters the factory holds; it does not unregister them from the parent.
        if (cachedPathPresenter != null) {
            cachedPathPresenter.destroy();
        }
        cachedPathPresenter = null;
        for (ItemPresenter presenter : presenters.values()) {
            presenter.destroy();
        }
        presenters.clear();
    }

    public final void removePresenter(@NonNull ItemPresenter presenter, boolean isFinishing) {
        // The presenter is unregistered in every case; only with isFinishing is anything
        // destroyed.
        parentPresenter.removeDelegate(presenter);
        if (isFinishing) {
            PresenterType type = null;
            // Reverse lookup by identity, since the map is keyed by type. A presenter the map does
            // not hold is only unregistered.
            for (PresenterType key : presenters.keySet()) {
                if (presenters.get(key) == presenter) {
                    type = key;
                    break;
                }
            }
            if (type != null) {
                ItemPresenter itemPresenter = presenters.get(type);
                if (itemPresenter != null) {
                    itemPresenter.destroy();
                }
                presenters.remove(type);
            }
        }
    }

    public final void removePathPresenter(@NonNull PathPresenter presenter, boolean isFinishing) {
        parentPresenter.removeDelegate(presenter);
        if (isFinishing) {
            // Destroys cachedPathPresenter, not the argument; the two are the same only when the
            // argument came from that field.
            if (cachedPathPresenter != null) {
                cachedPathPresenter.destroy();
            }
            cachedPathPresenter = null;
        }
    }
}
