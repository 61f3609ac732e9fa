/*
 * Runs one refresh pass on top of RemoteSongSource. It publishes default progress, asks for the
 * sync size, and when resolveFlag yields 0xffff it fetches a song and updates its authors.
 * Afterwards it stops, tells the task observer about any fetched song, and wraps the final code in
 * a bundle.
 */
package unnamed;

public final class RefreshTask extends RemoteSongSource
{

    private Guid pendingResult;
    private final int flags;

    public RefreshTask(TaskCallback manager, GsContext context, AdsCreator creator, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, int flags)
    {
        super(manager, context, creator, appPreferences, dao, analytics, false);
        wb.e(manager, "manager");
        wb.e(context, "context");
        wb.e(creator, "creator");
        wb.e(appPreferences, "appPreferences");
        wb.e(dao, "dao");
        wb.e(analytics, "analytics");
        this.flags = flags;
    }

    private final int retryFetch()
        throws ErrorCodeException
    {
        Song song = fetchSong("", flags);
        getDao().updateSongAuthors(getSongs(), song, true);
        // Stored only after the author update succeeds, so the observer is never told about a
        // fetch that failed partway.
        pendingResult = song.getGuid();
        // Returns the same 0xffff value that triggered the fetch; execute passes it through
        // resolveFlag again.
        return 65535;
    }

    @Override
    public TypedBundle execute()
    {
        BaseRequestTask.publishProgressDefaults(this, getGsSession().getInetReceiveMessage(), 0, false, 6, null);
        int i;
        try
        {
            i = requestSyncSongsSize(-1);
        }
        catch (Exception exception)
        {
            AnalyticsLoggingKt.logException(getAnalytics(), "RSDT::runTask 00", exception);
            i = 0x84;
        }
        i = resolveFlag(i);
        if (i == 0xffff)
        {
            try
            {
                i = retryFetch();
            }
            catch (Exception exception1)
            {
                AnalyticsLoggingKt.logException(getAnalytics(), "RSDT::runTask 0", exception1);
                i = 0x77;
            }
        }
        i = resolveFlag(i);
        stop();
        Guid guid = pendingResult;
        if (guid != null)
        {
            getTaskObserver().onSongLoaded(guid);
        }
        return createBundle(i);
    }
}
