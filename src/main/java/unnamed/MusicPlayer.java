/*
 * Player contract: load a song, start it, read state, set a listener, release.
 */
package unnamed;

public interface MusicPlayer {
    PlayerState getState();

    void load(NamedItem song);
    void setListener(PlayerListener listener);

    void release();
    void start();
}
