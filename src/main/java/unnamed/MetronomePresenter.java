/*
 * Drives a visual and optionally audible metronome for a presenter whose view is a
 * ConnectionListener. The enabled flag, the period in ms and the sound setting are read from app
 * preferences at construction, and each change reported by the settings dialog is written back. A
 * DelayedTaskScheduler runs a task that alternates between hiding and showing an indicator; each
 * show plays the audio player, and the next delay is corrected for drift. Attaching a matching
 * view starts the beat when enabled, detaching stops it and closes the dialog, and destroy
 * releases the player.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MetronomePresenter extends BasePresenter2 implements TrackListener2 {
    /**
     * Set only while a ConnectionListener view is attached; without it, ticks and dialog requests
     * do nothing.
     */
    private ConnectionListener metronomeView;
    /**
     * The open settings dialog, or null. While it is non-null, onAction ignores another request
     * for the dialog.
     */
    private SelectionListener dialog;

    private final DelayedTaskScheduler timer = new DelayedTaskScheduler();
    private final PresenterLifecycle tickListener;

    private boolean enabled2;
    private boolean running;
    /**
     * The beat period in ms. latency is how long the indicator stays shown on each beat, so a
     * tempo at or below latency makes the delays clamp to 1 ms.
     */
    private int tempo = 1000;
    private final int latency = 200;

    /**
     * The time of the last show tick, or of startMetronome, used to measure how late the next hide
     * tick ran.
     */
    private long lastTick;
    private Releasable player;
    private boolean soundOn = true;

    @Override
    public void onItemMoved(SelectionListener dialog, int i) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The pending delay is not rescheduled; the new period takes effect at the next tick's
        // calculation.
        tempo = i;
        getAppPreferences().setMetronomePeriod(tempo);
    }

    public MetronomePresenter(GsContext gsContext, AppPreferences2 preferencesStore2, Analytics analytics, LibraryRepository libraryRepository) {
        super(gsContext, preferencesStore2, analytics, libraryRepository);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(preferencesStore2, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(libraryRepository, "dbInteractor");
        // Shows the indicator for `latency` ms per beat and hides it for the rest of the period, correcting for timer drift.
        tickListener = new PresenterLifecycle() {
            @Override
            public void onStop() {
                int tempo2;
                if (enabled2) {
                    ConnectionListener view = metronomeView;
                    if (view != null) {
                        // running flips on every tick: true means this tick hides the indicator,
                        // false means it shows it and plays the sound.
                        running = !running;
                        long j = Clock.nowMillis();
                        if (running) {
                            view.onTrackChanged(SubView.MetronomeIndicator, false, true, 30);
                            // How late the hide tick ran beyond latency, capped at 100 ms. With
                            // tempo 1000 and latency 200, a tick running 205 ms after the show
                            // gives 5, so the next delay is 795 and the next show lands about 1000
                            // ms after the last one. An early tick gives a negative value, which
                            // lengthens the delay.
                            int min = Math.min((int) (j - lastTick - ((long) latency)), 100);
                            tempo2 = (tempo - latency) - min;
                            // Clamped to at least 1 ms, so a short tempo or a large correction
                            // never produces a zero or negative delay.
                            timer.scheduleDelayed(Math.max(tempo2, 1));
                            return;
                        }
                        view.onTrackChanged(SubView.MetronomeIndicator, true, true, 30);
                        if (soundOn) {
                            Releasable releasable = player;
                            if (releasable != null) {
                                releasable.start();
                            }
                        }
                        // The time spent starting the sound is subtracted from the show period, so
                        // the hide tick still falls latency ms after j.
                        int c = (int) (Clock.nowMillis() - j);
                        lastTick = j;
                        timer.scheduleDelayed(latency - c);
                    }
                }
            }

            @Override
            public void onStart() {
                PresenterLifecycle.DefaultImpls.checkThis(this);
            }
        };
        // The tick listener is installed before startMetronome can schedule the timer.
        this.timer.setTask(this.tickListener);
        enabled2 = preferencesStore2.isMetronomeEnabled();
        soundOn = preferencesStore2.isNeedMetronomeSound();
        tempo = preferencesStore2.getMetronomePeriod();
    }

    @Override
    public void attachView(DialogView dialogView) {
        Intrinsics.checkNotNullParameter(dialogView, "view");
        super.attachView(dialogView);
        // Only a ConnectionListener can show the indicator and the dialog; with any other view the
        // metronome stays idle.
        if (dialogView instanceof ConnectionListener) {
            metronomeView = (ConnectionListener) dialogView;
            if (enabled2) {
                startMetronome();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        Releasable releasable = player;
        if (releasable != null) {
            releasable.release();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Must run before the view is cleared, because stopMetronome uses the view to hide the
        // indicator.
        stopMetronome();
        metronomeView = null;
        dismissDialog();
    }

    @Override
    public boolean hasActions() {
        // An open settings dialog counts as an action, in addition to the base class's actions.
        return dialog != null || super.hasActions();
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (action.equals(MenuAction.MetronomeSettings)) {
            // Returns false while the dialog is already open, so a second request is ignored.
            if (dialog != null) {
                return false;
            }
            ConnectionListener view = metronomeView;
            if (view != null) {
                // Hands the dialog tag and the current settings to the view; the dialog instance
                // arrives later through showDialog.
                view.onSessionUpdated("MPD.MSDT", enabled2, tempo, soundOn);
            }
            return true;
        }
        return super.onAction(action);
    }

    @Override
    public void updateMenu() {
        super.updateMenu();
        AuthorsView authorsView = getView();
        if (authorsView != null) {
            authorsView.applyFilter(MenuAction.MetronomeSettings, true);
        }
    }

    @Override
    public List<String> getSummaries() {
        // The same tag that onAction requests and showDialog matches; all three must stay
        // identical.
        List<String> mutableListOf = e9.f(new String[]{"MPD.MSDT"});
        mutableListOf.addAll(super.getSummaries());
        return mutableListOf;
    }

    @Override
    public void showDialog(String str, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        super.showDialog(str, dialogView);
        // Only a SelectionListener shown under the settings tag is kept. This presenter becomes
        // its listener, so toggle, move and selection events return here.
        if (Intrinsics.areEqual((Object) str, (Object) "MPD.MSDT") && (dialogView instanceof SelectionListener)) {
            this.dialog = (SelectionListener) dialogView;
            ((SelectionListener) dialogView).onItemAction(this);
        }
    }

    @Override
    public void onItemToggled(SelectionListener dialog, boolean enabled) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        enabled2 = enabled;
        getAppPreferences().setMetronomeEnabled(enabled);
        if (enabled) {
            // Turning the metronome on starts it at once, even while the dialog is open; turning
            // it off cancels the ticks and hides the indicator.
            startMetronome();
        } else {
            stopMetronome();
        }
    }

    @Override
    public void onItemSelected(SelectionListener dialog, boolean condition) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        soundOn = condition;
        getAppPreferences().setNeedMetronomeSound(condition);
    }

    @Override
    public void onItemRemoved(SelectionListener dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dismissDialog();
    }

    private void dismissDialog() {
        SelectionListener selectionListener = this.dialog;
        if (selectionListener != null) {
            // Passing null unregisters this presenter from the dialog before the reference is
            // dropped.
            selectionListener.onItemAction(null);
        }
        this.dialog = null;
    }

    private void startMetronome() {
        // The player is created on the first start and reused afterwards. If creation returns
        // null, the metronome does not start and no tick is scheduled.
        if (player == null) {
            Releasable releasable = getScope().createAudioPlayer(getGsContext());
            if (releasable == null) {
                return;
            }
            player = releasable;
        }
        // Resetting lastTick makes the next tick's drift measure from this start. The first delay
        // is tempo minus latency, for example 800 ms for 1000/200, and never less than 1.
        lastTick = Clock.nowMillis();
        timer.reschedule(Math.max(tempo - latency, 1));
    }

    private void stopMetronome() {
        timer.cancel();
        ConnectionListener view = metronomeView;
        if (view != null) {
            view.onTrackChanged(SubView.MetronomeIndicator, false, false, 0);
        }
    }
}
