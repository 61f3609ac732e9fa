/*
 * Drives the panel's visibility from touch events using two lazily created delay timers. A DOWN
 * event schedules the show timer and an UP cancels it. When the show task runs shortly after the
 * last touch, the panel is shown and the hide timer is set 2000 ms ahead; its task hides the panel
 * again. While a PlaybackControls view is attached, a storage subscription keeps the current song
 * and index, which decide whether the information item is enabled. Touch events are ignored until
 * attachView has stored the buttons view.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Для автоматического скрытия и показа панели с кнопками управления проигрывателем (play, pause и т.д.)
 * Панель автоматически показыватся когда прикоснулись к ее области и автоматически скрывается, когда
 * больше в нее не касаемся.
 */
public final class ButtonPanelPresenter extends BasePresenter {

    /**
     * Source of (song, index) pairs, subscribed once per attached view in attachView.
     */
    private final StorageListProvider loadSongInteractor;

    public ButtonPanelPresenter(GsContext gsContext,
                                AppPreferences2 appPreferences,
                                Analytics analytics,
                                LibraryRepository dbInteractor,
                                StorageListProvider loadSongInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        this.loadSongInteractor = loadSongInteractor;
        // The timers are created on first access through these lazies; the setTask calls below
        // force that during construction.
        showButtonPanelTimer = LazyKt.lazy(ShowTimerFactory.INSTANCE);
        hideButtonPanelTimer = LazyKt.lazy(HideTimerFactory.INSTANCE);

        showTimerListener = new PresenterLifecycle() {
            @Override
            public void onStop() {
                // Shows the panel only if the latest touch event came under 300 ms before this
                // task ran. After the 1 ms delay that holds for a plain press; after 500 ms it
                // holds only if further events, such as moves, kept arriving.
                if ((Clock.nowMillis() - lastTouchTime) < 300) {
                    showButtonPanelAutoHide();
                }
            }

            @Override
            public void onStart() {
                PresenterLifecycle.DefaultImpls.checkThis(this);
            }
        };

        hideTimerListener = new PresenterLifecycle() {
            @Override
            public void onStop() {
                // The view may already be detached when the hide task runs, so a null view is
                // skipped.
                if (buttonsView != null) {
                    buttonsView.updateItem(SubView.ButtonsPanel, false,true);
                }
            }

            @Override
            public void onStart() {
                PresenterLifecycle.DefaultImpls.checkThis(this);
            }
        };

        getShowButtonPanelTimer().setTask(showTimerListener);
        getHideButtonPanelTimer().setTask(hideTimerListener);
    }

    private final Lazy showButtonPanelTimer;
    private final Lazy hideButtonPanelTimer;

    @Override public void attachView(DialogView view) {
        super.attachView(view);
        // Subscribing only while songSubscription is null keeps repeated attach calls from
        // stacking subscriptions; detachView clears it so a later attach subscribes again.
        if (songSubscription == null && view instanceof PlaybackControls) {
            buttonsView = (PlaybackControls) view;
            // Refreshes at once from any song kept from earlier emissions, before a new one
            // arrives.
            updateInfoPanel();

            songSubscription = loadSongInteractor.loadStorageItems().subscribe(
                    pair -> {
                        currentSong = pair.getFirst();
                        songIndex = pair.getSecond();
                        updateInfoPanel();
                        return Unit.INSTANCE;
                    },
                    e -> {
                        // Load errors are only logged with the tag BPPDel; the panel keeps its
                        // last state.
                        AnalyticsLoggingKt.logException(getAnalytics(), "BPPDel", e);
                        return Unit.INSTANCE;
                    }
            );
        }
    }

    /** View отвязана собираем мусор */
    @Override public void detachView() {
        super.detachView();
        Flaggable flag = songSubscription;
        if (flag != null) {
            // Ends the song subscription so its callbacks stop updating this presenter.
            flag.reset();
        }
        songSubscription = null;
        buttonsView = null;
    }

    @Override public boolean onEvent(MotionEventWrapper event) {
        // Events the base class consumes never reach the timer logic.
        if (super.onEvent(event)) {
            return true;
        }
        if (buttonsView == null) {
            return false;
        }

        if (event.getActionType() == TouchAction.DOWN) {
            // Время автоматического показа панели (in millis)
            int delay = 1;
            // Вне области кнопок панель показывается с задержкой
            if (!((event.getX2() > buttonsView.getButtonsLeft()) &&  (event.getY2() < buttonsView.getButtonsHeight()))) {
                delay = 500;
            }
            getShowButtonPanelTimer().reschedule(delay);
        } else if (event.getActionType() == TouchAction.UP) {
            // Releasing before the delay ends cancels the pending show, so quick taps do not
            // reveal the panel.
            getShowButtonPanelTimer().cancel();
        }
        // Every event that gets this far, not only DOWN and UP, refreshes the time the show task
        // checks.
        lastTouchTime = Clock.nowMillis();
        // Returns false so the event is not reported as consumed here.
        return false;
    }

    @Override public void destroy() {
        super.destroy();
        // Detaches both listeners from their timers once the presenter is destroyed.
        getShowButtonPanelTimer().setTask(null);
        getHideButtonPanelTimer().setTask(null);
    }

    @Override public void attach() {
        super.attach();
        // Attaching shows the panel at once and starts its 2-second auto-hide.
        showButtonPanelAutoHide();
    }

    @Override public void detach() {
        super.detach();
        // Cancels pending show and hide so neither runs while detached.
        getShowButtonPanelTimer().cancel();
        getHideButtonPanelTimer().cancel();
    }

    private long lastTouchTime;
    private PlaybackControls buttonsView;
    private Flaggable songSubscription;
    private SongRecord currentSong;
    private int songIndex;

    private final PresenterLifecycle showTimerListener;
    private DelayedTaskScheduler getShowButtonPanelTimer() {
        Lazy lazyTimer = this.showButtonPanelTimer;
        KProperty<Object> property = delegatedProperties[0];
        return (DelayedTaskScheduler) lazyTimer.getValue();
    }

    private final PresenterLifecycle hideTimerListener;
    private DelayedTaskScheduler getHideButtonPanelTimer() {
        Lazy lazyTimer = this.hideButtonPanelTimer;
        KProperty<Object> property = delegatedProperties[1];
        return (DelayedTaskScheduler) lazyTimer.getValue();
    }

    private void showButtonPanelAutoHide() {
        if (buttonsView != null) {
            buttonsView.updateItem(SubView.ButtonsPanel,true, true);
        }
        // Each call schedules the hide 2000 ms ahead, even when no view is attached.
        getHideButtonPanelTimer().reschedule(2000);
    }

    private void updateInfoPanel() {
        Song songData;
        if (currentSong == null) {
            songData = null;
        } else {
            songData = currentSong.getSongData();
        }
        // Without song data the information item is left as it is.
        if (songData == null) {
            return;
        }
        // The information item is enabled when the index is above 0 or the song has comments;
        // index 0 with no comments disables it.
        boolean hasComments = songIndex > 0 || !songData.isCommentsEmpty();
        if (buttonsView != null) {
            buttonsView.updateItem(SubView.Information, hasComments, false);
        }
    }

    /**
     * Property references for the two lazy timers, index 0 for show and 1 for hide, filled by the
     * static block below.
     */
    static final KProperty<Object>[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl showProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ButtonPanelPresenter.class), "showButtonPanelTimer", "getShowButtonPanelTimer()Lru/example/guitarsongs/core/utils/Timer;");
        Reflection.property1(showProperty);
        properties[0] = showProperty;
        PropertyReference1Impl hideProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ButtonPanelPresenter.class), "hideButtonPanelTimer", "getHideButtonPanelTimer()Lru/example/guitarsongs/core/utils/Timer;");
        Reflection.property1(hideProperty);
        properties[1] = hideProperty;
        delegatedProperties = properties;
    }
}
