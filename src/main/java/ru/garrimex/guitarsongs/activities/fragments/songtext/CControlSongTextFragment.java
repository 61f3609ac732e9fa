/*
 * Runs the song text screen on top of the scrolling base fragment: a floating button panel, a
 * fullscreen toggle, scroll-speed arrow buttons, the options menu, favourites and playlists, audio
 * playback and a blinking and clicking metronome. The host activity must implement
 * IControlSongTextFragmentObserver, which this fragment calls for dialogs, navigation, the title,
 * the please-wait dialog and menu invalidation. Delayed work runs on CATimer instances whose
 * observers are attached in onCreate and onCreateView and detached in onDestroyView. Settings are
 * loaded from preferences in onCreate, and each toggle writes its preference back at once. Every
 * show or hide of an overlay view goes through setViewVisible, which tracks fades still in
 * progress.
 */
package ru.garrimex.guitarsongs.activities.fragments.songtext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.timer.CATimer;
import ru.garrimex.common.timer.IATimerObserver;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanAddToPlaylistAction;
import ru.garrimex.guitarsongs.activities.utils.CAccordTransposer;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.donate.R;

public class CControlSongTextFragment extends CScrollingSongTextFragment implements View.OnClickListener, View.OnLongClickListener, ICanAddToPlaylistAction {
	private final CATimer mHideScrollSpeedIndicatorTimer = new CATimer();
	private final CATimer mShowButtonPanelTimer = new CATimer();
	private final CATimer mHideButtonPanelTimer = new CATimer();
	private final CATimer mMetronomTimer = new CATimer();
	private final CATimer mFastChangeSpeedTimer = new CATimer();
	/**
	 * Views whose fade-out animation is still running; setViewVisible treats them as already
	 * hidden, and the end-of-fade callback sets GONE only if the view is still in this set.
	 */
	private final Set<View> mFadingOutViews = new HashSet<View>();
	
	private View mTicTocView;
	private View mButtonsPanel;
	private View mEnterFullscreenButton;
	private View mExitFullscreenButton;
	private View mInfoButton;
	private View mArrowDownButton;
	private View mArrowUpButton;
	/**
	 * System.nanoTime() of the most recent touch event of any kind; mShowButtonPanelRunnable
	 * compares against it.
	 */
	private long mLastTouchEvent;
	private MediaPlayer mMetronomeTicPlayer;
	/**
	 * Millisecond time at which the tic view was last shown; the metronome observer measures its
	 * lateness from it.
	 */
	private long mMetronomeLastTicTime;
	/**
	 * Milliseconds per beat; the settings dialog offers 500, 1000 and 2000, which are 120, 60 and
	 * 30 beats per minute.
	 */
	private int mMetronomePeriod = 1000;
	/**
	 * Milliseconds the tic view stays visible within each beat; the rest of the period it stays
	 * hidden.
	 */
	private final int mTicTocVisiblePeriod = 200;

	private MenuItem mAddToPlaylistMenuItem;
	private MenuItem mScrollSpeedMenuItem;
	private MenuItem mPauseMenuItem;
	private MenuItem mEditMenuItem;
	private MenuItem mTransposeMenuItem;
	private MenuItem mAppendToFavMenuItem;
	private MenuItem mRemoveFromFavMenuItem;
	private MenuItem mEstimateSongMenuItem;
	private MenuItem mPropertiesMenuItem;
	private MenuItem mPlayAudioMenuItem;
	private MenuItem mStopAudioMenuItem;
	/**
	 * Set to the host activity in onAttach and cleared in onDetach, so calls made outside that
	 * window would meet null.
	 */
	protected IControlSongTextFragmentObserver mObserver;
	/**
	 * Stays 0 for read-only songs, because onCreateView loads the count only for songs that can be
	 * edited.
	 */
	private int mUserCommentsCount;
	private boolean mNeedMetronomeSound = true;
	/**
	 * Mirrors the EHideActionBar preference; enterFullscreen and exitFullscreen keep both in step.
	 */
	private boolean mIsNeedToHideActionBar = false;
	private boolean mIsMetronomeEnabled=false;

	/**
	 * Puts the song position into the arguments under "KEY_SONG_POS", so the fragment gets it back
	 * through getArguments after being recreated.
	 */
	public static Fragment newInstance(int pos) {
		Fragment f = new CControlSongTextFragment();

		Bundle args = new Bundle();
		args.putInt("KEY_SONG_POS", pos);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement
		// IControlSongTextFragmentObserver.
		mObserver = (IControlSongTextFragmentObserver) activity;
	}

	@Override
	public void onDetach() {
		mObserver = null;
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// This is the only place the metronome timer gets its observer, and onDestroyView never
		// clears it, so a metronome started later still fires.
		mMetronomTimer.setObserver(mMetronomTimerObserver);
		mHideScrollSpeedIndicatorTimer.setObserver(mHideScrollSpeedIndicatorRunnable);
		mShowButtonPanelTimer.setObserver(mShowButtonPanelRunnable);
		mHideButtonPanelTimer.setObserver(mHideButtonPanelRunnable);
		
		// Loads the saved settings once per fragment instance; the dialog and the fullscreen
		// methods update these fields and the preferences together.
		mIsNeedToHideActionBar = getPreference(TSettings.EHideActionBar, false);

		mIsMetronomeEnabled = getPreference(TSettings.EMetronomeEnabled, false);
		mNeedMetronomeSound = getPreference(TSettings.EMetronomeNeedSound, false);
		mMetronomePeriod = getPreference(TSettings.EMetronomePeriod, 1000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the view is created, onClick runs on one of the fullscreen buttons so the saved
		// fullscreen state is applied and the matching button is shown.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// The observers are attached again because onDestroyView clears them, and a view can be
		// rebuilt without onCreate running a second time.
		mHideScrollSpeedIndicatorTimer.setObserver(mHideScrollSpeedIndicatorRunnable);
		mShowButtonPanelTimer.setObserver(mShowButtonPanelRunnable);
		mHideButtonPanelTimer.setObserver(mHideButtonPanelRunnable);
		
		mTicTocView = view.findViewById(R.id.ticTocView);
		mButtonsPanel = view.findViewById(R.id.buttonsPanel);
		mEnterFullscreenButton = view.findViewById(R.id.enter_fullscreen_button);
		mExitFullscreenButton = view.findViewById(R.id.exit_fullscreen_button);
		View mSearchOnYoutubeButton = view.findViewById(R.id.search_on_youtube_button);
		mInfoButton = view.findViewById(R.id.info_button);
		mArrowUpButton = view.findViewById(R.id.arrowUpButton);
		mArrowDownButton = view.findViewById(R.id.arrowDownButton);
		mEnterFullscreenButton.setOnClickListener(this);
		mExitFullscreenButton.setOnClickListener(this);
		mSearchOnYoutubeButton.setOnClickListener(this);
		mInfoButton.setOnClickListener(this);
		mArrowUpButton.setOnClickListener(this);
		mArrowDownButton.setOnClickListener(this);
		
		// long click listeners
		mArrowUpButton.setOnLongClickListener(this);
		mArrowDownButton.setOnLongClickListener(this);
		
		// call onClick for change buttons view
		if (mIsNeedToHideActionBar)
			onClick(mEnterFullscreenButton);
		else
			onClick(mExitFullscreenButton);
		
		// set comments info button visible
		if (!mObserver.isSongReadOnly()) {
			// The comments count is only looked up for songs that can be edited; it feeds
			// updateInfoButtonVisibility just below.
			CSAConnection sa = getCurrentSA();
			UUID songGuid = sa.getSongGuidNotNull();
			mUserCommentsCount = getModel().getCommentsCount(mDbEngine, songGuid);
		}
		updateInfoButtonVisibility();
		
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops audio while mSongView still holds the song, since stopAudio reads the audio link
		// from it.
		stopAudio();
		
		// Each timer is cancelled before its observer is cleared, so no pending event reaches
		// views that are about to be nulled.
		mHideScrollSpeedIndicatorTimer.cancelTimer();
		mHideScrollSpeedIndicatorTimer.setObserver(null);

		mShowButtonPanelTimer.cancelTimer();
		mShowButtonPanelTimer.setObserver(null);

		mHideButtonPanelTimer.cancelTimer();
		mHideButtonPanelTimer.setObserver(null);
		
		// Frees the media player that startMetronome created; a later startMetronome creates a new
		// one.
		if (mMetronomeTicPlayer != null){
			mMetronomeTicPlayer.release();
			mMetronomeTicPlayer = null;
		}
		
		// Drops the view references so the destroyed hierarchy can be freed;
		// checkChangeSpeedButtonsVisibility and updateInfoButtonVisibility check for this null.
		mTicTocView = null;
		mButtonsPanel = null;
		mEnterFullscreenButton = null;
		mExitFullscreenButton = null;
		mInfoButton = null;
		mArrowUpButton = null;
		mArrowDownButton = null;
		
		super.onDestroyView();
	}

	/**
	 * Shows the current song's name as the host title, or leaves the title alone when there is no
	 * song.
	 */
	private void updateTitle() {
		CSongData song = getCurrentSong();
		if (song != null) {
			mObserver.setTitle(song.getName());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Closes the please-wait dialog that startYoutubeSearch opened before it launched a search
		// activity.
		mObserver.hidePleaseWaitDialog();
		updateTitle();
		// Shows the button panel on each resume; its hide timer removes it after 2 seconds.
		showButtonsPanel();
		// Restarts the metronome that onPause stopped, if it is still enabled.
		if (mIsMetronomeEnabled)
			startMetronome();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the metronome and any repeating speed change from a long press, so neither keeps
		// running while the fragment is paused.
		stopMetronome();
		mFastChangeSpeedTimer.cancelTimer();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Also closes the please-wait dialog here, because onResume does not run when the fragment
		// is stopped without coming back.
		mObserver.hidePleaseWaitDialog();
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		super.onTouch(arg0, event);
		// A press in the top-right strip, right of the panel's left edge and above its height,
		// asks for the panel after 1 ms; a press anywhere else asks after 500 ms. Lifting the
		// finger before then cancels the request.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			long timeout;
			if (event.getX() > mButtonsPanel.getLeft() && event.getY() < mButtonsPanel.getHeight())
				timeout = 1;
			else
				timeout = 500;
				
			mShowButtonPanelTimer.restartTimer(timeout);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			mShowButtonPanelTimer.cancelTimer();
		}
		
		// Every event updates the touch time; the show-panel observer needs one within the last
		// 300 ms. The return value comes from the song view's pinch-to-zoom detection.
		mLastTouchEvent = System.nanoTime();
		
		// Было изменение размера шрифта
		return mSongView.detectScaleGesture(event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false when the item is null, or when there is no current song or connection.
		if (item == null) {
			mAnalytics.eventWarning("CSTF::item==null");
			return false;
		}
		
		CSongData song = getCurrentSong();
		CSAConnection sa = getCurrentSA();
		if (song == null || sa == null) {
			mAnalytics.eventWarning("oOIS::song==null");
			return false;
		}
		// Works on a new CSAConnection built from the current one, so the setSong call on the edit
		// path acts on that new object and not on the one getCurrentSA returned.
		sa = new CSAConnection(sa);
		try {
			switch (item.getItemId()) {
			case R.id.action_pause:
				// Flips the pause state and passes the menu item so its look can follow the new
				// state.
				pauseScrolling(item, !mIsPaused);

				if (mIsPaused)
					mAnalytics.createUsageEvent(getActivity(), "pause");
				else
					mAnalytics.createUsageEvent(getActivity(), "play");

				return true;

			case R.id.action_restart:
				restartScrolling();
				
				mAnalytics.createUsageEvent(getActivity(), "restart");
				return true;
				
			case R.id.action_estimateSong:
				mObserver.showSongRatingBar(song);
				
				mAnalytics.createUsageEvent(getActivity(), "estimate_song");
				return true;
				
			case R.id.action_play_audio:
				// Playing or stopping from the menu also sets audio autoplay for later songs
				// through onSongDataChanged.
				setPreference(TSettings.EAudioAutoplay, true);
				playAudio();
				return true;
				
			case R.id.action_stop_audio:
				setPreference(TSettings.EAudioAutoplay, false);
				stopAudio();
				return true;

			case R.id.action_editsong:
				CAuthorData author = sa.getAuthor();
				// The editor gets the song as loaded for editing by its GUID, not the displayed
				// instance; the author comes from the connection.
				song = getModel().getSongForEdit(mDbEngine, song.getGuid());
				sa.setSong(song);
				
				mObserver.onEditSongAction(sa, author, 0);
				
				mAnalytics.createUsageEvent(getActivity(), "edit_song");
				return true;
				
			case R.id.action_songinfo:
				mObserver.showSongCommentsFragment(sa);

				mAnalytics.createUsageEvent(getActivity(), "songinfo");
				return true;
				
			case R.id.action_songproperties:
				mObserver.showSongPropertiesScreen(sa);

				mAnalytics.createUsageEvent(getActivity(), "songproperties");
				return true;
				
			case R.id.action_append_to_favourites:
				appendToFavourites();

				mAnalytics.createUsageEvent(getActivity(), "append_to_favourites");
				return true;
				
			case R.id.action_remove_from_favourites:
				removeFromFavourites();

				mAnalytics.createUsageEvent(getActivity(), "remove_from_favourites");
				return true;
				
			case R.id.action_transpose:
				Chord firstChord = mSongView.getFirstAccord();
				if (firstChord != null) {
					CAccordTransposer transposer = mSongView.getAccordTransposer();
					int num;
					
					// The transpose dialog starts from the transposer's key when the user notation
					// is 9, and from the song's stored transpose number otherwise.
					if (transposer.getUserNotation() == 9) 
						num = transposer.getKey();
					else 
						num = song.getTransposeNum();
					
					mObserver.showTransposeToDialog(transposer, num, firstChord.getOriginalName());
					
					mAnalytics.createUsageEvent(getActivity(), "transpose");
				}

				return true;

			case R.id.action_change_speed:
				// Toggles both arrow buttons together, with the new state decided by the down
				// arrow, and saves it so checkChangeSpeedButtonsVisibility restores it later.
				boolean isVisible = mArrowDownButton.getVisibility() != View.VISIBLE;
				
				setViewVisible(mArrowDownButton, isVisible, true);
				setViewVisible(mArrowUpButton, isVisible, true);
				
				setPreference(TSettings.EShowScrollSpeedButtons, isVisible);

				mAnalytics.createUsageEvent(getActivity(), "change_speed");
				return true;
				
			case R.id.menuItemAddToPlaylist:
				try {
					// Offers every available folder with flags for the ones already holding this
					// song; the chosen folders come back in completeAddToPlaylistAction.
					ArrayList<CFolderData> folders = getModel().getAvailableFolders(mDbEngine);
					ArrayList<Boolean> checkedFolders = getModel().getCheckedFolders(mDbEngine, song.getGuid(), folders);
					mObserver.showChooseFolderDialog(folders, checkedFolders);
				} catch (CException e) {
					CDisplayError.showError(getActivity(), e);
				}

				mAnalytics.createUsageEvent(getActivity(), "add_to_playlist");
				return true;
				
			case R.id.action_metronom:
				showMetronomeSettingsDialog();
				return true;
			}
		} catch (Exception e) {
			// Any exception from an action is reported and the item still counts as handled, so
			// the menu does not pass it on.
			mAnalytics.createErrorEvent("onOptionsItemSelected", e.toString());
			return true;
		}

		return false;
	}
	
	/**
	 * The tic sound player is created on first start with the application context and kept until
	 * onDestroyView.
	 */
	private void startMetronome() {
		if (mMetronomeTicPlayer == null)
			mMetronomeTicPlayer = MediaPlayer.create(getContext().getApplicationContext(), R.raw.metronome);

		// Counts time in milliseconds from nanoTime. The first tic comes after the hidden part of
		// a beat: with a 1000 ms period and 200 ms visible time, 800 ms.
		mMetronomeLastTicTime = System.nanoTime() / 1000000;
		mMetronomTimer.restartTimer(mMetronomePeriod - mTicTocVisiblePeriod);
	}

	private void stopMetronome() {
		// Hides the tic view at once, in case the timer was cancelled while a tic was showing.
		mMetronomTimer.cancelTimer();
		mTicTocView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Does nothing when no song is shown.
	 */
	private void stopAudio() {
		if (mSongView != null && mSongView.getSong() != null) {
			String link = mSongView.getSong().getAudioLink();
			getModel().getAudioPlayer().stop(link);
			// The menu is not refreshed while the fragment is being removed, which also covers the
			// call from onDestroyView during removal.
			if (!isRemoving())
				mObserver.invalidateOptionsMenu();
		}			
	}

	/**
	 * Refreshes the menu so the play item becomes the stop item.
	 */
	private void playAudio() {
		if (mSongView != null && mSongView.getSong() != null) {
			String link = mSongView.getSong().getAudioLink();
			getModel().getAudioPlayer().play(link);
			mObserver.invalidateOptionsMenu();
		}			
	}

	/**
	 * Uses a 100 ms fade when animation is requested.
	 */
	private void setViewVisible(View view, boolean isVisible, boolean needAnimation) {
		setViewVisible(view, isVisible, needAnimation, 100);
	}
	
	/**
	 * Shows or hides a view, fading on API 12 and up when animation is asked for and switching
	 * straight between VISIBLE and GONE otherwise.
	 */
	private void setViewVisible(View view, boolean isVisible, boolean needAnimation, final int duration) {
		// A view counts as shown only if it is VISIBLE and not fading out; when that already
		// matches the request, any running animation is left alone.
		if ((view.getVisibility() == View.VISIBLE && !mFadingOutViews.contains(view)) == isVisible)
			return;

		// The view leaves the fading set before the animation is cancelled: cancelling can deliver
		// onAnimationEnd to the old fade listener, and with the view out of the set that callback
		// no longer sets GONE.
		mFadingOutViews.remove(view);
		view.animate().cancel();
		view.clearAnimation();
		// Clears any partial alpha left by an interrupted fade before the new state is applied.
		view.setAlpha(1);
		if (isVisible) {
			// These animations use the view property animator, which exists only from API level
			// 12.
			if (android.os.Build.VERSION.SDK_INT >= 12 && needAnimation) {
				showAnimated(view, duration);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		} else {
			if (android.os.Build.VERSION.SDK_INT >= 12 && needAnimation) {
				hideAnimated(view, duration);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		
	}
	/**
	 * Makes the view VISIBLE at alpha 0 and fades it in; a null listener removes any fade-out
	 * listener left on the animator.
	 */
	@TargetApi(12) 
	private void showAnimated(View view, final int duration) {
		view.setVisibility(View.VISIBLE);
		view.setAlpha(0);
		view.animate().alpha(1).setDuration(duration).setListener(null);
	}

	@TargetApi(12) 
	private void hideAnimated(final View view, final int duration) {
		// The view stays VISIBLE while it fades, and the set marks it as hidden in the meantime.
		mFadingOutViews.add(view);
		view.animate().alpha(0).setDuration(duration).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// remove returns false if a show request took the view out of the set first, and
				// then visibility is left as it is.
				if (mFadingOutViews.remove(view))
					view.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void restartScrolling() {
		super.restartScrolling();
	}

	/**
	 * The canvas size sets mMaxScroll, so the arrow buttons are checked again after the base class
	 * updates.
	 */
	@Override
	public void songViewCanvasSizeChanged(int width, int height) {
		super.songViewCanvasSizeChanged(width, height);
		checkChangeSpeedButtonsVisibility();
	}

	@Override
	protected void scrollTimerEvent() {
		super.scrollTimerEvent();
	}

	/**
	 * The visibility change is posted to the button's message queue so it runs later on the UI
	 * thread.
	 */
	protected void checkChangeSpeedButtonsVisibility() {
		if (mArrowUpButton != null) {

			// Hide/show speed change buttons
			mArrowUpButton.post(new Runnable() {
				@Override
				public void run() {
					// Checks again inside the runnable, since the view may have been destroyed
					// before it ran.
					if (mArrowUpButton != null) {
						// The arrows show only when the text can scroll (mMaxScroll above 0) and
						// the user turned them on from the menu; both switch without animation.
						boolean isVisible = (mMaxScroll > 0 && getPreference(TSettings.EShowScrollSpeedButtons, false));
						setViewVisible(mArrowUpButton, isVisible, false);
						setViewVisible(mArrowDownButton, isVisible, false);
					}
				}
			});
		}
	}

	/**
	 * Clears the flag on the shown song, saves it, copies it into the host's song list and
	 * refreshes the menu so the append item comes back.
	 */
	private void removeFromFavourites() {
		CSongData song = mSongView.getSong();
		song.setFav(false);

		getModel().updateSongFavStatus(mDbEngine, song);
		updateSongListFavStatus(song);
		mObserver.invalidateOptionsMenu();
	}

	/**
	 * Same path as removeFromFavourites, with the flag set.
	 */
	private void appendToFavourites() {
		CSongData song = mSongView.getSong();
		song.setFav(true);

		getModel().updateSongFavStatus(mDbEngine, song);
		updateSongListFavStatus(song);
		mObserver.invalidateOptionsMenu();
	}

	/**
	 * Copies the favourite flag onto each entry in the host's list with the same song GUID, so the
	 * list matches without a reload; a null list is skipped.
	 */
	private void updateSongListFavStatus(CSongData song) {
		ArrayList<CSAConnection> saList = mObserver.getSAList();
		if (saList != null)
			for (CSAConnection sa : saList) {
				if (song.getGuid().equals(sa.getGuidSong())) {
					if (sa.getSong().isFav() != song.isFav())
						sa.getSong().setFav(song.isFav());
				}
			}
	}

	/**
	 * Adds the shown song to the chosen folders by passing it as a one-element list to the model's
	 * batch update.
	 */
	@Override
	public void completeAddToPlaylistAction(int[] folderIds) {
		CSAConnection sa = mSongView.getSA();
		
		ArrayList<CSAConnection> csas = new ArrayList<>(1);
		csas.add(sa);
		getModel().updateSongsPlaylists(getActivity(), mDbEngine, csas, folderIds);
	}

	/**
	 * Steps the text size down by 3 and stops at 10; for example 12 would give 9, so the size
	 * stays 12.
	 */
	public void doZoomOut() {
		int oldSize = mSongView.getTextSize();
		int textSize = oldSize - 3;
		if (textSize >= 10)
			setTextSize(textSize);
	}

	/**
	 * Steps the text size up by 3 and stops at 80; for example 78 would give 81, so the size stays
	 * 78.
	 */
	public void doZoomIn() {
		int oldSize = mSongView.getTextSize();
		int textSize = oldSize + 3;
		if (textSize <= 80)
			setTextSize(textSize);
	}

	/**
	 * A duration of 0 from speedDown is taken as no change. The new duration is always set on the
	 * in-memory song, but it is saved and shown on the indicator only for editable songs.
	 */
	public void doSpeedDown(boolean updateDb) {
		CSongData song = getCurrentSong();
		if (song != null) {
			int duration = speedDown(song.getDuration());
			if (duration != 0) {
				song.setDuration(duration);
				if (!mObserver.isSongReadOnly()) {
					// The database is written only when updateDb is true and isVictorMode is
					// false; long-press repeats pass false. Any exception here is dropped.
					try {
						if (updateDb && !isVictorMode())
							mDbEngine.getTableSongExt().updateDuration(song);
						updateScrollSpeedIndicatorView(duration);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Mirror of doSpeedDown that uses speedUp; the down arrow button calls it.
	 */
	public void doSpeedUp(boolean updateDb) {
		CSongData song = getCurrentSong();
		if (song != null) {
			int duration = speedUp(song.getDuration());
			if (duration != 0) { 
				song.setDuration(duration);
				if (!mObserver.isSongReadOnly()) {
					try {
						if (updateDb && !isVictorMode())
							mDbEngine.getTableSongExt().updateDuration(song);
						updateScrollSpeedIndicatorView(duration);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * True when the EQuickEditSongAllowed preference is off, which keeps speed and font size
	 * changes out of the database.
	 */
	private boolean isVictorMode() {
		return !getPreference(TSettings.EQuickEditSongAllowed, true); 
	}

	/**
	 * Each call restarts the 2-second hide timer, so the indicator stays up until 2 seconds after
	 * the last speed change.
	 */
	private void updateScrollSpeedIndicatorView(int duration) {
		mScrollSpeedIndicatorView.setProgress(durationToSpeed(duration));
		setViewVisible(mScrollSpeedIndicatorView, true, true);
		
		mHideScrollSpeedIndicatorTimer.restartTimer(2000);
	}

	/**
	 * Like the speed indicator, the panel hides 2 seconds after the last request to show it.
	 */
	private void showButtonsPanel() {
		setViewVisible(mButtonsPanel, true, true);
		
		mHideButtonPanelTimer.restartTimer(2000);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Returns early until onCreateOptionsMenu has looked up the items, and once the host has
		// detached.
		if (mSongView == null || mAppendToFavMenuItem == null || mObserver == null) 
			return;
		
		boolean isReadOnly;
		// The speed item only makes sense when there is something to scroll.
		mScrollSpeedMenuItem.setVisible(mMaxScroll > 0);
		pauseScrolling(mPauseMenuItem, mIsPaused);
		// Transpose is offered only when the song view found a chord.
		mTransposeMenuItem.setVisible(mSongView.getFirstAccord() != null);
		isReadOnly = mObserver.isSongReadOnly();
		mAddToPlaylistMenuItem.setVisible(!isReadOnly);
		mPropertiesMenuItem.setVisible(!isReadOnly);
		
		// Read-only songs hide every item that would change stored data or needs it.
		if (isReadOnly) {
			mAppendToFavMenuItem.setVisible(false);
			mRemoveFromFavMenuItem.setVisible(false);
			mEstimateSongMenuItem.setVisible(false);
			mPlayAudioMenuItem.setVisible(false);
			mStopAudioMenuItem.setVisible(false);
			mEditMenuItem.setVisible(false);
		} else {
			boolean isFav;
			boolean isEstimateEnabled; 
			boolean isAudioAvailable;
			
			// The play or stop item follows whether the shared audio player is playing, together
			// with whether the song has an audio link.
			boolean isPlayerStarted = getModel().getAudioPlayer().isPlaying(); 
			CSongData song = mSongView.getSong();
			
			if (song != null) {
				isFav = song.isFav();
				isEstimateEnabled = song.isSystem();
				isAudioAvailable = !TextUtils.isEmpty(song.getAudioLink());
			} else {
				isFav = false;
				// Without a song, rating stays visible and the audio and remove-from-favourites
				// items are hidden.
				isEstimateEnabled = true;
				isAudioAvailable=false;
			}
			mEstimateSongMenuItem.setVisible(isEstimateEnabled);
			mPlayAudioMenuItem.setVisible(isAudioAvailable && !isPlayerStarted);
			mStopAudioMenuItem.setVisible(isAudioAvailable && isPlayerStarted);
			mAppendToFavMenuItem.setVisible(!isFav);
			mRemoveFromFavMenuItem.setVisible(isFav);
			mEditMenuItem.setVisible(true);
		}
	}

	/**
	 * Keeps references to the inflated items for onPrepareOptionsMenu, and loads the saved pause
	 * state each time the menu is built.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.text_icon_menu, menu);
		
		mScrollSpeedMenuItem = menu.findItem(R.id.action_change_speed);
		mPauseMenuItem = menu.findItem(R.id.action_pause);
		mEditMenuItem = menu.findItem(R.id.action_editsong);
		mTransposeMenuItem = menu.findItem(R.id.action_transpose);
		mAppendToFavMenuItem = menu.findItem(R.id.action_append_to_favourites);
		mRemoveFromFavMenuItem = menu.findItem(R.id.action_remove_from_favourites);
		mAddToPlaylistMenuItem = menu.findItem(R.id.menuItemAddToPlaylist);
		mEstimateSongMenuItem = menu.findItem(R.id.action_estimateSong);
		mPlayAudioMenuItem = menu.findItem(R.id.action_play_audio);
		mStopAudioMenuItem = menu.findItem(R.id.action_stop_audio);
		mPropertiesMenuItem = menu.findItem(R.id.action_songproperties);

		mIsPaused = getPreference(TSettings.EShowSongPaused, false);
	}

	@Override
	public void newEvent(Intent intent) {
		super.newEvent(intent);
		String action = intent.getAction();
		// When this action arrives, the menu is refreshed so the audio items match the player
		// again.
		if ("ru.garrimex.guitarsongs.v2.auplstopped".equals(action)) { 
			mObserver.invalidateOptionsMenu();
		}
	}

	@Override
	public void songViewFirstAccordChanged() {
		if (mObserver != null)
			mObserver.invalidateOptionsMenu();
	}

	/**
	 * Stores the pinch-zoomed size on the song and saves it unless isVictorMode is true; any
	 * exception, including a missing song, is dropped.
	 */
	@Override
	public void songViewFontSizeChanged(int size) {
		try {
			CSongData song = mSongView.getSong();
			song.setFontSize(size);
			if (!isVictorMode())
				mDbEngine.getTableSongExt().updateFontSize(song);
		} catch (Exception e) {
		}
	}

	/**
	 * Plays the new song's audio when autoplay is on and a link exists; playAudio refreshes the
	 * menu itself, so the refresh is only needed on the other branch.
	 */
	@Override
	public void onSongDataChanged(CSAConnection sa) {
		super.onSongDataChanged(sa);
		updateTitle();
		if (sa != null && sa.getSong() != null && !sa.getSong().isAudioLinkNull() && getPreference(TSettings.EAudioAutoplay, false))
			playAudio();
		else
			mObserver.invalidateOptionsMenu();
		
		// The info button and the song timestamp task are updated only when a song is present.
		if (sa != null && sa.getSong() != null) {
			updateInfoButtonVisibility();
			// Update song modification timestamp
			CAApplication.getInstance().startUpdateSongTimestampTask(sa);
		}
	}

	/**
	 * The info button is shown when user comments were counted or the song carries comments of its
	 * own.
	 */
	private void updateInfoButtonVisibility() {
		if (mInfoButton != null) {
			CSAConnection sa = getCurrentSA();
			
			boolean isVisible = sa != null && sa.getSong() != null && (mUserCommentsCount > 0 || !sa.getSong().isCommentsEmpty());
			mInfoButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Any exception, such as a missing connection, is reported as an error event and not thrown.
	 */
	@Override
	public void onClick(View view) {
		try {
			CSAConnection sa = getCurrentSA();

			switch (view.getId()) {
			case R.id.enter_fullscreen_button:
				enterFullscreen();
				break;

			case R.id.exit_fullscreen_button:
				exitFullscreen();
				break;
			
			case R.id.search_on_youtube_button:
				// The search text is "author song" when an author exists; for author "A" and song
				// "B" it is "A B". Otherwise it is the song name alone.
				CSongData song = sa.getSong();
				CAuthorData author = sa.getAuthor();
				
				String query;
				if (author != null) 
					query = author.getName() + " " + song.getName();
				else
					query = song.getName();
				
				startYoutubeSearch(query);
				break;
			
			case R.id.info_button:
				mObserver.showSongCommentsFragment(sa);
				mAnalytics.createUsageEvent(getActivity(), "songinfo2");
				break;
			
			// The down arrow speeds scrolling up and the up arrow slows it; both save to the
			// database.
			case R.id.arrowDownButton:
				doSpeedUp(true);
				break;
			case R.id.arrowUpButton:
				doSpeedDown(true);
				break;
			
			default:
				break;
			}
		} catch (Exception e) {
			mAnalytics.createErrorEvent("onClick", e.toString());
		}
	}
	
	/**
	 * Builds the metronome dialog from the current fields. Each control writes its field and
	 * preference straight away, and the running metronome reads those fields on its next tick.
	 */
	public void showMetronomeSettingsDialog() {

		MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
				.title(ru.garrimex.common.R.string.metronom)
				.customView(R.layout.dialog_metronome_settings, false)
				.positiveText(ru.garrimex.common.R.string.ok)
				.show();
		View view = dialog.getCustomView();

		final SwitchCompat isEnabledView = (SwitchCompat)view.findViewById(R.id.swEnabled);
		final CheckBox needSoundView = (CheckBox)view.findViewById(R.id.cbNeedSound);
		final RadioGroup rgBPM = (RadioGroup)view.findViewById(R.id.rgBPM);
		final RadioButton rb30BPM = (RadioButton)view.findViewById(R.id.rb30BPM);
		final RadioButton rb60BPM = (RadioButton)view.findViewById(R.id.rb60BPM);
		final RadioButton rb120BPM = (RadioButton)view.findViewById(R.id.rb120BPM);
		final TextView proFeatureWarningView = (TextView)view.findViewById(R.id.proFeatureWarning);
		proFeatureWarningView.setMovementMethod(LinkMovementMethod.getInstance());
		// Periods other than 500, 1000 and 2000 leave no rate button checked.
		switch (mMetronomePeriod) {
		case 500: rb120BPM.setChecked(true); break;
		case 1000: rb60BPM.setChecked(true); break;
		case 2000: rb30BPM.setChecked(true); break;
		}

		final boolean isPro = "pro".equals("pro");
		boolean isProWarnVisible = !isPro && mIsMetronomeEnabled;
		proFeatureWarningView.setVisibility(isProWarnVisible ? View.VISIBLE : View.INVISIBLE);

		// The sound box and rate buttons are enabled only while the metronome is on, and the
		// switch listener keeps them that way.
		needSoundView.setEnabled(mIsMetronomeEnabled);
		for (int i = 0; i < rgBPM.getChildCount(); i++)
			rgBPM.getChildAt(i).setEnabled(mIsMetronomeEnabled && isPro);

		isEnabledView.setChecked(mIsMetronomeEnabled);
		isEnabledView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning the switch on or off starts or stops the metronome at once, not when the
				// dialog closes.
				mIsMetronomeEnabled = isChecked;
				setPreference(TSettings.EMetronomeEnabled, mIsMetronomeEnabled);
				if (mIsMetronomeEnabled)
					startMetronome();
				else
					stopMetronome();

				boolean isProWarnVisible = !isPro && mIsMetronomeEnabled;
				proFeatureWarningView.setVisibility(isProWarnVisible ? View.VISIBLE : View.INVISIBLE);

				needSoundView.setEnabled(mIsMetronomeEnabled);
				for (int i = 0; i < rgBPM.getChildCount(); i++)
					rgBPM.getChildAt(i).setEnabled(mIsMetronomeEnabled && isPro);
			}
		});

		needSoundView.setChecked(mNeedMetronomeSound);
		needSoundView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mNeedMetronomeSound = isChecked;
				setPreference(TSettings.EMetronomeNeedSound, mNeedMetronomeSound);
			}
		});

		// Any checked button other than the 60 and 120 ones, including the 30 one, gives 2000 ms
		// per beat.
		rgBPM.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb60BPM: mMetronomePeriod = 1000; break;
				case R.id.rb120BPM: mMetronomePeriod = 500; break;
				default: mMetronomePeriod = 2000;
				}
				setPreference(TSettings.EMetronomePeriod, mMetronomePeriod);
			}
		});
	}

	/**
	 * The please-wait dialog opens first; onResume or onStop closes it when the launched activity
	 * takes over.
	 */
	private void startYoutubeSearch(String query) {
		mObserver.showPleaseWaitDialog();
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		intent.setPackage("com.google.android.youtube");
		intent.putExtra("query", query);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// Asks the package manager whether the YouTube app can handle the search intent.
		List<ResolveInfo> infos = getActivity().getPackageManager().queryIntentActivities(intent, 0);
		
		// When no activity matches, the search opens as a mobile YouTube results page in whatever
		// handles VIEW for that address.
		if(infos == null || infos.size() <= 0) {
			// Has no YouTube in system, open with browser
			String url ="http://m.youtube.com/results?q=" + URLEncoder.encode(query);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			startActivity(intent);
		}
	}
	
	/**
	 * Hides the status bar, hides navigation in immersive mode from KitKat on, hides the action
	 * bar, swaps the two buttons and saves the state.
	 */
	private void enterFullscreen() {
		Window window = getActivity().getWindow();
		
		// The force-not-fullscreen flag set by exitFullscreen would override FLAG_FULLSCREEN, so
		// it is cleared first.
		window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		
		// A failure to hide the action bar, including a null bar, is only logged, so the buttons
		// and preference are still updated.
		ActionBar actionBar = getActionBar();
		try {
			actionBar.hide();
		} catch (Exception e) {
			mAnalytics.eventWarning("Exception on getActionBar().hide(): " + e);
		}
		
		mEnterFullscreenButton.setVisibility(View.GONE);
		mExitFullscreenButton.setVisibility(View.VISIBLE);
		
		mIsNeedToHideActionBar = true;
		setPreference(TSettings.EHideActionBar, mIsNeedToHideActionBar);
	}
	
	/**
	 * Reverses enterFullscreen step by step, with the flags cleared and added the other way round.
	 */
	private void exitFullscreen() {
		Window window = getActivity().getWindow();
		
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		
		ActionBar actionBar = getActionBar();
		try {
			actionBar.show();
		} catch (Exception e) {
			mAnalytics.eventWarning("Exception on getActionBar().show(): " + e);
		}
		
		mEnterFullscreenButton.setVisibility(View.VISIBLE);
		mExitFullscreenButton.setVisibility(View.GONE);
		
		mIsNeedToHideActionBar = false;
		setPreference(TSettings.EHideActionBar, mIsNeedToHideActionBar);
	}

	/**
	 * Fires 2 seconds after the last speed change and fades the indicator out.
	 */
	private final IATimerObserver mHideScrollSpeedIndicatorRunnable = new IATimerObserver() {
		@Override
		public void timerEvent() {
			setViewVisible(mScrollSpeedIndicatorView, false, true);
		}
	};
	
	/**
	 * Alternates between two phases: showing the tic (with sound if enabled) for the visible
	 * period, then hiding it for the rest of the beat. It stops once mIsMetronomeEnabled is false.
	 */
	private final IATimerObserver mMetronomTimerObserver = new IATimerObserver() {
		@Override
		public void timerEvent() {
			if (mIsMetronomeEnabled) {
				// Hide phase. The lateness is now minus the last tic minus 200 and is capped at
				// 100. With a 1000 ms period, firing 30 ms late waits 1000-200-30 = 770 ms; firing
				// 150 ms late is capped and waits 700 ms.
				if (mTicTocView.getVisibility() == View.VISIBLE) {
					setViewVisible(mTicTocView, false, true, 70);
					
					long now = System.nanoTime() / 1000000;
					int delta = (int)(now - mMetronomeLastTicTime - mTicTocVisiblePeriod);
					if (delta > mTicTocVisiblePeriod / 2)
						delta = mTicTocVisiblePeriod / 2;
					int time = mMetronomePeriod - mTicTocVisiblePeriod - delta;
					mMetronomTimer.startTimer(time);
				} else {
					// Show phase. It starts the tic fade and rewinds and replays the click; the
					// time spent on that is taken off the 200 ms visible wait.
					long now = System.nanoTime() / 1000000;
					setViewVisible(mTicTocView, true, true, 70);
					if (mNeedMetronomeSound) { 
						mMetronomeTicPlayer.seekTo(0);
						mMetronomeTicPlayer.start();
					}
					long delta = System.nanoTime() / 1000000 - now;
					mMetronomeLastTicTime = now;
					mMetronomTimer.startTimer(mTicTocVisiblePeriod - delta);
				}
			}
		}
	};
	
	private final IATimerObserver mFastSpeedUpRunnable = new IATimerObserver() {
		@Override
		public void timerEvent() {
			// While the down arrow is held, speed rises every 10 ms without saving; the step after
			// release saves to the database.
			if (mArrowDownButton.isPressed()) {
				doSpeedUp(false);
				mFastChangeSpeedTimer.startTimer(10);
			} else
				doSpeedUp(true);
		}
	};
	
	/**
	 * Same repeat loop as mFastSpeedUpRunnable for the up arrow, slowing scrolling.
	 */
	private final IATimerObserver mFastSpeedDownRunnable = new IATimerObserver() {
		@Override
		public void timerEvent() {
			if (mArrowUpButton.isPressed()) {
				doSpeedDown(false);
				mFastChangeSpeedTimer.startTimer(10);
			} else
				doSpeedDown(true);
		}
	};
	
	private final IATimerObserver mShowButtonPanelRunnable = new IATimerObserver() {
		@Override
		public void timerEvent() {
			// Converts nanoseconds to milliseconds; for example 250,000,000 ns is 250 ms, which is
			// under 300, so the panel is shown.
			long dt = System.nanoTime() - mLastTouchEvent;
			// Show the panel only if the last touch event was less than 300 ms ago
			if (dt / 1000 / 1000 < 300) 
				showButtonsPanel();
		}
	};

	/**
	 * Runs 2 seconds after the last showButtonsPanel call.
	 */
	private final IATimerObserver mHideButtonPanelRunnable = new IATimerObserver() {
		@Override
		public void timerEvent() {
			setViewVisible(mButtonsPanel, false, true);
		}
	};

	@Override
	public boolean onLongClick(View view) {
		// A long press makes one unsaved step, then starts the 10 ms repeat loop whose observer
		// chooses the direction.
		switch (view.getId()) {
		case R.id.arrowDownButton:
			doSpeedUp(false);
			mFastChangeSpeedTimer.setObserver(mFastSpeedUpRunnable);
			mFastChangeSpeedTimer.startTimer(10);
			break;
		case R.id.arrowUpButton:
			doSpeedDown(false);
			mFastChangeSpeedTimer.setObserver(mFastSpeedDownRunnable);
			mFastChangeSpeedTimer.startTimer(10);
			break;
		default:
			break;
		}
		
		// Returning true consumes the long press, so no extra click and saved step comes on
		// release.
		return true;
	}
		
}
