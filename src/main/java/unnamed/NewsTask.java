/*
 * Runs a background step that produces a result bundle for the task callback. When the preferences
 * ask for a sync, it first requests a user guid, and any result other than 65535 is returned at
 * once. Otherwise it fetches news and, if there is any, attaches it wrapped as a parcelable under
 * NewsData. Any exception is reported to analytics, and a bare bundle is returned.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NewsTask extends RemoteSongSource {
    @Override
    public TypedBundle execute()
    {
        try {
            // 65535 serves as the no-result value throughout; only a different value returned by
            // requestUserGuidIfNeeded stops the news fetch.
            int newsId = 65535;
            if (getAppPreferences().shouldSyncMsds()) {
                newsId = requestUserGuidIfNeeded();
            }

            // When the sync call yields a real id, the bundle carries only that id and no news is
            // fetched.
            if (newsId != 65535) {
                return createBundle(newsId);
            }

            final var news = fetchNews();
            if (news != null) {
                TypedBundle bundle = createBundle(65535);
                bundle.putParcelable(ExtraKey.NewsData, ParcelExtensionsKt.wrapNews(news));
                return bundle;
            }
        }
        catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "SNT::runTask getNews", e);
        }
        // Reached when fetchNews returns null or when any step throws; the bundle carries only
        // 65535.
        return createBundle(65535);
    }

    public NewsTask(TaskCallback observer, GsContext context, AdsCreator creator, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics) {
        super(observer, context, creator, appPreferences, dao, analytics, true);
        Intrinsics.checkNotNullParameter(observer, "observer");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(creator, "creator");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
    }
}
