package unnamed;

/**
 * The listener a banner is given (BannerAd.setListener); BannerAdController is one.
 */
public interface AdsContract {
}
