/*
 * Creates the platform-specific objects that shared code requests through the AdsCreator
 * interface; GsApplication registers one instance with CoreModule and also passes it to
 * PolicyManager. Most methods cast the incoming AppContext to GsContext and pass it, or its
 * Android Context, into a concrete class, so they fail with ClassCastException for any other
 * AppContext. Several methods take analytics or a cloud storage from GsApplication's static
 * instance, so they work only after the application's full main-process onCreate has run. Print
 * and dialog presenters are created only on API 19 and above.
 */
package ru.garrimex.guitarsongs;

import android.media.MediaPlayer;
import android.os.Build;

import unnamed.AdsCreator;
import unnamed.BannerAd;
import unnamed.AdFactoryKt;
import unnamed.AppContext;
import unnamed.AppPreferences2;
import unnamed.Analytics;
import unnamed.BannerType;
import unnamed.BaseRequestTask;
import unnamed.LibraryRepository;
import unnamed.DeviceInfo;
import unnamed.DialogHost;
import unnamed.ExportType;
import unnamed.FileImportTask;
import unnamed.GsContext;
import unnamed.HttpClient;
import unnamed.LicenseTask;
import unnamed.LoadSasInteractor;
import unnamed.PlaybackDialog;
import unnamed.PrintSongsPresenter;
import unnamed.ActionDispatcher;
import unnamed.Releasable;
import unnamed.ScreenListener;
import unnamed.SemaphoreLimiter;
import unnamed.SettingsListener;
import unnamed.ShareEntity;
import unnamed.SongPlayerPresenter;
import unnamed.SongPrintView;
import unnamed.TaskRunner3;
import unnamed.SongRepository;
import unnamed.SongScrollController;
import unnamed.SongDao;
import unnamed.SongLibrary;
import unnamed.SortableList;
import unnamed.StorageListProvider;
import unnamed.DiskCache;
import unnamed.Sha256Hasher;
import unnamed.TaskCallback;
import unnamed.TaskStatusView;
import unnamed.TrackListener;
import unnamed.BasePresenter;
import unnamed.MediaPlayerAdapter;
import unnamed.TaskBroadcaster;
import unnamed.ShareSongTask;
import unnamed.SongQueryImpl;
import unnamed.StorageListProviderImpl;
import unnamed.HttpClientAdapter;
import unnamed.ThemeColors;
import unnamed.SongRecord;
import unnamed.BillingController;
import unnamed.MainRouter;

public final class InteractorFactory implements AdsCreator {
    @Override
    public StorageListProvider createStorageListProvider(AppContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, String path) {
        // Every argument, including path, is passed unchanged to StorageListProviderImpl.
        return new StorageListProviderImpl(gsContext, appPreferences, analytics, dbInteractor, path);
    }

    @Override
    public DeviceInfo createDeviceInfo(AppContext gsContext, Sha256Hasher sha256Encoder) {
        // Only the Android Context is taken from the app context; the hasher is passed through.
        return new DeviceInfo(((GsContext)gsContext).getContext(), sha256Encoder);
    }

    @Override
    public Releasable createAudioPlayer(AppContext gsContext) {
        // MediaPlayer.create returns null when it cannot prepare the resource; that case yields
        // null rather than an adapter, so callers must check the result.
        MediaPlayer player = MediaPlayer.create(((GsContext)gsContext).getContext(), 2131755008);
        return player != null?new MediaPlayerAdapter(player):null;
    }

    @Override
    public DiskCache createStorageProvider(AppContext gsContext, AppPreferences2 appPreferences) {
        // Both arguments are ignored, and the application's Dropbox storage is returned instead.
        // If getInstance is null, this call throws NullPointerException.
        return GsApplication.Companion.getInstance().getDropboxSdk();
    }

    @Override
    public PlaybackDialog createPlaybackDialog(AppContext gsContext) {
        // The object comes from AdFactoryKt.createBillingService, built with the application's
        // analytics and the context's locale.
        return AdFactoryKt.createBillingService(((GsContext)gsContext).getContext(), GsApplication.Companion.getInstance().getAnalytics(), gsContext.getLocale());
    }

    @Override
    public TaskRunner3 createSongQuery(SemaphoreLimiter dbThreadDispatcher, boolean db2) {
        // The dispatcher and the db2 flag go unchanged into SongQueryImpl.
        return new SongQueryImpl(dbThreadDispatcher, db2);
    }

    @Override
    public SettingsListener createDispatcher(AppContext gsContext) {
        return new TaskBroadcaster(((GsContext)gsContext).getContext());
    }

    @Override
    public BannerAd createAdService(AppContext gsContext, BannerType adType, String keywords, boolean testMode) {
        // The ad type, keywords and test-mode flag are forwarded unchanged, together with the
        // application's analytics and the context's locale.
        return AdFactoryKt.createAdService(((GsContext)gsContext).getContext(), GsApplication.Companion.getInstance().getAnalytics(), gsContext.getLocale(), adType, keywords, testMode);
    }

    @Override
    public ScreenListener createScreenListener(AppContext gsContext) {
        // Unlike most methods here, this passes the GsContext itself rather than its Android
        // Context.
        return AdFactoryKt.createDataService((GsContext)gsContext);
    }

    @Override
    public SongPrintView createPrintView(AppContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ThemeColors resourceCache) {
        // Below API 19 no print view exists and null is returned, so callers must handle a missing
        // print view.
        if(Build.VERSION.SDK_INT < 19) {
            return null;
        } else {
            return new PrintSongsPresenter((GsContext)gsContext, appPreferences, analytics, dbInteractor, resourceCache);
        }
    }

    @Override
    public BasePresenter createSongScrollController(AppContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ActionDispatcher interactor, TaskStatusView audioPlayerInteractor) {
        // No version check is made here, unlike the print and dialog factories.
        return new SongScrollController((GsContext)gsContext, appPreferences, analytics, dbInteractor, interactor, audioPlayerInteractor);
    }

    @Override
    public TrackListener createTrackListener(AppContext gsContext) {
        // Built the same way as the playback dialog and ad service: Android Context, application
        // analytics and the context's locale.
        return AdFactoryKt.createStatsService(((GsContext)gsContext).getContext(), GsApplication.Companion.getInstance().getAnalytics(), gsContext.getLocale());
    }

    @Override
    public BasePresenter createDialogHost(AppContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<SongRecord> songs, LoadSasInteractor loadSasInteractor, BillingController billingInteractor, SongPrintView printInteractor, MainRouter router) {
        // Below API 19 this returns null as well, so screens that request a dialog host must
        // handle its absence.
        if(Build.VERSION.SDK_INT < 19) {
            return null;
        } else {
            return new DialogHost((GsContext)gsContext, appPreferences, analytics, dbInteractor, songs, loadSasInteractor, billingInteractor, printInteractor, router);
        }
    }

    @Override
    public TaskStatusView createTaskStatusView(AppContext gsContext, Analytics analytics) {
        // The status view is a SongPlayerPresenter built only from the context and analytics.
        return new SongPlayerPresenter((GsContext)gsContext, analytics);
    }

    @Override
    public SongRepository createSongRepository() {
        // Returns the application's Google Drive storage, which needs the application's full start
        // to have run.
        return GsApplication.Companion.getInstance().getGoogleDriveSdk();
    }

    @Override
    public BaseRequestTask createExportTask(TaskCallback manager, GsContext context, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, String url, ShareEntity shareItems, ExportType type) {
        return new ShareSongTask(manager, context, appPreferences, dao, analytics, url, shareItems, type);
    }

    @Override
    public BaseRequestTask createSyncTask(TaskCallback manager, GsContext context, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, boolean userInitiated) {
        // This factory is passed into LicenseTask together with the usual arguments.
        return new LicenseTask(manager, (GsContext)context, this, appPreferences, dao, analytics, userInitiated);
    }

    @Override
    public BaseRequestTask createImportTask(TaskCallback manager, GsContext context, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, String url, String filepath, int direction) {
        // The url, file path and direction values are passed to FileImportTask unchanged.
        return new FileImportTask(manager, context, appPreferences, dao, analytics, url, filepath, direction);
    }

    @Override
    public HttpClient createHttpClient() {
        // Each call returns a new adapter, so callers do not share one client object.
        return new HttpClientAdapter();
    }
}
