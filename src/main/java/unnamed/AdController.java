package unnamed;

/**
 * A screen with an ad container (BaseAdActivity): its banner size, and placing or taking away a
 * banner's view.
 */
public interface AdController {
    BannerType getAdSize();

    void showAdView(AdViewHolder adView);

    boolean clearAdView();

    void removeAdView(AdViewHolder adView);
}
