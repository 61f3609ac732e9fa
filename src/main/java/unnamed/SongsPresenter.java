/*
 * Drives the side-panel menu. attachView stores a SidepanelView and subscribes once to the
 * repository's load state. An InitComplete or MySongsOnly state rebuilds the sections, pushes them
 * to the view and checks the saved root screen; any other state only sets pendingSelection.
 * onMenuSelected saves the id, navigates via the Navigator, logs usage and closes the drawer.
 * detachView clears the view and resets the subscription, so the next attach subscribes again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SongsPresenter extends BasePresenter2 {

	
	private final Navigator router;
	/**
	 * Saved root ids for chords, FAQ and settings are not restored as the selection while a first
	 * build is pending.
	 */
	private final List<Integer> specialItemIds;
	private SidepanelView menuView;
	private Flaggable stateSubscription;
	/**
	 * True until a ready state has been shown; while true, special ids fall back to the first
	 * entry and the check is sent with false.
	 */
	private boolean pendingSelection;

	
	public SongsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, Navigator router) {
		super(gsContext, appPreferences, analytics, dbInteractor);
		Intrinsics.checkNotNullParameter(gsContext, "gsContext");
		Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
		Intrinsics.checkNotNullParameter(analytics, "analytics");
		Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
		Intrinsics.checkNotNullParameter(router, "router");
		this.router = router;
		this.specialItemIds = CollectionsKt.listOf(new Integer[]{7, 8, 10});
		this.pendingSelection = true;
	}

	
	/**
	 * Empty always comes first. InitComplete yields Songs(1), Favourites(2), My songs(3); any
	 * other state puts My songs(3) before Favourites(2) and omits Songs. The rest follows in fixed
	 * order: playlists, history, optional folders, chords, All, settings(10), FAQ(8).
	 */
	private final List<ListSection> buildItems(LibraryRepository.LoadState state) {
		List<ListSection> list = new ArrayList<>();
		list.add(ListSection.Empty.instance);
		LibraryRepository.LoadState loadState = LibraryRepository.LoadState.InitComplete;
		boolean showFolders = true;
		if (state == loadState) {
			list.add(new ListSection.Primary(1, getLocalizer().getRootMenuSongs()));
			list.add(new ListSection.Primary(2, getLocalizer().getFavourites()));
			list.add(new ListSection.Primary(3, getLocalizer().getMySongs()));
		} else {
			list.add(new ListSection.Primary(3, getLocalizer().getMySongs()));
			list.add(new ListSection.Primary(2, getLocalizer().getFavourites()));
		}
		list.add(new ListSection.Primary(4, getLocalizer().getRootMenuPlaylists()));
		list.add(new ListSection.Primary(5, getLocalizer().getRootMenuHistory()));
		// Folders are dropped only when the locale is not "pro" and the folder flag is off, e.g.
		// locale "en" with the flag false yields no id 6.
		if (!Intrinsics.areEqual("pro", getGsContext().getLocale()) && !getAppPreferences().isFolderSectionEnabledFlag()) {
			showFolders = false;
		}
		if (showFolders) {
			list.add(new ListSection.Primary(6, getLocalizer().getRootMenuFolders()));
		}
		list.add(new ListSection.Primary(7, getLocalizer().getAccords()));
		list.add(ListSection.All.instance);
		list.add(new ListSection.Primary(10, getLocalizer().getPreferences()));
		list.add(new ListSection.Primary(8, getLocalizer().getRootMenuFaq()));
		return list;
	}

	
	private final void onStateChanged(LibraryRepository.LoadState state) {
		// Loading or failed states leave the menu as is but re-arm pendingSelection, so the next
		// ready state is treated as a first build.
		if (state != LibraryRepository.LoadState.InitComplete && state != LibraryRepository.LoadState.MySongsOnly) {
			this.pendingSelection = true;
			return;
		}
		SidepanelView songListView = this.menuView;
		// Without an attached view nothing is built and pendingSelection keeps its value.
		if (songListView == null) {
			return;
		}
		List<ListSection> listBuildItems = buildItems(state);
		if (listBuildItems.isEmpty()) {
			return;
		}
		songListView.setSidePanelItems(listBuildItems);
		int lastRootScreenId2 = getAppPreferences().getLastRootScreenId();
		ListSection selected = null;
		// Looks for a Primary entry whose id equals the saved id; Empty and All entries are
		// skipped.
		for (ListSection listSection : listBuildItems) {
			if (listSection instanceof ListSection.Primary) {
				Integer id = ((ListSection.Primary) listSection).getId();
				if (id != null && id.intValue() == lastRootScreenId2) {
					selected = listSection;
					break;
				}
			}
		}
		// fall back to the first entry when the saved screen is missing or is not restored on first load
		if (selected == null || (this.pendingSelection && this.specialItemIds.contains(lastRootScreenId2))) {
			List<ListSection> arrayList = new ArrayList<>();
			for (ListSection listSection : listBuildItems) {
				if (listSection instanceof ListSection.Primary) {
					arrayList.add(listSection);
				}
			}
			// The first Primary is id 1 under InitComplete and id 3 under MySongsOnly. Example:
			// saved id 8 on a first build becomes 1; saved id 1 during MySongsOnly has no match
			// and becomes 3.
			lastRootScreenId2 = ((ListSection.Primary) CollectionsKt.first(arrayList)).getId();
		}
		// The second argument is false on a first build and true on later rebuilds.
		songListView.setItemChecked(lastRootScreenId2, !this.pendingSelection);
		this.pendingSelection = false;
	}

	
	@Override
	public void attachView(DialogView view) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.attachView(view);
		// Views of other types are attached in the base class only and get no menu updates.
		if (view instanceof SidepanelView) {
			SidepanelView songListView = (SidepanelView) view;
			this.menuView = songListView;
			// The null check avoids a second subscription when attachView is called again before
			// detachView.
			if (this.stateSubscription == null) {
				final class StateObserver extends Lambda implements Function1<LibraryRepository.LoadState, Unit> {
					StateObserver() {
						super(1);
					}

					@Override
					public Unit invoke(LibraryRepository.LoadState loadState) {
						handleState(loadState);
						return Unit.INSTANCE;
					}

					public final void handleState(LibraryRepository.LoadState state) {
						Intrinsics.checkNotNullParameter(state, "state");
						SongsPresenter.this.onStateChanged(state);
					}
				}
				// Errors from the load-state stream go to the shared handler that ignores them.
				this.stateSubscription = getDbInteractor().getLoadState().subscribe(new StateObserver(), IgnoreErrorHandler.instance);
			}
		}
	}

	public final void onMenuSelected(int id) {
		// The id is saved before the switch, so an id with no case, such as 9, is still stored,
		// navigates nowhere, logs nothing and still closes the drawer.
		getAppPreferences().setLastRootScreenId(id);
		switch (id) {
			case 1:
				this.router.openSongs();
				AnalyticsLoggingKt.logUsage(getAnalytics(), "sp", "rm_songs");
				break;
			case 2:
				this.router.openFavorites();
				AnalyticsLoggingKt.logUsage(getAnalytics(), "sp", "rm_favs");
				break;
			case 3:
				this.router.openMySongs();
				AnalyticsLoggingKt.logUsage(getAnalytics(), "sp", "rm_my_songs");
				break;
			case 4:
				this.router.openPlaylists();
				AnalyticsLoggingKt.logUsage(getAnalytics(), "sp", "rm_playlists");
				break;
			case 5:
				this.router.openHistory();
				AnalyticsLoggingKt.logUsage(getAnalytics(), "sp", "rm_history");
				break;
			case 6:
				this.router.openFolders();
				AnalyticsLoggingKt.logUsage(getAnalytics(), "sp", "rm_folders");
				break;
			case 7:
				this.router.openChords();
				AnalyticsLoggingKt.logUsage(getAnalytics(), "sp", "rm_accords");
				break;
			case 8:
				this.router.openFaq();
				AnalyticsLoggingKt.logUsage(getAnalytics(), "sp", "rm_faq");
				break;
			case 10:
				this.router.openSettings();
				AnalyticsLoggingKt.logUsage(getAnalytics(), "sp", "rm_settings");
				break;
		}
		SidepanelView songListView = this.menuView;
		if (songListView == null) {
			return;
		}
		songListView.closeDrawer();
	}

	@Override
	public void detachView() {
		super.detachView();
		this.menuView = null;
		// Resetting the subscription stops state callbacks; nulling it lets the next attachView
		// subscribe afresh.
		Flaggable flaggable = this.stateSubscription;
		if (flaggable != null) {
			flaggable.reset();
		}
		this.stateSubscription = null;
	}
}
