/*
 * Callbacks for asking about playback state and for reporting playback changes and a track's stop,
 * removal, selection and update.
 */
package unnamed;

public interface TrackListener {
    boolean isPlaying();
    
    boolean isPaused();
    
    void onPlaybackChanged(PlaybackState state);
    
    void onTrackStopped(final NamedItem track);
    
    boolean onTrackRemoved(final NamedItem track);
    
    void onTrackSelected(final NamedItem selectedTrack);
    
    void onTrackUpdated(final NamedItem track);
}
