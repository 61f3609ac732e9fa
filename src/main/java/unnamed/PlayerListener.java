/*
 * Playback callbacks for finishing, a change in playing state, stopping, and a track change with a
 * flag.
 */
package unnamed;

public interface PlayerListener {
    void onFinished();

    void onPlayingChanged(boolean z);

    void onStop2();

    void onTrackChanged(SubView SubView, boolean z);
}
