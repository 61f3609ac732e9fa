package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter for the song audio player
 */
public final class AudioPanelPresenter extends BasePresenter {

    /**
     * Playback is driven only through this object's getState, setLabel, stop, start, refresh and
     * onSyncFinished calls.
     */
    private final TaskStatusView interactor;
    private final StorageListProvider loadSongInteractor;

    /**
     *  MIME type for audio files
     */
    private final MimeType mimeType = new MimeType("audio/*");

    /**
     * An empty string means no audio file was found for the current song. updateControls then
     * disables every player control.
     */
    private String audioLink = "";

    private RootViewContract rootView;

    private SongRecord song;

    /**
     * Both subscriptions are made in attachView and reset in detachView. A null songSubscription
     * marks the presenter as not subscribed.
     */
    private Flaggable stateSubscription;

    private Flaggable songSubscription;


    /**
     * @param gsContext Application context
     * @param appPreferences Application preferences
     * @param analytics Interface for analytics calls
     * @param dbInteractor Interface for DB API
     * @param interactor Interface for controlling audio playback
     * @param loadSongInteractor Interface for loading songs
     */
    public AudioPanelPresenter(GsContext gsContext,
                               AppPreferences2 appPreferences,
                               Analytics analytics,
                               LibraryRepository dbInteractor,
                               StorageListProvider loadSongInteractor,
                               TaskStatusView interactor) {

        super(gsContext, appPreferences, analytics, dbInteractor);

        Intrinsics.checkNotNullParameter(loadSongInteractor, "loadSongInteractor");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.loadSongInteractor = loadSongInteractor;
        this.interactor = interactor;
    }

    /**
     * Возвращает путь к аудио-файлу на основе данных
     * <paramref name="sa"></paramref>
     *
     * @param sa Данные о песне
     * @return Путь к файлу песни
     */
    private String findAudioLink(SongRecord sa) {

        LogExtensionsKt.warning(this.getLogger(), "getAudioLink, sa = ".concat(String.valueOf(sa)));

        // Returns "" when there is no song or no song data. A link stored in the song data wins
        // over searching the audio folder.
        final Song song2 = sa == null ? null : sa.getSongData();

        if (song2 == null) {
            return "";
        }

        final SedRecord s = song2.getSed();

        if (s.hasAudioLink()) { // song contain audio link

            final String audioLinkValid = s.getAudioLink();

            LogExtensionsKt.warning(this.getLogger(), "getAudioLink, audioLinkValid: ".concat(String.valueOf(audioLinkValid)));

            return audioLinkValid;
        }

        final String audioFolderPath = this.getAppPreferences().getAudioFolderPath();

        LogExtensionsKt.warning(this.getLogger(), "getAudioLink, audioFolderPath = ".concat(String.valueOf(audioFolderPath)));

        // The folder search runs only when an audio folder is set in preferences.
        if (audioFolderPath.length() > 0) {

            StorageEntry folder = this.getGsContext().resolveStorageDir(audioFolderPath);

            // The start time is taken once here, so the whole recursive search shares a single
            // 1500 ms budget.
            return findAudioFileRecursive(sa, folder, Clock.nowMillis());
        }

        return "";
    }

    /**
     * Рекурсивно ищет файл с аудио песни на основании файла {@link SongRecord} <paramref name="sa"></paramref>
     * в папке {@link StorageEntry} <paramref name="parent"></paramref> и всех ее подпапках.
     *
     * @param sa Файл песни
     * @param parent Папка, которую нужно просмотреть
     * @param startTime Стартовый таймер для тайм-аута поиска
     * @return Путь к аудио-файлу песни
     */
    private String findAudioFileRecursive(SongRecord sa, StorageEntry parent, long startTime) {

        // Elapsed time is measured from the shared start, so the 1500 ms limit covers the whole
        // folder tree, not each folder.
        long duration = Clock.nowMillis() - startTime;

        LogExtensionsKt.warning(this.getLogger(), "findAudioFileRecursive, duration = ".concat(String.valueOf(duration)));

        if (duration > 1500L) { // execution time more than 1500 ms
            return "";
        }

        final Song songData = sa.getSongData();

        if (songData == null) {
            return "";
        }

        // Without an author the name rule below cannot be applied, so the search returns "".
        final Author authorOrNull = sa.getAuthorOrNull();

        if (authorOrNull == null) {
            return "";
        }

        LogExtensionsKt.warning(this.getLogger(), "findAudioFileRecursive, song = ".concat(String.valueOf(songData.getName())));

        List<StorageEntry> list = parent.getChildren2();

        String audioPath;

        // A folder that returns no child list ends this branch with "".
        if (list == null)
            return "";

        for (StorageEntry peek : list) {

            LogExtensionsKt.warning(this.getLogger(), "findAudioFileRecursive, check file ".concat(String.valueOf(peek.getName2())));

            duration = Clock.nowMillis() - startTime;

            if (duration > 1500L) {
                LogExtensionsKt.warning(this.getLogger(), "findAudioFileRecursive:: TIMEOUT, duration = ".concat(String.valueOf(duration)));
                return "";
            }

            // Entries where isRoot is true are searched first. A hit returns at once; otherwise
            // the entry is still tested as a file below.
            if (peek.isRoot()) { // check children maybe

                audioPath = findAudioFileRecursive(sa, peek, startTime);

                if (audioPath.length() > 0)
                    return audioPath;
            }

            final String filename = peek.getName();

            if (this.mimeType.matches(peek.getPath())
                    && (filename.endsWith(songData.getName())
                    || (filename.endsWith(authorOrNull.getName()) && filename.contains(songData.getName())))) { // audio file for song

                // The name is tested with getName, but the value returned is getName2.
                return peek.getName2();
            }
        }

        return "";
    }

    /**
     * Обновляет UI плеера
     *
     * @param playerState Статус плеера
     */
    private void updateControls(PlayerState playerState) {

        // With no view attached, nothing is updated. With no song data, only the RootView control
        // is disabled and the other buttons keep their state.
        final RootViewContract view = this.rootView;

        if (view == null) {
            return;
        }

        final Song song2 = this.song == null ? null : this.song.getSongData();

        if (song2 == null) {

            view.setControlEnabled(RootViewContract.ControlButton.RootView, false);
            return;
        }

        // With an audio link, Play is enabled unless playing, Pause only while playing, and Stop
        // and both seeks unless stopped. Without a link, every control is disabled.
        final boolean isPlaying = playerState == PlayerState.Playing;
        final boolean isStopped = playerState == PlayerState.Stopped;
        final boolean audioLinkValid = audioLink.length() > 0;

        view.setControlEnabled(RootViewContract.ControlButton.RootView, audioLinkValid);

        view.setControlEnabled(RootViewContract.ControlButton.PlayButton, audioLinkValid && !isPlaying);
        view.setControlEnabled(RootViewContract.ControlButton.PauseButton, audioLinkValid && isPlaying);

        view.setControlEnabled(RootViewContract.ControlButton.StopButton, audioLinkValid && !isStopped);
        view.setControlEnabled(RootViewContract.ControlButton.SeekRewind, audioLinkValid && !isStopped);
        view.setControlEnabled(RootViewContract.ControlButton.SeekForward, audioLinkValid && !isStopped);
    }

    private boolean isAutoplayEnabled() {
        return this.getAppPreferences().isShouldAutoplayAudio();
    }

    private void setAutoplay(boolean enabled) {
        this.getAppPreferences().setAutoplayAudio(enabled);
    }


    @Override
    public void attachView(DialogView view) {

        Intrinsics.checkNotNullParameter(view, "view");

        super.attachView(view);

        // Subscribes only once per attach cycle and only for RootViewContract views. Other views
        // attach to the base presenter without player updates.
        if (songSubscription == null && view instanceof RootViewContract) {

            this.rootView = (RootViewContract) view;

            stateSubscription = this.interactor.getItems().subscribe(new PlayerStateCallback(), new PlayerStateErrorCallback());

            songSubscription = this.loadSongInteractor.loadStorageItems().subscribe(new SongPairCallback(), new SongPairErrorCallback());
        }
    }

    @Override
    public void detachView() {

        super.detachView();

        this.rootView = null;

        final Flaggable stateSub = this.stateSubscription;

        if (stateSub != null)
            stateSub.reset();

        final Flaggable songSub = this.songSubscription;

        if (songSub != null)
            songSub.reset();

        // Clearing this lets the next attachView subscribe again. stateSubscription is reset here
        // but the field keeps its value.
        songSubscription = null;
    }

    public final void onControlClicked(RootViewContract.ControlButton controlButton) {

        Intrinsics.checkNotNullParameter(controlButton, "subView");

        switch ((RootViewContract.ControlButton) controlButton) {

            case PlayButton:

                // Pressing Play while already playing does nothing. Otherwise autoplay is switched
                // on, so later songs also start by themselves, and the current link is handed
                // over.
                if (this.interactor.getState() != PlayerState.Playing) {

                    this.setAutoplay(true);

                    this.interactor.setLabel(this.audioLink);
                }

                return;

            case StopButton:

                // Stop also switches autoplay off, so the next loaded song does not start by
                // itself.
                this.setAutoplay(false);
                this.interactor.stop();
                return;

            case PauseButton:

                this.interactor.start();
                return;

            case SeekRewind:

                this.interactor.refresh();
                return;

            case SeekForward:

                this.interactor.onSyncFinished();
                return;

            default:

                // Any button not handled above, including RootView, throws.
                throw new NotImplementedError("An operation is not implemented: " + ("Unknown button ".concat(String.valueOf(controlButton))));
        }
    }


    /**
     * Subscription callback - handle player state changing
     */
    final class PlayerStateCallback extends Lambda implements Function1<PlayerState, Unit> {

        PlayerStateCallback() {
            super(1);
        }

        public final void handleState(PlayerState playerState) {

            Intrinsics.checkNotNullParameter(playerState, "state");

            updateControls(playerState);
        }

        @Override
        public Unit invoke(PlayerState object) {

            handleState(object);

            return Unit.INSTANCE;
        }
    }

    /**
     * Subscription error callback
     */
    final class PlayerStateErrorCallback extends Lambda implements Function1<Exception, Unit> {

        PlayerStateErrorCallback() {
            super(1);
        }

        public final void handleError(Exception exception) {

            Intrinsics.checkNotNullParameter(exception, "e");

            // The tag "APPDel" separates player state errors from song load errors, which use
            // "APPDel2".
            AnalyticsLoggingKt.logException(getAnalytics(), "APPDel", exception);
        }

        public Unit invoke(Exception object) {

            handleError(object);

            return Unit.INSTANCE;
        }
    }

    /**
     * Обрабатывает событие загрузки новой песни
     */
    final class SongPairCallback extends Lambda implements Function1<Pair<? extends SongRecord, ? extends Integer>, Unit> {

        SongPairCallback() {
            super(1);
        }

        public final void handlePair(Pair<? extends SongRecord, ? extends Integer> pair) {

            Intrinsics.checkNotNullParameter(pair, "pair");

            song = pair.getFirst();

            // The state is read before the new link is computed. The checks below compare the new
            // link against what the player already holds.
            final PlayerState playerState = interactor.getState();

            audioLink = findAudioLink(song);

            if (audioLink.length() != 0 && isAutoplayEnabled()) {

                // With a link and autoplay on, the link is passed again unless the player is not
                // stopped and already holds the same link.
                if (playerState != PlayerState.Stopped && audioLink.equals(interactor.getLabel())) {
                    // nothing do - file already loaded
                } else {
                    interactor.setLabel(audioLink);
                }

            } else if(playerState != PlayerState.Stopped
                       && (audioLink.length() == 0 || !audioLink.equals(interactor.getLabel()))) {
                interactor.stop();
            }

            // Controls are refreshed from the state after the changes above, not from the earlier
            // snapshot.
            updateControls(interactor.getState());
        }

        public Unit invoke(Pair<? extends SongRecord, ? extends Integer> object) {

            this.handlePair(object);

            return Unit.INSTANCE;
        }
    }

    /**
     * Выводит ошибки при сработке события загрузки песни
     */
    final class SongPairErrorCallback extends Lambda implements Function1<Exception, Unit> {

        SongPairErrorCallback() {
            super(1);
        }

        public final void handleError(Exception exception) {

            Intrinsics.checkNotNullParameter(exception, "e");

            AnalyticsLoggingKt.logException(getAnalytics(), "APPDel2", exception);
        }

        public Unit invoke(Exception object) {

            this.handleError(object);

            return Unit.INSTANCE;
        }
    }
}
