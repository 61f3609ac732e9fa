// Stand-in for the ad network's ads (interstitial, banner, rewarded), which can't be had here.
package unnamed;

/**
 * Ads are not served here: this is the interstitial, the banner and the rewarded ad that
 * AdFactoryKt hands out, and none of them ever loads, shows or rewards. The banner has no view.
 */
final class StatsServiceImpl implements TrackListener, BannerAd, PlaybackDialog {

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void onPlaybackChanged(PlaybackState state) {
    }

    @Override
    public void onTrackStopped(NamedItem screen) {
    }

    @Override
    public boolean onTrackRemoved(NamedItem screen) {
        return false;
    }

    @Override
    public void onTrackSelected(NamedItem screen) {
    }

    @Override
    public void onTrackUpdated(NamedItem screen) {
    }

    @Override
    public void show(NamedItem screen) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setListener(AdsContract listener) {
    }

    @Override
    public AdViewHolder getAdView() {
        return null;
    }

    @Override
    public void show() {
    }

    @Override
    public void setListener(IAdsAvailability listener) {
    }

    @Override
    public void setCallback(NamedItem screen) {
    }

    @Override
    public boolean isShown() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }
}
