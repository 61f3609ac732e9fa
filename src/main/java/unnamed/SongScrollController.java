/*
 * Turns key codes 19 to 22, 24 and 25 into MenuAction posts on the ActionDispatcher, using
 * bindings stored in AppPreferences with built-in defaults. Each key has a primary binding and an
 * alternative binding, and both are resolved into lambdas wrapped in a CountedAction. onKeyDown
 * reuses the pending CountedAction for the same key or builds a new one, then lets it handle the
 * tap. If the tap does not finish the action, it stays in pendingAction and keyRepeater is
 * re-armed with 300. onStop runs a leftover pending action once and clears it, and detach cancels
 * the scheduler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SongScrollController extends CompositePresenter implements PresenterLifecycle {
    /**
     * Receives every MenuAction the key lambdas post.
     */
    private final ActionDispatcher interactor;
    /**
     * Its state decides whether the volume-bound codes are left unhandled.
     */
    private final TaskStatusView audioPlayer;
    /**
     * Action kept between taps of the same key; null when no tap sequence is open.
     */
    private CountedAction pendingAction;
    /**
     * Re-armed on each tap that leaves an action pending; it is given this controller as its task.
     */
    private final DelayedTaskScheduler keyRepeater;

    public SongScrollController(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ActionDispatcher interactor, TaskStatusView audioPlayerInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(audioPlayerInteractor, "audioPlayerInteractor");
        this.interactor = interactor;
        this.audioPlayer = audioPlayerInteractor;
        DelayedTaskScheduler keyRepeater = new DelayedTaskScheduler();
        keyRepeater.setTask(this);
        this.keyRepeater = keyRepeater;
    }

    /**
     * Returns null when the key is not handled: a volume code while the player state is Playing, a
     * code with no primary binding, or a binding whose command has no lambda. The alternative
     * action may be null even when a CountedAction is returned.
     */
    private final CountedAction createKeyAction(int keyCode) {
        Function0<Unit> action;
        PlayerState audioState = this.audioPlayer.getState();
        boolean songStarted = audioState == PlayerState.Playing;
        // Volume keys keep their normal function while audio is playing.
        if (keyCode == 24 && songStarted) {
            return null;
        }
        if (keyCode == 25 && songStarted) {
            return null;
        }
        // readKeyBinding also logs the key code, so every call that reaches this line produces a
        // usage event.
        PlaybackCommand command = readKeyBinding(keyCode);
        if (command == null || (action = createActionFor(command)) == null) {
            return null;
        }
        // The alternative binding is read only after the primary one has produced an action.
        PlaybackCommand altCommand = readAltKeyBinding(keyCode);
        return new CountedAction(keyCode, action, createActionFor(altCommand));
    }

    private final Function0<Unit> createActionFor(PlaybackCommand cmd) {
        Function0<Unit> fun0;
        if (cmd == null) {
            return null;
        }
        // Each lambda posts its MenuAction only when invoked. Commands without a case fall
        // to null and the key stays unhandled.
        switch (cmd) {
            case EZoomIn:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.ZoomIn);
                    return Unit.INSTANCE;
                };
                break;
            case EZoomOut:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.ZoomOut);
                    return Unit.INSTANCE;
                };
                break;
            case EScrollUp:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.ScrollUp);
                    return Unit.INSTANCE;
                };
                break;
            case EScrollDown:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.ScrollDown);
                    return Unit.INSTANCE;
                };
                break;
            case EScrollScreenUp:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.ScrollScreenUp);
                    return Unit.INSTANCE;
                };
                break;
            case EScrollScreenDown:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.ScrollScreenDown);
                    return Unit.INSTANCE;
                };
                break;
            case EScrollSpeedUp:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.SpeedUp);
                    return Unit.INSTANCE;
                };
                break;
            case EScrollSpeedDown:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.SpeedDown);
                    return Unit.INSTANCE;
                };
                break;
            case EPauseScroll:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.PauseScrolling);
                    return Unit.INSTANCE;
                };
                break;
            case ERestartScroll:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.RestartScrolling);
                    return Unit.INSTANCE;
                };
                break;
            case EPrevPage:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.SwipePrev);
                    return Unit.INSTANCE;
                };
                break;
            case ENextPage:
                fun0 = () -> {
                    SongScrollController.this.interactor.postAction(MenuAction.SwipeNext);
                    return Unit.INSTANCE;
                };
                break;
            default:
                fun0 = null;
                break;
        }
        return fun0;
    }

    /**
     * Matches by key code only, so a pending action for code 21 is not returned for code 22.
     * onKeyDown then builds a new action and replaces the old one without running it.
     */
    private final CountedAction findPendingAction(int keyCode) {
        Integer curr;
        CountedAction countedAction = this.pendingAction;
        if (countedAction == null) {
            curr = null;
        } else {
            curr = countedAction.getId();
        }
        if (curr == null || curr.intValue() != keyCode) {
            return null;
        }
        return this.pendingAction;
    }

    /**
     * Alternative bindings default to EScrollDown on 21, EPrevPage on 22 and ENone on 19, 20, 24
     * and 25; code 23 and any unlisted code have none.
     */
    private final PlaybackCommand readAltKeyBinding(int keyCode) {
        String key;
        switch (keyCode) {
            case 19:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyAirTurnUp2, String.valueOf(PlaybackCommand.ENone.getCode()));
                break;
            case 20:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyAirTurnDown2, String.valueOf(PlaybackCommand.ENone.getCode()));
                break;
            case 21:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyAirTurnLeft2, String.valueOf(PlaybackCommand.EScrollDown.getCode()));
                break;
            case 22:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyAirTurnRight2, String.valueOf(PlaybackCommand.EPrevPage.getCode()));
                break;
            case 23:
            default:
                return null;
            case 24:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyVolUp2, String.valueOf(PlaybackCommand.ENone.getCode()));
                break;
            case 25:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyVolDown2, String.valueOf(PlaybackCommand.ENone.getCode()));
                break;
        }
        // An empty string or "0" means unbound. Any other value goes through Integer.parseInt,
        // which throws NumberFormatException on non-numeric text.
        if ((key.length() == 0) == false) {
            if (!Intrinsics.areEqual("0", key)) {
                return PlaybackCommand.Companion.fromCode(Integer.parseInt(key));
            }
        }
        return null;
    }

    /**
     * The "dpad" usage log is written before the switch, so unhandled codes are logged too. The
     * primary defaults are ERestartScroll on 19, EPauseScroll on 20, EScrollUp on 21, ENextPage on
     * 22, EZoomIn on 24 and EZoomOut on 25.
     */
    private final PlaybackCommand readKeyBinding(int keyCode) {
        String key;
        AnalyticsLoggingKt.logUsage(getAnalytics(), "dpad", Intrinsics.stringPlus("code: ", keyCode));
        switch (keyCode) {
            case 19:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyAirTurnUp, String.valueOf(PlaybackCommand.ERestartScroll.getCode()));
                break;
            case 20:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyAirTurnDown, String.valueOf(PlaybackCommand.EPauseScroll.getCode()));
                break;
            case 21:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyAirTurnLeft, String.valueOf(PlaybackCommand.EScrollUp.getCode()));
                break;
            case 22:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyAirTurnRight, String.valueOf(PlaybackCommand.ENextPage.getCode()));
                break;
            case 23:
            default:
                return null;
            case 24:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyVolUp, String.valueOf(PlaybackCommand.EZoomIn.getCode()));
                break;
            case 25:
                key = getAppPreferences().getStringPref(PreferenceKey.EKeyVolDown, String.valueOf(PlaybackCommand.EZoomOut.getCode()));
                break;
        }
        if ((key.length() == 0) == false) {
            if (!Intrinsics.areEqual("0", key)) {
                return PlaybackCommand.Companion.fromCode(Integer.parseInt(key));
            }
        }
        return null;
    }

    /**
     * Example: the first tap of code 21 finds no pending action and builds one. If handleTap
     * returns false, the scheduler is re-armed and the action is stored, so a second tap of 21
     * reuses it. When handleTap returns true, pendingAction becomes null. The method returns false
     * only for unhandled keys.
     */
    @Override
    public boolean onKeyDown(int keyCode) {
        CountedAction countedAction = findPendingAction(keyCode);
        if (countedAction == null) {
            countedAction = createKeyAction(keyCode);
            if (countedAction == null) {
                return false;
            }
        }
        if (countedAction.handleTap()) {
            countedAction = null;
        } else {
            this.keyRepeater.reschedule(300);
        }
        this.pendingAction = countedAction;
        return true;
    }

    @Override
    public boolean onKey(int keyCode) {
        // Reports whether the key would be handled, without tapping or changing pendingAction, but
        // it still logs through readKeyBinding.
        return createKeyAction(keyCode) != null;
    }

    @Override
    public void detach() {
        super.detach();
        // Cancels any scheduled keyRepeater run once the presenter is detached.
        this.keyRepeater.cancel();
    }

    @Override
    public void onStop() {
        // A tap sequence that never completed still runs its action once through runSingle before
        // being dropped.
        CountedAction countedAction = this.pendingAction;
        if (countedAction != null) {
            countedAction.runSingle();
        }
        this.pendingAction = null;
    }

    /**
     * Static accessor that exposes the private dispatcher of the given controller.
     */
    public static final ActionDispatcher getInteractor(SongScrollController songScrollController) {
        return songScrollController.interactor;
    }

    @Override
    public void onStart() {
        PresenterLifecycle.DefaultImpls.checkThis(this);
    }
}
