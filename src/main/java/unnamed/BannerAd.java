package unnamed;

/**
 * One banner of BannerAdController: shown for a screen, hidden, destroyed, and the view to place.
 */
public interface BannerAd {
    void show(NamedItem screen);

    void hide();

    void destroy();

    void setListener(AdsContract listener);

    AdViewHolder getAdView();
}
