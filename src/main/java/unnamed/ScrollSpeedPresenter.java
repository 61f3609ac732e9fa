/*
 * Drives automatic scrolling of a song view through a state machine held in playbackState:
 * Loading, Stopped, Paused, the InitialDelay and PauseDelay countdowns, and Scrolling. Songs
 * arrive through the subscription made in attachView; a new song id resets the state to Loading,
 * and refreshScrolling then picks Paused, a countdown or Stopped. setState is the only method that
 * assigns playbackState after construction: it cancels the outgoing state's timer and arms
 * initialDelayTimer for one-second countdown ticks or scrollTimer for scroll ticks. Speed is
 * scrollRange divided by the song's effective duration; arrow buttons and menu actions lengthen or
 * shorten that duration, store it on the song and may save it. attach and detach re-arm and cancel
 * the four timers, and destroy clears their tasks.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ScrollSpeedPresenter extends BasePresenter2 {
    private final StorageListProvider loadSongInteractor;
    private final PlaybackInteractor songPlaybackInteractor;

    /**
     * The attached view as a ScrollableContentView; set in attachView, nulled in detachView, and
     * read through a local copy with a null check at every use.
     */
    private ScrollableContentView scrollView;
    /**
     * Live song subscription; attachView subscribes only while this is null, and detachView resets
     * and clears it, so at most one subscription is held.
     */
    private Flaggable scrollSubscription;

    /**
     * Song being scrolled; its song data supplies the effective duration, the delay and the id
     * used for speed, countdown and change detection.
     */
    private SongRecord currentSong;
    /**
     * Replaced only through setState, though the countdown and Scrolling objects are also edited
     * in place while active.
     */
    private PlaybackState playbackState = PlaybackState.Loading.INSTANCE;
    /**
     * Page height minus visible count, set by updateScrollRange; at 0 or less updateScrollSpeed
     * refuses, the arrows and pause button are hidden, and the ScrollSpeed menu item is filtered
     * out.
     */
    private int scrollRange;

    /**
     * Drives the InitialDelay and PauseDelay countdowns; setState and delayTextAction reschedule
     * it 1000 ms ahead for each tick.
     */
    private final DelayedTaskScheduler initialDelayTimer = new DelayedTaskScheduler();
    /**
     * Drives Scrolling; setState arms it with the state's timerStep, and scrollAction reschedules
     * it after each move.
     */
    private final DelayedTaskScheduler scrollTimer = new DelayedTaskScheduler();

    /**
     * Hides the speed indicator; built on first use by DelayTimerFactory.
     */
    private final Lazy hideScrollSpeedIndicatorTimer = LazyKt.lazy(DelayTimerFactory.INSTANCE);

    /**
     * The three preference flags below are computed by kotlin's lazy on first read and cached, so
     * later changes to those preferences are not seen by this presenter instance.
     */
    private final Lazy isReadOnlyMode;

    private final Lazy isSpeedButtonsSwapped;

    private final Lazy isLargePauseButtonAllowed;

    private final PresenterLifecycle arrowDownAction;
    private final PresenterLifecycle arrowUpAction;
    private final PresenterLifecycle delayTextAction;
    private final PresenterLifecycle scrollAction;
    private final PresenterLifecycle hideIndicatorAction;

    /**
     * Hold-to-repeat timer for the arrow buttons; onActionDown sets its task to the pressed
     * arrow's action before scheduling it, so only one direction repeats at a time.
     */
    private final Lazy fastChangeSpeedTimer = LazyKt.lazy(ScrollTimerFactory.INSTANCE);

    public ScrollSpeedPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, StorageListProvider loadSongInteractor, PlaybackInteractor songPlaybackInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);

        this.loadSongInteractor = loadSongInteractor;
        this.songPlaybackInteractor = songPlaybackInteractor;

        isReadOnlyMode = LazyKt.lazy(new ReadOnlyModeProvider(appPreferences));
        isSpeedButtonsSwapped = LazyKt.lazy(new SpeedButtonsSwappedProvider(appPreferences));
        isLargePauseButtonAllowed = LazyKt.lazy(new LargePauseButtonAllowedProvider(appPreferences));

        // Repeat step for a held down arrow, installed as the fast timer's task by onActionDown.
        arrowDownAction = new PresenterLifecycle() {
            @Override
            public void onStop() {
                ScrollableContentView view = scrollView;
                // Comparing with TRUE makes a missing view count as false, which ends the repeat.
                boolean ready =
                        Intrinsics.areEqual(view != null ? view.isReady() : null, Boolean.TRUE);

                if (ready) {
                    onArrowDown(false);
                    // Next repeat in 10 ms; these steps pass isRealInput false, so nothing is
                    // saved while repeating.
                    getFastChangeSpeedTimer().scheduleDelayed(10);
                } else {
                    // The last step passes true, so only it may save the final duration, and
                    // nothing is rescheduled.
                    onArrowDown(true);
                }
            }

            @Override
            public void onStart() {
                PresenterLifecycle.DefaultImpls.checkThis(this);
            }
        };

        // Same repeat step for the up arrow, keyed on isLoading (the up arrow pressed).
        arrowUpAction = new PresenterLifecycle() {
            @Override
            public void onStop() {
                ScrollableContentView view = scrollView;
                boolean pressed =
                        Intrinsics.areEqual(view != null ? view.isLoading() : null, Boolean.TRUE);

                if (pressed) {
                    onArrowUp(false);
                    getFastChangeSpeedTimer().scheduleDelayed(10);
                } else {
                    onArrowUp(true);
                }
            }

            @Override
            public void onStart() {
                PresenterLifecycle.DefaultImpls.checkThis(this);
            }
        };

        // Countdown task for initialDelayTimer: onStart writes the remaining delay into DelayText,
        // and onStop lowers it by one and reschedules 1000 ms ahead until it reaches zero, then
        // hands over to syncState. Example: InitialDelay(3) goes 3 to 2 and 2 to 1 with a
        // reschedule each, and 1 to 0 calls syncState, which enters Scrolling or Stopped.
        delayTextAction = new PresenterLifecycle() {

            @Override
            public void onStart() {
                var view = scrollView;
                if (view != null) {
                    view.setItemLabel(SubView.DelayText, String.valueOf(currentDelay()));
                }

            }

            @Override
            public void onStop() {
                // The count lives in the InitialDelay or PauseDelay object itself; in any other
                // state currentDelay is 0, the new value is -1 and syncState runs at once.
                this.setCurrentDelay(this.currentDelay() - 1);
                if (this.currentDelay() <= 0) {
                    syncState();
                } else {
                    initialDelayTimer.reschedule(1000);
                }

            }

            // Delay of whichever countdown state is active, and 0 for all other states.
            private int currentDelay() {
                PlaybackState state = playbackState;
                if (state instanceof PlaybackState.InitialDelay) {
                    return ((PlaybackState.InitialDelay) state).getDelay();
                } else {
                    return state instanceof PlaybackState.PauseDelay ? ((PlaybackState.PauseDelay) state).getDelay() : 0;
                }
            }


            // Writes into the active countdown state and does nothing in other states.
            private void setCurrentDelay(int value) {
                PlaybackState state = playbackState;
                if (state instanceof PlaybackState.InitialDelay) {
                    ((PlaybackState.InitialDelay) state).setDelay(value);
                } else {
                    if (state instanceof PlaybackState.PauseDelay) {
                        ((PlaybackState.PauseDelay) state).setDelay(value);
                    }

                }
            }
        };

        // Scroll tick task for scrollTimer; it moves by the distance covered since the last tick,
        // so a late tick still keeps the overall speed.
        scrollAction = new PresenterLifecycle() {

            private long lastTime;

            @Override
            public void onStart() {
                // Start point for the first elapsed-time measurement.
                this.lastTime = Clock.nowMillis();
            }

            @Override
            public void onStop() {
                ScrollableContentView view = scrollView;
                if (view == null) {
                    return;
                }
                PlaybackState state = playbackState;
                ScrollSpeedPresenter.PlaybackState.Scrolling scrolling;

                if (state instanceof ScrollSpeedPresenter.PlaybackState.Scrolling) {
                    scrolling = (ScrollSpeedPresenter.PlaybackState.Scrolling) state;
                } else {
                    scrolling = null;
                }
                // Returning here does not reschedule, so the tick loop stops until setState or
                // attach arms scrollTimer again.
                if (scrolling == null) {
                    return;
                } else if (scrolling.getScrollSpeed() < 1.0E-5F) {
                    return;
                } else {
                    if (canScrollForward()) {
                        int delta;
                        // lastTime stays 0 until onStart has run, and then the nominal timerStep
                        // stands in for elapsed time; the 500 ms cap limits the jump after a long
                        // gap.
                        if (this.lastTime > 0L) {
                            delta = Math.min((int) (Clock.nowMillis() - lastTime), 500);
                        } else {
                            delta = scrolling.getTimerStep();
                        }

                        // Example: speed 50 and 40 ms elapsed give 50*40/1000 = 2; a result below
                        // 1 is raised to 1, so slow speeds still move on every tick.
                        delta = computeScrollDelta(scrolling.getScrollSpeed(), delta);
                        view.setRange(0, Math.max(delta, 1), false);
                    }

                    // A positive value from the view after moving starts a PauseDelay of that many
                    // one-second ticks; setState cancels scrollTimer and arms initialDelayTimer,
                    // and the countdown's syncState brings Scrolling back.
                    int pauseDelay = view.getScrollRange();
                    if (pauseDelay > 0) {
                        setState(new ScrollSpeedPresenter.PlaybackState.PauseDelay(pauseDelay));
                    } else {
                        // Rescheduled even when canScrollForward was false, so movement restarts
                        // by itself once it turns true again.
                        scrollTimer.reschedule(scrolling.getTimerStep());
                        this.lastTime = Clock.nowMillis();
                    }

                }

            }
        };


        // Task of the hide timer whose onStop hides the speed indicator; showScrollSpeedIndicator
        // pushes the timer 2000 ms out on each change, so the indicator stays up while the speed
        // keeps changing.
        hideIndicatorAction = new PresenterLifecycle() {

            @Override
            public void onStop() {
                ScrollableContentView view = scrollView;
                if (view != null) {
                    view.updateItem(SubView.ScrollSpeedIndicator, false, true);
                }
            }

            @Override
            public void onStart() {
                PresenterLifecycle.DefaultImpls.checkThis(this);
            }

        };

        // Each timer keeps one task for the presenter's life except the fast timer, whose task
        // onActionDown sets per press; destroy clears all four.
        initialDelayTimer.setTask(delayTextAction);
        scrollTimer.setTask(scrollAction);
        getHideScrollSpeedIndicatorTimer().setTask(hideIndicatorAction);
    }


    /**
     * Milliseconds needed to cover step units at scrollSpeed units per 1000 ms, truncated.
     * Example: step 2 at speed 50 gives 2*1000/50 = 40.
     */
    private int computeTimerStep(float scrollSpeed, int duration) {
        return (int) ((float) duration * 1000.0F / scrollSpeed);
    }

    /**
     * Units covered in timerStep ms at scrollSpeed, truncated toward zero. Example: speed 49.18
     * over 40 ms gives 1.967, which becomes 1.
     */
    private int computeScrollDelta(float scrollSpeed, int timerStep) {
        return (int) (scrollSpeed * (float) timerStep / 1000.0F);
    }


    /**
     * Stores the show-speed-buttons preference, which isScrollSpeedEnabled reads back for the
     * arrow buttons and the ScrollSpeed toggle.
     */
    private void setScrollActive(boolean active) {
        this.getAppPreferences().setShouldShowScrollSpeedButtons(active);
    }

    private boolean canScrollForward() {
        ScrollableContentView view = scrollView;
        if (view == null) {
            return false;
        } else {
            PlaybackState state = playbackState;
            ScrollSpeedPresenter.PlaybackState.Scrolling scrolling;
            if (state instanceof ScrollSpeedPresenter.PlaybackState.Scrolling) {
                scrolling = (ScrollSpeedPresenter.PlaybackState.Scrolling) state;
            } else {
                scrolling = null;
            }

            // True only with a view, a Scrolling state of positive speed, content that is present
            // and not at its end, and an item count below scrollRange.
            return scrolling == null ? false : !view.isEmpty() && !view.isScrolledToEnd() && view.getItemCount() < scrollRange && scrolling.getScrollSpeed() > 0.0F;
        }
    }

    // Lengthens the duration until the per-tick scroll delta or the timer step changes.
    private int findStepsForward(PlaybackState.Scrolling state, int duration) {
        int initialDelta = computeScrollDelta(state.getScrollSpeed(), state.getTimerStep());
        int initialTimerStep = state.getTimerStep();
        int timerStep = duration;

        // updateScrollSpeed rewrites the live Scrolling state for every trial duration, so on
        // return the state already holds the speed of the returned duration. Example: scrollRange
        // 3000 and duration 60 give speed 50, step 40 ms, delta 2; trying 61 gives speed 49.18,
        // step 40, delta 1, so the loop stops and returns 61.
        while (timerStep < 500) {
            ++timerStep;
            if (!this.updateScrollSpeed(state, timerStep)) {
                // 0 means scrollRange is not positive; callers treat 0 as no change.
                return 0;
            }

            if (initialDelta != computeScrollDelta(state.getScrollSpeed(), state.getTimerStep()) || initialTimerStep != state.getTimerStep()) {
                break;
            }
        }

        // A duration already at or above 500 skips the loop and comes back as 500, and a loop that
        // reaches 500 without a change also returns 500.
        return Math.min(timerStep, 500);
    }

    // Shortens the duration until the per-tick scroll delta or the timer step changes.
    private int findStepsBackward(PlaybackState.Scrolling state, int duration) {
        int initialDelta = computeScrollDelta(state.getScrollSpeed(), state.getTimerStep());
        int initialTimerStep = state.getTimerStep();
        int timerStep = duration;

        // Floor of 20: a duration at or below it skips the loop and is returned unchanged, so the
        // caller stores the same value again.
        while (timerStep > 20) {
            --timerStep;
            if (!this.updateScrollSpeed(state, timerStep)) {
                return 0;
            }

            if (initialDelta != computeScrollDelta(state.getScrollSpeed(), state.getTimerStep()) || initialTimerStep != state.getTimerStep()) {
                break;
            }
        }

        return timerStep;
    }

    /**
     * Leaves a waiting state (InitialDelay, PauseDelay or Paused) for a fresh Scrolling state
     * built from the song's effective duration, or for Stopped when the speed stays 0. That
     * happens when scrollRange is not positive and updateScrollSpeed returns before setting the
     * speed. In Scrolling, Loading or Stopped, or without song data, nothing changes.
     */
    private void syncState() {
        SongRecord song = currentSong;
        Integer effectiveDuration = null;
        if (song != null) {
            Song songData = song.getSongData();
            if (songData != null) {
                effectiveDuration = songData.getEffectiveDuration();
            }
        }
        if (effectiveDuration == null) {
            return;
        }
        int duration = effectiveDuration;
        PlaybackState state = playbackState;
        boolean waiting;
        if (!(state instanceof ScrollSpeedPresenter.PlaybackState.Scrolling)) {
            waiting = state instanceof ScrollSpeedPresenter.PlaybackState.InitialDelay || (state instanceof ScrollSpeedPresenter.PlaybackState.PauseDelay || state instanceof ScrollSpeedPresenter.PlaybackState.Paused);
        } else {
            waiting = false;
        }
        if (!waiting) {
            return;
        }
        else {
            ScrollSpeedPresenter.PlaybackState.Scrolling scrollingState = new ScrollSpeedPresenter.PlaybackState.Scrolling(0.0F, 0);
            this.updateScrollSpeed(scrollingState, duration);
            boolean stopped = false;
            if (scrollingState.getScrollSpeed() == 0.0F) {
                stopped = true;
            }

            if (!stopped) {
                this.setState(scrollingState);
            } else {
                this.setState(ScrollSpeedPresenter.PlaybackState.Stopped.INSTANCE);
            }
        }
    }

    /**
     * Arrow presses and touch events call this to cut an InitialDelay or PauseDelay countdown
     * short; Paused is skipped so that only togglePause leaves it.
     */
    private void refreshStateIfNotPaused() {
        PlaybackState state = playbackState;

        if (state != PlaybackState.Paused.INSTANCE) {
            syncState();
        }
    }


    /**
     * Moves the indicator to the duration's position and shows it, then pushes the hide timer 2000
     * ms out.
     */
    private void showScrollSpeedIndicator(int duration) {
        int scrollSpeed = computeScrollSpeed(duration);

        ScrollableContentView view = scrollView;
        if (view != null) {
            view.setPosition(scrollSpeed);
        }

        view = scrollView;
        if (view != null) {
            view.updateItem(SubView.ScrollSpeedIndicator, true, true);
        }

        this.getHideScrollSpeedIndicatorTimer().reschedule(2000);
    }

    /**
     * Sets speed to scrollRange/duration, and sets the timer step to the time taken by the
     * smallest whole number of units that lasts at least 24 ms; returns false and changes nothing
     * when scrollRange is not positive. Example: scrollRange 3000 and duration 60 give speed 50;
     * one unit takes 20 ms and two take 40 ms, so timerStep is 40 and each tick moves 2.
     */
    private boolean updateScrollSpeed(PlaybackState.Scrolling scrollingState, int duration) {
        var scrollRangeValue = scrollRange;
        if (scrollRangeValue <= 0) {
            return false;
        }
        float speed = (float) scrollRangeValue / (float) duration;
        scrollingState.setScrollSpeed(speed);
        // A speed of 0 or less keeps the previous timerStep and still reports success.
        if (scrollingState.getScrollSpeed() <= 0.0F) {
            return true;
        }
        var step = 1;

        int timerStep;
        // Smallest step count whose timer interval is at least 24 ms.
        while (true) {
            timerStep = computeTimerStep(scrollingState.getScrollSpeed(), step);
            if (timerStep >= 24) {
                break;
            }
            ++step;
        }

        scrollingState.setTimerStep(timerStep);
        return true;
    }

    /**
     * Tears down the outgoing state's timer, and its DelayText label for countdowns, then arms the
     * timer the new state needs; Loading, Stopped and Paused own no timer.
     */
    private void setState(PlaybackState newState) {
        PlaybackState oldState = playbackState;
        if (oldState instanceof ScrollSpeedPresenter.PlaybackState.Scrolling) {
            scrollTimer.cancel();
        } else if (oldState instanceof ScrollSpeedPresenter.PlaybackState.InitialDelay
                || oldState instanceof ScrollSpeedPresenter.PlaybackState.PauseDelay) {
            ScrollableContentView view = scrollView;
            if (view != null) {
                view.setItemLabel(SubView.DelayText, "");
            }

            initialDelayTimer.cancel();
        }

        // Setting a state of the same kind still cancels and re-arms its timer, which restarts the
        // tick or the countdown.
        playbackState = newState;
        if (newState instanceof ScrollSpeedPresenter.PlaybackState.Scrolling) {
            scrollTimer.reschedule(((ScrollSpeedPresenter.PlaybackState.Scrolling) newState).getTimerStep());
        } else if (newState instanceof ScrollSpeedPresenter.PlaybackState.InitialDelay
                || newState instanceof ScrollSpeedPresenter.PlaybackState.PauseDelay) {
            initialDelayTimer.reschedule(1000);
        }

    }

    private boolean isScrollSpeedEnabled() {
        return this.getAppPreferences().isShouldShowScrollSpeedButtons();
    }

    private boolean isReadOnlyMode() {
        return ((Boolean) this.isReadOnlyMode.getValue());
    }

    private boolean isSpeedButtonsSwapped() {
        return ((Boolean) this.isSpeedButtonsSwapped.getValue());
    }

    private boolean isLargePauseButtonAllowed() {
        return ((Boolean) this.isLargePauseButtonAllowed.getValue());
    }

    /**
     * Arrow buttons need a positive scrollRange and the show-speed-buttons preference; the pause
     * button needs a positive scrollRange and the large-pause preference.
     */
    private void updateArrowButtons() {
        var activeArrows = scrollRange > 0 && isScrollSpeedEnabled();
        var activeScroll = scrollRange > 0 && isLargePauseButtonAllowed();
        var view = scrollView;
        if (view != null) {
            view.updateItem(SubView.ArrowUp, activeArrows, false);
        }

        view = scrollView;
        if (view != null) {
            view.updateItem(SubView.ArrowDown, activeArrows, false);
        }

        view = scrollView;
        if (view != null) {
            view.updateItem(SubView.PauseScroll, activeScroll, false);
        }

    }

    /**
     * Scrolls by a fraction of the view height, truncated. Example: height 900 at 0.333 moves 299;
     * scrollUpByFraction does the same with the height negated.
     */
    private void scrollDownByFraction(float coefficient) {
        ScrollableContentView view = scrollView;
        if (view == null) {
            return;
        } else {
            view.setRange(0, (int) ((float) view.getHeight() * coefficient), true);
        }
    }

    private void scrollUpByFraction(float coefficient) {
        ScrollableContentView view = scrollView;
        if (view == null) {
            return;
        } else {
            view.setRange(0, (int) ((float) (-view.getHeight()) * coefficient), true);
        }
    }

    /**
     * Ending a countdown first lets the press act at once, since the speed methods act only in
     * Scrolling; with the swap preference set, up lengthens the duration instead of shortening it.
     */
    private void onArrowUp(boolean isRealInput) {
        this.refreshStateIfNotPaused();

        if (this.isSpeedButtonsSwapped()) {
            increaseSpeed(isRealInput);
        } else {
            decreaseSpeed(isRealInput);
        }

    }

    private void onArrowDown(boolean isRealInput) {
        this.refreshStateIfNotPaused();
        if (this.isSpeedButtonsSwapped()) {
            decreaseSpeed(isRealInput);
        } else {
            increaseSpeed(isRealInput);
        }

    }

    /**
     * Lengthens the song's effective duration to the next value that changes tick size or timer
     * step, which lowers scrollSpeed (scrollRange/duration). Needs song data and a Scrolling
     * state; otherwise, or when findStepsForward returns 0, nothing happens.
     */
    private void increaseSpeed(boolean isRealInput) {
        Song song;
        SongRecord record = currentSong;
        if (record == null) {
            song = null;
        } else {
            song = record.getSongData();
        }

        if (song == null) {
            return;
        } else {
            PlaybackState state = playbackState;
            ScrollSpeedPresenter.PlaybackState.Scrolling scrolling;
            if (state instanceof ScrollSpeedPresenter.PlaybackState.Scrolling) {
                scrolling = (ScrollSpeedPresenter.PlaybackState.Scrolling) state;
            } else {
                scrolling = null;
            }

            if (scrolling == null) {
                return;
            } else {
                int maxSpeed = this.findStepsForward(scrolling, song.getEffectiveDuration());
                if (maxSpeed == 0) {
                    return;
                } else {
                    // Stored on the in-memory song first, so syncState and later refreshScrolling
                    // use it even when nothing is saved.
                    song.setEffectiveDuration(maxSpeed);
                    PlaybackInteractor interactor = songPlaybackInteractor;
                    if (interactor != null) {
                        try {
                            // Saved only for real input outside read-only mode; held-arrow repeats
                            // pass false, so a long hold saves once, on its final step.
                            if (isRealInput && !isReadOnlyMode()) {
                                Subscribable.DefaultImpls.subscribe(interactor.updateSong(song), null, 1, null);
                            }

                            this.showScrollSpeedIndicator(maxSpeed);
                        } catch (Exception e) {
                            // Saving the new speed is best effort.
                        }
                    }

                    // Acts only from waiting states; in Scrolling, findStepsForward has already
                    // updated the state in place.
                    this.syncState();

                }
            }
        }
    }

    /**
     * Mirror of increaseSpeed using findStepsBackward: it shortens the duration, raising
     * scrollSpeed, down to a floor of 20.
     */
    private void decreaseSpeed(boolean isRealInput) {
        Song song;
        SongRecord record = currentSong;
        if (record == null) {
            song = null;
        } else {
            song = record.getSongData();
        }

        if (song == null) {
            return;
        } else {
            PlaybackState state = playbackState;
            ScrollSpeedPresenter.PlaybackState.Scrolling scrolling;
            if (state instanceof ScrollSpeedPresenter.PlaybackState.Scrolling) {
                scrolling = (ScrollSpeedPresenter.PlaybackState.Scrolling) state;
            } else {
                scrolling = null;
            }

            if (scrolling == null) {
                return;
            } else {
                int minSpeed = this.findStepsBackward(scrolling, song.getEffectiveDuration());
                if (minSpeed == 0) {
                    return;
                } else {
                    song.setEffectiveDuration(minSpeed);
                    PlaybackInteractor interactor = songPlaybackInteractor;
                    if (interactor != null) {
                        try {
                            if (isRealInput && !isReadOnlyMode()) {
                                Subscribable.DefaultImpls.subscribe(interactor.updateSong(song), null, 1, null);
                            }
                            this.showScrollSpeedIndicator(minSpeed);
                        } catch (Exception e) {
                            // Saving the new speed is best effort.
                        }
                    }

                    this.syncState();

                }
            }
        }
    }

    /**
     * Flips the stored pause flag: pausing enters Paused and stops all ticks through setState, and
     * resuming calls syncState, which builds a new Scrolling state or Stopped.
     */
    private void togglePause() {
        var paused = !this.getAppPreferences().shouldShowSongPaused();
        if (paused) {
            setState(PlaybackState.Paused.INSTANCE);
        } else {
            syncState();
        }

        AnalyticsLoggingKt.logUsage(this.getAnalytics(), "S", paused ? "pause" : "play");
        // Saved after the state change; refreshScrolling reads this flag to open later songs in
        // Paused.
        this.getAppPreferences().setShouldShowSongPaused(paused);
        var view = this.getView();
        if (view != null) {
            view.refresh();
        }

    }

    /**
     * Switches songs only when the new record has song data with a different id; the same id,
     * including both ids null, keeps the running state.
     */
    private void setCurrentSong(SongRecord newSongRecord) {
        if (newSongRecord != null) {
            Song newSong = newSongRecord.getSongData();
            if (newSong != null) {
                Guid newGuid = newSong.getGuid();
                SongRecord current = currentSong;
                Guid currentGuid = null;
                if (current != null) {
                    Song currentData = current.getSongData();
                    if (currentData != null) {
                        currentGuid = currentData.getGuid();
                    }
                }

                if (!Intrinsics.areEqual(newGuid, currentGuid)) {
                    currentSong = newSongRecord;
                    // Loading comes first so setState cancels the old song's timers and
                    // refreshScrolling takes its Loading branch.
                    setState(PlaybackState.Loading.INSTANCE);
                    refreshScrolling();
                }
            }
        }
    }

    /**
     * From Loading or Stopped, picks Paused when the pause flag is set, a countdown when there is
     * something to scroll, or Stopped. In Scrolling, recomputes speed and step in place after
     * scrollRange or the duration changed; other states are left alone.
     */
    private void refreshScrolling() {
        var state = playbackState;

        if (state instanceof PlaybackState.Loading || state instanceof PlaybackState.Stopped) {
            if (getAppPreferences().shouldShowSongPaused()) {
                setState(PlaybackState.Paused.INSTANCE);
            } else if (scrollRange > 0) {
                restartScrolling();
            } else {
                setState(PlaybackState.Stopped.INSTANCE);
            }
        } else if (state instanceof PlaybackState.Scrolling) {
            SongRecord song = currentSong;
            Integer durationParam = null;
            if (song != null) {
                Song songData = song.getSongData();
                if (songData != null) {
                    durationParam = songData.getEffectiveDuration();
                }
            }

            if (durationParam == null) {
                return;
            }
            else {
                // The new timerStep is used when scrollAction next reschedules.
                updateScrollSpeed((PlaybackState.Scrolling) state, durationParam);
            }
        }
    }

    /**
     * Restarts from the song's countdown: InitialDelay with its delay, the indicator position from
     * its duration, and a scroll back to the top. A delay of 0 still waits one 1000 ms tick,
     * because the first tick takes it to -1 and only then calls syncState.
     */
    private void restartScrolling() {
        SongRecord song = currentSong;
        Song songData;
        if (song == null) {
            songData = null;
        } else {
            songData = song.getSongData();
        }

        if (songData == null) {
            return;
        }

        int delay = songData.getDelay();
        setState(new PlaybackState.InitialDelay(delay));
        int scrollPosition = computeScrollSpeed(songData.getEffectiveDuration());

        ScrollableContentView view = scrollView;
        if (view != null) {
            view.setPosition(scrollPosition);
        }
        view = scrollView;
        if (view != null) {
            view.scrollTo(0, 0);
        }
    }

    /**
     * Subscribes to song loading the first time a ScrollableContentView is attached; other view
     * types get no scrolling.
     */
    @Override
    public void attachView(DialogView view) {
        super.attachView(view);

        if (scrollSubscription == null && view instanceof ScrollableContentView) {
            var contentView = (ScrollableContentView) view;
            scrollView = contentView;
            contentView.setItemLabel(SubView.DelayText, "");
            // Labels follow the swap preference, so each arrow's text matches the direction
            // onArrowUp and onArrowDown actually move the speed.
            contentView.setItemLabel(SubView.ArrowUp, isSpeedButtonsSwapped() ? getLocalizer().getSpeedDown() : getLocalizer().getSpeedUp());
            contentView.setItemLabel(SubView.ArrowDown, isSpeedButtonsSwapped() ? getLocalizer().getSpeedUp() : getLocalizer().getSpeedDown()
            );
            if (currentSong == null) {
                contentView.scrollTo(0, 0);
            }

            // Handles each loaded pair; only its first element is used, wrapped in a new
            // SongRecord, and the second is ignored.
            final class SongPairHandler extends Lambda implements Function1<Pair<? extends SongRecord, ? extends Integer>, Unit> {
                SongPairHandler() {
                    super(1);
                }

                @Override
                public Unit invoke(Pair<? extends SongRecord, ? extends Integer> pair) {
                    SongRecord newSongRecord = new SongRecord(pair.getFirst());
                    updateArrowButtons();
                    setCurrentSong(newSongRecord);
                    // Assigned after setCurrentSong, so the newest record replaces the old one
                    // even when the id matched and playback kept running.
                    currentSong = newSongRecord;
                    return Unit.INSTANCE;
                }
            }

            final class ErrorHandler extends Lambda implements Function1<Exception, Unit> {
                ErrorHandler() {
                    super(1);
                }

                @Override
                public Unit invoke(Exception e) {
                    AnalyticsLoggingKt.logException(getAnalytics(), "SPDel", e);
                    return Unit.INSTANCE;
                }
            }

            scrollSubscription = loadSongInteractor.loadStorageItems().subscribe(new SongPairHandler(), new ErrorHandler());
        }

    }

    /**
     * Ends the song subscription and drops the view; clearing both lets the next attachView
     * subscribe again, while cancelling timers is left to detach.
     */
    @Override
    public void detachView() {
        super.detachView();
        Flaggable subscription = scrollSubscription;
        if (subscription != null) {
            subscription.reset();
        }

        scrollSubscription = null;
        scrollView = null;
    }

    /**
     * Filters menu items: ScrollSpeed only with a positive scrollRange, and Pause or Start
     * depending on whether the state is the Paused singleton, compared by identity.
     */
    @Override
    public void updateMenu() {
        super.updateMenu();
        boolean paused = playbackState == PlaybackState.Paused.INSTANCE;
        var view = getView();
        if (view != null) {
            view.applyFilter(MenuAction.ScrollSpeed, scrollRange > 0);
        }
        view = getView();
        if (view != null) {
            view.applyFilter(MenuAction.PauseScrolling, !paused);
        }
        view = getView();
        if (view != null) {
            view.applyFilter(MenuAction.StartScrolling, paused);
        }
    }

    @Override
    public void onStart2() {
        super.onStart2();
        var view = getView();
        if (view != null) {
            view.applyFilter(MenuAction.RestartScrolling, true);
        }
    }

    /**
     * Resumes work after detach: shows the indicator again when the view has one and the duration
     * is known, and re-arms the timer of the current countdown or Scrolling state, with scroll
     * ticks coming back after 1 ms.
     */
    @Override
    public void attach() {
        ScrollableContentView view = scrollView;
        if (view == null) {
            return;
        } else {
            SongRecord song = this.currentSong;
            Integer duration = null;
            if (song != null) {
                Song songData = song.getSongData();
                if (songData != null) {
                    duration = songData.getEffectiveDuration();
                }
            }

            if (view.containsItem(SubView.ScrollSpeedIndicator) && duration != null) {
                this.showScrollSpeedIndicator(duration);
            }

            PlaybackState state = playbackState;
            if (state instanceof PlaybackState.InitialDelay || state instanceof PlaybackState.PauseDelay) {
                initialDelayTimer.scheduleDelayed(1000);
            } else if (state instanceof PlaybackState.Scrolling) {
                scrollTimer.scheduleDelayed(1);
            }
        }
    }

    /**
     * Cancels all four timers without touching playbackState, so attach can resume the same state.
     */
    @Override
    public void detach() {
        scrollTimer.cancel();
        initialDelayTimer.cancel();
        this.getHideScrollSpeedIndicatorTimer().cancel();
        getFastChangeSpeedTimer().cancel();
    }

    /**
     * Detaches the tasks from all four timers, so the timers no longer hold the presenter's
     * actions.
     */
    @Override
    public void destroy() {
        initialDelayTimer.setTask(null);
        scrollTimer.setTask(null);
        this.getHideScrollSpeedIndicatorTimer().setTask(null);
        getFastChangeSpeedTimer().setTask(null);
    }

    /**
     * Any touch first ends a running countdown unless the state is Paused.
     */
    @Override
    public boolean onEvent(MotionEventWrapper event) {
        refreshStateIfNotPaused();
        return super.onEvent(event);
    }

    /**
     * Returns true for every action handled here; all others go to the base presenter.
     */
    @Override
    public boolean onAction(MenuAction menuAction) {
        switch (menuAction) {

            case ScrollSpeed:
                setScrollActive(!isScrollSpeedEnabled());
                updateArrowButtons();
                AnalyticsLoggingKt.logUsage(getAnalytics(), "S", "change_speed");
                return true;
            case PauseScrolling:
            case StartScrolling:
                togglePause();
                return true;
            case RestartScrolling:
                restartScrolling();
                AnalyticsLoggingKt.logUsage(getAnalytics(), "S", "restart");
                return true;
            // Arrow actions pass true, so a single press may save the new duration.
            case ArrowUp:
                onArrowUp(true);
                return true;
            case ArrowDown:
                onArrowDown(true);
                return true;
            case ScrollUp:
                scrollUpByFraction(0.333F);
                return true;
            case ScrollDown:
                scrollDownByFraction(0.333F);
                return true;
            case ScrollScreenUp:
                scrollUpByFraction(0.9F);
                return true;
            case ScrollScreenDown:
                scrollDownByFraction(0.9F);
                return true;
            // SpeedUp shortens the duration through decreaseSpeed, raising scrollSpeed; SpeedDown
            // lengthens it through increaseSpeed.
            case SpeedUp:
                decreaseSpeed(true);
                return true;
            case SpeedDown:
                increaseSpeed(true);
                return true;
            default:
                return super.onAction(menuAction);
        }
    }

    /**
     * scrollRange becomes the page height minus the view's visible count. Example: 4200 and 1200
     * give 3000; a result of 0 or less hides the arrows and the pause button.
     */
    public final void updateScrollRange(int ignored, int newPageHeight) {
        var view = scrollView;

        if (view == null) {
            return;
        }
        int totalScrollRange = view.getVisibleCount();
        // Non-positive values leave scrollRange unchanged, but the buttons are still refreshed.
        if (newPageHeight > 0 && totalScrollRange > 0) {
            scrollRange = newPageHeight - totalScrollRange;
            refreshScrolling();
            var menuView = getView();
            if (menuView != null) {
                menuView.refresh();
            }
        }
        updateArrowButtons();
    }

    /**
     * Indicator position from duration: sqrt((duration - 20) / 0.048) truncated, which maps 20 to
     * 0, 68 to 31 and 500 to 100. Below 20 the root is NaN, which the int cast turns into 0.
     */
    private int computeScrollSpeed(int duration) {
        return (int) Math.sqrt((double) (duration - 20) / 0.048);
    }

    /**
     * Start of an arrow press: applies one unsaved step, then starts the 10 ms repeat with that
     * arrow's action; returns false for all other actions.
     */
    public boolean onActionDown(MenuAction menuAction) {
        switch (menuAction) {
            case ArrowUp:
                onArrowUp(false);
                getFastChangeSpeedTimer().setTask(arrowUpAction);
                getFastChangeSpeedTimer().scheduleDelayed(10);
                return true;
            case ArrowDown:
                onArrowDown(false);
                getFastChangeSpeedTimer().setTask(arrowDownAction);
                getFastChangeSpeedTimer().scheduleDelayed(10);
                return true;
            default:
                return false;
        }

    }


    private DelayedTaskScheduler getFastChangeSpeedTimer() {
        return (DelayedTaskScheduler) this.fastChangeSpeedTimer.getValue();
    }

    private DelayedTaskScheduler getHideScrollSpeedIndicatorTimer() {
        return (DelayedTaskScheduler) this.hideScrollSpeedIndicatorTimer.getValue();
    }

    /**
     * Kotlin property references for the five lazily backed members, in the order
     * hideScrollSpeedIndicatorTimer, isReadOnlyMode, isSpeedButtonsSwapped,
     * isLargePauseButtonAllowed, fastChangeSpeedTimer; each is registered with
     * Reflection.property1 before being stored.
     */
    static final KProperty<Object>[] propertyDelegates;

    static {
        KProperty[] refs = new KProperty[5];
        PropertyReference1Impl hideTimerRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScrollSpeedPresenter.class),
                "hideScrollSpeedIndicatorTimer",
                "getHideScrollSpeedIndicatorTimer()Lru/garrimex/guitarsongs/core/utils/Timer;");
        Reflection.property1(hideTimerRef);
        refs[0] = hideTimerRef;
        PropertyReference1Impl readOnlyRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScrollSpeedPresenter.class),
                "isReadOnlyMode",
                "isReadOnlyMode()Z");
        Reflection.property1(readOnlyRef);
        refs[1] = readOnlyRef;
        PropertyReference1Impl swappedRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScrollSpeedPresenter.class),
                "isSpeedButtonsSwapped",
                "isSpeedButtonsSwapped()Z");
        Reflection.property1(swappedRef);
        refs[2] = swappedRef;
        PropertyReference1Impl largePauseRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScrollSpeedPresenter.class),
                "isLargePauseButtonAllowed",
                "isLargePauseButtonAllowed()Z");
        Reflection.property1(largePauseRef);
        refs[3] = largePauseRef;
        PropertyReference1Impl fastTimerRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScrollSpeedPresenter.class),
                "fastChangeSpeedTimer",
                "getFastChangeSpeedTimer()Lru/garrimex/guitarsongs/core/utils/Timer;");
        Reflection.property1(fastTimerRef);
        refs[4] = fastTimerRef;
        propertyDelegates = refs;
    }

    /**
     * Closed set of states, since the private constructor limits subclasses to the nested ones.
     * Loading, Stopped and Paused are singletons compared by identity; the other three carry
     * mutable data that the presenter edits in place.
     */
    public abstract static class PlaybackState {

        public static final class Loading extends PlaybackState {
            public static final Loading INSTANCE;

            static {
                Loading instance = new Loading();
                INSTANCE = instance;
            }

            private Loading() {
            }
        }

        public static final class Stopped extends PlaybackState {
            public static final Stopped INSTANCE;

            static {
                Stopped instance = new Stopped();
                INSTANCE = instance;
            }

            private Stopped() {
            }
        }

        public static final class Paused extends PlaybackState {
            public static final Paused INSTANCE;

            static {
                Paused instance = new Paused();
                INSTANCE = instance;
            }

            private Paused() {
            }
        }

        /**
         * Active scrolling: scrollSpeed is scrollRange per duration unit, and timerStep is the
         * tick interval in ms, at least 24 once updateScrollSpeed has set it. syncState starts it
         * at (0, 0) and fills both in.
         */
        public static final class Scrolling extends PlaybackState {

            private float scrollSpeed;
            private int timerStep;

            public final float getScrollSpeed() {
                return this.scrollSpeed;
            }

            public final int getTimerStep() {
                return this.timerStep;
            }

            public final void setScrollSpeed(float scrollSpeed) {
                this.scrollSpeed = scrollSpeed;
            }

            public final void setTimerStep(int timerStep) {
                this.timerStep = timerStep;
            }

            public Scrolling(float scrollSpeed, int timerStep) {
                this.scrollSpeed = scrollSpeed;
                this.timerStep = timerStep;
            }

            @Override
            public String toString() {
                return "Scrolling(scrollSpeed=" + this.scrollSpeed + ", timerStep=" + this.timerStep + ")";
            }

            /**
             * Equality and hash follow the current field values, which change as the presenter
             * edits the state in place.
             */
            @Override
            public int hashCode() {
                return Float.floatToIntBits(this.scrollSpeed) * 31 + this.timerStep;
            }

            @Override
            public boolean equals(Object o) {

                if (this != o) {
                    if (o instanceof Scrolling) {
                        ScrollSpeedPresenter.PlaybackState.Scrolling other = (ScrollSpeedPresenter.PlaybackState.Scrolling) o;
                        if (Float.compare(this.scrollSpeed, other.scrollSpeed) == 0 && this.timerStep == other.timerStep) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                }

                return true;
            }
        }


        /**
         * Pause entered when scrollAction sees a positive scroll range from the view; delay counts
         * the remaining one-second ticks.
         */
        public static final class PauseDelay extends PlaybackState {

            private int delay;

            public final int getDelay() {
                return this.delay;
            }

            public final void setDelay(int delay) {
                this.delay = delay;
            }

            public PauseDelay(int delay) {
                this.delay = delay;
            }

            @Override
            public String toString() {
                return "PauseDelay(delay=" + this.delay + ")";
            }

            @Override
            public int hashCode() {
                return this.delay;
            }

            @Override
            public boolean equals(Object o) {

                if (this != o) {
                    if (o instanceof PauseDelay) {
                        PauseDelay other = (PauseDelay) o;
                        if (this.delay == other.delay) {
                            return true;
                        }
                    }

                    return false;
                }

                return true;
            }
        }

        /**
         * Countdown before scrolling starts; delay begins at the song's delay and drops by one per
         * tick.
         */
        public static final class InitialDelay extends PlaybackState {

            private int delay;

            public final int getDelay() {
                return this.delay;
            }

            public final void setDelay(int delay) {
                this.delay = delay;
            }

            public InitialDelay(int delay) {
                this.delay = delay;
            }

            @Override
            public String toString() {
                return "InitialDelay(delay=" + this.delay + ")";
            }

            @Override
            public int hashCode() {
                return this.delay;
            }

            @Override
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof InitialDelay) {
                        InitialDelay other = (InitialDelay) o;
                        if (this.delay == other.delay) {
                            return true;
                        }
                    }

                    return false;
                }

                return true;
            }
        }

        private PlaybackState() {
        }
    }
}
