package unnamed;

/**
 * Read and update access to playback length and position.
 */
public interface PlaybackControls {
    int getLength();

    int getPosition();

    void update(SubView subView, boolean enabled, boolean animated);

}
