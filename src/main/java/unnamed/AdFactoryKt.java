/*
 * Static factory functions that check their arguments for null and return fixed implementations.
 * Initialization does nothing beyond its check, and the enabled check returns false for every
 * context. The data service is built from the given context. The ad, stats and billing factories
 * each return a new StatsServiceImpl under three different return types, so their other arguments
 * are only null-checked.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class AdFactoryKt {

    public static final void initialize(final Application app2) {
        Intrinsics.checkNotNullParameter(app2, "application");
    }


    public static final boolean isEnabled(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context is only null-checked and does not affect the answer.
        return false;
    }


    public static final ScreenListener createDataService(final GsContext context) {
        Intrinsics.checkNotNullParameter(context, "gsContext");
        return new DataServiceImpl(context);
    }


    /**
     * The keywords and ad type are only null-checked, and proVariant is not used at all.
     * proVariant gets no null check because it is a primitive boolean.
     */
    public static final BannerAd createAdService(final Context context, final Analytics analytics, final String buildPackage, final BannerType adType, final String keywords, final boolean proVariant) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(buildPackage, "buildType");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(keywords, "keywords");
        // Ads are not served: the banner, like the rewarded ad below, is one that never shows.
        return new StatsServiceImpl();
    }


    public static final TrackListener createStatsService(final Context context, final Analytics analytics, final String buildPackage) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(buildPackage, "buildType");
        // This is the same implementation type the banner and billing factories return, and each
        // call builds a fresh instance.
        return new StatsServiceImpl();
    }


    public static final PlaybackDialog createBillingService(final Context context, final Analytics analytics, final String buildPackage) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(buildPackage, "buildType");
        return new StatsServiceImpl();
    }

}
