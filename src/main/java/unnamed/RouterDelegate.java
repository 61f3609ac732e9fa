/*
 * Maps Navigator calls onto a MainRouter, each method making exactly one router call whose name
 * often differs. For example, openChords opens the about screen, openFaq the feedback screen and
 * openSongs calls start. The only state is the non-null router.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RouterDelegate implements Navigator {
	private final MainRouter router;

	public RouterDelegate(MainRouter router) {
		Intrinsics.checkNotNullParameter(router, "router");
		this.router = router;
	}


	@Override // unnamed.Navigator
	public void openChords() {
		this.router.openAboutScreen();
	}


	@Override // unnamed.Navigator
	public void openFaq() {
		this.router.openFeedbackScreen();
	}


	/**
	 * Callers that open folders land on the virtual musicians screen, and history opens the news
	 * screen.
	 */
	@Override // unnamed.Navigator
	public void openFolders() {
		this.router.openVirtualMusicians();
	}


	@Override // unnamed.Navigator
	public void openHistory() {
		this.router.openNewsScreen();
	}


	@Override // unnamed.Navigator
	public void openSongs() {
		this.router.start();
	}


	@Override // unnamed.Navigator
	public void openMySongs() {
		this.router.openMyMusic();
	}


	@Override // unnamed.Navigator
	public void openFavorites() {
		this.router.openFavorites();
	}


	@Override // unnamed.Navigator
	public void openSettings() {
		this.router.openGeneralSettings();
	}


	@Override // unnamed.Navigator
	public void openPlaylists() {
		this.router.openPlaylists();
	}
}
