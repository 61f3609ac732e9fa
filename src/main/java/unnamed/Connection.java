package unnamed;

/**
 * Callbacks for playback events, each receiving the song concerned.
 */
public interface Connection {
    boolean isPlaying();
    void onSongStarted(NamedItem song);
    void onSongPaused(NamedItem song);
    void onSongStopped(NamedItem song);
    void onSongStateChanged(NamedItem song, ScreenData dat);
    void onSongFinished(NamedItem song);

    void onSongSkipped(NamedItem song);
    void onSongLoopChanged(NamedItem song, boolean wasLoop);
    void onSongRemoved(NamedItem song);
}
