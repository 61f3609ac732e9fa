/*
 * Names the banner choice: no ad, a small banner or a large banner.
 */
package unnamed;

public enum BannerType {
    NoAd,
    SmallBanner,
    LargeBanner
}
