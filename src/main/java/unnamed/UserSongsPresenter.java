/*
 * Presents the songs of one user. The constructor fixes the title, opens the repository's
 * user-songs stream with the abusive-songs preference, and subscribes at once with handlers that
 * discard results and errors. getSongsFlow exposes the same stream to others, destroy resets the
 * constructor's subscription, and scroll position calls use ListInteractor's defaults.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class UserSongsPresenter extends BasePresenter3 implements ListInteractor {

	private final LibraryRepository dbInteractor;
	private final String userName;
	private final String title;
	private final ObservableChain<Pair<List<SongRecord>, String>> songsFlow;
	/**
	 * Held only so destroy can reset it; it is created once and never replaced.
	 */
	private final Flaggable subscription;

	public UserSongsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, String userName) {
		super(gsContext, appPreferences, analytics);
		Intrinsics.checkNotNullParameter(gsContext, "gsContext");
		Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
		Intrinsics.checkNotNullParameter(analytics, "analytics");
		Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
		Intrinsics.checkNotNullParameter(userName, "userName");
		this.dbInteractor = dbInteractor;
		this.userName = userName;
		// An empty user name falls back to the localized "anonymous".
		this.title = userName.length() > 0 ? userName : getLocalizer().getAnonymous();
		// The abusive preference is read once here, so later changes do not affect this stream.
		this.songsFlow = dbInteractor.observeUserSongs(userName, appPreferences.isAbusiveSongsAllowed());
		this.subscription = this.songsFlow.subscribe(SongsLoadedHandler.instance, LoadErrorHandler.instance);
	}


	@Override
	public void destroy() {
		super.destroy();
		// Calling the base destroy first, then resetting, ends the constructor's subscription;
		// other subscribers to songsFlow are not touched here.
		this.subscription.reset();
	}


	@Override
	public String getTitle() {
		return this.title;
	}


	@Override
	public ObservableChain<Pair<List<SongRecord>, String>> getSongsFlow() {
		return this.songsFlow;
	}


	@Override
	public VersionTag getScrollPos() {
		return ListInteractor.super.getScrollPos();
	}


	@Override
	public void saveScrollPos(VersionTag mode) {
		ListInteractor.super.saveScrollPos(mode);
	}
}
