package unnamed;

/**
 * The listener an interstitial is given (TrackListener.onPlaybackChanged); BannerAdController is
 * one.
 */
public interface PlaybackState {
}
