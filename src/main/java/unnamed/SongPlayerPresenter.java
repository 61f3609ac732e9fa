/*
 * Presenter around a lazily created AudioPlayer. setLabel builds the player on its first call,
 * registers this presenter as its listener, plays the given path and records it as the link. Each
 * state change is pushed into stateHolder, which getItems exposes to observers. The other controls
 * map to player calls: start pauses, refresh seeks backward, onSyncFinished seeks forward, and
 * stop stops; each does nothing while no player exists. release stops and detaches the player,
 * drops it and resets the holder, so the next setLabel builds a fresh player.
 */
package unnamed;

public final class SongPlayerPresenter implements TaskStatusView, AudioPlayer.StateListener {
    private final Analytics analytics;
    private AudioPlayer player;
    private final GsContext gsContext;
    private final AsyncResult<PlayerState> stateHolder;
    private String link;

    public SongPlayerPresenter(GsContext gsContext, Analytics analytics) {
        wb.e(gsContext, "gsContext");
        wb.e(analytics, "analytics");
        this.gsContext = gsContext;
        this.analytics = analytics;
        // Observers see Stopped until the first state change arrives.
        this.stateHolder = new AsyncResult<>("apiss", PlayerState.Stopped);
        this.link = "";
    }

    @Override
    public String getLabel() {
        return link;
    }

    @Override
    public void setLabel(String path) {
        wb.e(path, "link");
        AudioPlayer player = this.player;
        if (player == null) {
            player = new AudioPlayer(this.gsContext, this.analytics.getTracker());
            this.player = player;
            // Registering here routes the player's state changes into onStateChanged and from
            // there into stateHolder.
            player.setListener(this);
        }

        player.play(path);

        // The link is updated only after play has been called, so a play that throws leaves the
        // old link.
        this.setLink(path);
    }

    @Override
    public void start() {
        AudioPlayer player = this.player;
        if (player != null) {
            player.pause();
        }

    }

    @Override
    public void onStateChanged(AudioPlayer player, PlayerState state) {
        wb.e(player, "player");
        wb.e(state, "state");
        this.stateHolder.complete(state);
    }

    @Override
    public void release() {
        AudioPlayer player = this.player;
        if (player != null) {
            player.stop();
        }

        AudioPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            // Detaching the listener keeps late state callbacks from the old player out of
            // stateHolder.
            currentPlayer.setListener(null);
        }

        this.player = null;
        this.stateHolder.reset();
    }

    @Override
    public ObservableChain<PlayerState> getItems() {
        return this.stateHolder;
    }

    public void setLink(String path) {
        wb.e(path, "<set-?>");
        this.link = path;
    }

    @Override
    public PlayerState getState() {
        AudioPlayer player = this.player;
        PlayerState playerState;
        if (player == null) {
            playerState = null;
        } else {
            playerState = player.getState();
        }

        PlayerState state;
        if (playerState == null) {
            // With no player, or a player that reports no state, the presenter reports Stopped.
            state = PlayerState.Stopped;
        } else {
            state = playerState;
        }

        return state;
    }

    @Override
    public void refresh() {
        AudioPlayer player = this.player;
        if (player != null) {
            player.seekBackward();
        }

    }

    @Override
    public void onSyncFinished() {
        AudioPlayer player = this.player;
        if (player != null) {
            player.seekForward();
        }

    }

    @Override
    public void stop() {
        AudioPlayer player = this.player;
        if (player == null) {
            return;
        }

        player.stop();
    }
}
