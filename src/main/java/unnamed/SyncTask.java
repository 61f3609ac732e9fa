/*
 * Runs one full two-way sync between the local song library and a remote server, step by step, and
 * reports a single status code in a bundle. execute chains about twenty steps; each returns 65535
 * to go on or another code, and the next step runs only when resolveFlag of the current code gives
 * 65535 and its preference is on. Most steps send a request with a "t" time taken from the library
 * or from the inherited sync-songs time, then parse the reply with a callback per record that
 * writes into the SongLibrary and returns 1 once the task is cancelled. The fields appendCount,
 * songGuids and accordsSyncTime carry state between those callbacks and later steps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import unnamed.ServerClient.ServerResult;

// Status 65535 means "done, go on"; any other value is a result or error code.
public class SyncTask extends RemoteSongSource {
    /**
     * Songs added during this run. execute resets it, parseBunch and parseSongs raise it, and
     * updateLastAppendSongsFolder folds it into the stored count near the end of the run.
     */
    private int appendCount;
    /**
     * Written by the time callback in parseAccords and stored by syncAccords only after the
     * accords parse returns 65535.
     */
    private long accordsSyncTime;
    /**
     * Filled in execute just before the bunch loop. The author callbacks in parseBunch and
     * parseAuthors pass it through Objects.requireNonNull, so they throw if it is still null.
     */
    private List<Guid> songGuids;
    /**
     * Is placed above the progress caption in updateProgress when it is not empty.
     */
    private final String logText;

    /**
     * All collaborators go to RemoteSongSource. enabled is read back through isEnabled, which
     * updateProgress and the msd callback pass on negated.
     */
    public SyncTask(final TaskCallback manager,
                    final GsContext context, final AdsCreator creator,
                    final AppPreferences2 appPreferences, final SongLibrary dao,
                    final Analytics analytics, final boolean enabled) {
        super(manager, context, creator, appPreferences, dao, analytics, enabled);
        // Assigned once here because the field is final.
        this.logText = "";
    }

    /** A sync looks at the cancel flag between its steps, so it can be cancelled. */
    public final boolean isCancelable() {
        return true;
    }

    protected final List<Guid> getSongGuids() {
        return this.songGuids;
    }

    /**
     * Must be called with a non-null list before parseAuthors or parseBunch runs, because their
     * author callbacks require it.
     */
    protected final void setSongGuids(final List<Guid> list) {
        this.songGuids = list;
    }

    /**
     * Asks the library whether 10485760 bytes (10 MiB) are free. execute stops with 25 before any
     * network work when they are not.
     */
    private final boolean hasEnoughStorage() {
        return this.getDao().hasFreeSpace(10485760L);
    }

    /**
     * Parses an authors reply. For each author the callback stops with 1 on cancel, counts one
     * unit off progress section 4 and updates that author for the current songs and guid list. The
     * parser's own return value is the result.
     */
    protected final int parseAuthors(final String response) {
        return new AuthorJsonParser(this.getBase64Coder(), this.getAnalytics())
            .parseAuthor(response, new Function1<Author, Integer>() {
                public Integer invoke(final Author author) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        SyncTask.this.updateProgress(4);
                        // The last argument is false when the author's language is in the
                        // removed-language set. The author is still written in that case.
                        SyncTask.this.getDao().updateAuthors(SyncTask.this.getSongs(),
                            Objects.requireNonNull(SyncTask.this.getSongGuids()), author,
                            !SyncTask.this.getRemovedLangIds().contains(author.getLangId()));
                        return 65535;
                    }
                }
            });
    }

    /**
     * Runs every step in a fixed order. Each block first maps the previous code through
     * resolveFlag and runs only on 65535, so the first failing step keeps its code and every later
     * step is skipped. Most blocks catch exceptions, log them under their own tag and turn them
     * into a step-specific code, for example 121 for the bunch loop or 133 for syncSongs. The try
     * and success dates are written at the very end.
     */
    @Override
    public TypedBundle execute() {
        // With too little free space the run returns 25 before publishing progress or touching any
        // sync dates.
        if (!this.hasEnoughStorage()) {
            return this.createBundle(25);
        }
        BaseRequestTask.publishProgressDefaults(this, this.getGsSession().getInetReceiveMessage(),
            0, false, 6, null);
        // Reset on each run so that updateLastAppendSongsFolder counts only songs added by this
        // execution.
        this.appendCount = 0;
        // The four preferences are read once, so changing a preference during a run does not
        // affect that run.
        final boolean syncSongs = this.getAppPreferences().shouldSyncSongs();
        final boolean syncAccords = this.getAppPreferences().shouldSyncAccords();
        final boolean syncSeds = this.getAppPreferences().shouldSyncSeds();
        final boolean syncMsds = this.getAppPreferences().shouldSyncMsds();
        int state;
        try {
            // Removed language ids must be loaded before any step, because the author, song,
            // comment and language callbacks all test them.
            this.initRemovedLangIds();
            state = 65535;
            // A user guid is requested only when msds or seds sync is on. If both are off, state
            // stays 65535.
            if (syncMsds || syncSeds) {
                state = this.requestUserGuidIfNeeded();
            }

            // The author edit data step is gated on the seds preference too, and it runs before
            // syncSeds.
            if (state == 65535 && syncSeds) {
                state = this.syncAeds();
            }

            state = this.resolveFlag(state);
            if (state == 65535 && syncSeds) {
                state = this.syncSeds();
            }
        } catch (final Exception e) {
            AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::runTask 0", e);
            state = 101;
        }

        // The msd upload runs only when setup ended with 65535 and msds sync is on.
        int code = this.resolveFlag(state);
        if (code == 65535 && syncMsds) {
            try {
                // lets the checked ErrorCodeException of the calls below be caught
                if (false) {
                    throw (ErrorCodeException) null;
                }
                // 22: more songs are left to upload
                while (true) {
                    // Each call uploads at most about 300 KB of song text. When that limit was
                    // reached and the reply parsed with 65535, it returns 22, so the loop calls
                    // again for the remaining songs.
                    code = this.syncMy();
                    if (code != 22) {
                        break;
                    }
                }
            } catch (final ErrorCodeException e) {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::sync_my", e);
            }
        }

        code = this.resolveFlag(code);
        if (code == 65535) {
            try {
                // Asks for the sync sizes with -1. An exception gives 120.
                code = this.requestSyncSongsSize(-1);
            } catch (final Exception e) {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::runTask 00", e);
                code = 120;
            }
        }

        code = this.resolveFlag(code);
        if (code == 65535) {
            try {
                // Uploads own-song times. An exception gives 146.
                code = this.syncOwnSongs();
            } catch (final Exception e) {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::runTask 00w", e);
                code = 146;
            }
        }

        code = this.resolveFlag(code);
        if (code == 65535) {
            // 168 remains the result when updating the songs fails
            code = 168;
            try {
                code = this.updateSongs();
            } catch (final Exception e) {
            }
        }

        code = this.resolveFlag(code);
        if (code == 65535) {
            try {
                // Languages are fetched only while the library holds fewer languages than the
                // server; otherwise code stays 65535.
                if (this.getDao().getLanguageCount() < this.getServerLangCount()) {
                    code = this.syncLangs();
                }
            } catch (final Exception e) {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::runTask 01", e);
                code = 127;
            }
        }

        code = this.resolveFlag(code);
        if (code == 65535 && syncSongs) {
            try {
                // Loading the guids here serves both the bunch loop and the later syncAuthors
                // step, which both pass them through requireNonNull.
                this.songGuids = this.getDao().getSongGuids();

                // Repeats syncBunch while it returns 65535. Each pass stores the server's sync
                // time, so the next request starts from the new time. Example: returns 65535,
                // 65535, 7 give three requests and code 65535. Any other code ends the loop with
                // that code.
                while (true) {
                    code = this.syncBunch(-1);
                    if (code != 65535) {
                        // 7 ends the loop but counts as success, so the later song steps still
                        // run.
                        if (code == 7) {
                            code = 65535;
                        }
                        break;
                    }
                }
            } catch (final Exception e) {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::runTask 1", e);
                code = 121;
            }
        }

        code = this.resolveFlag(code);
        if (code == 65535 && syncSongs) {
            try {
                // Authors are fetched after the bunch loop, so they use the sync time that the
                // loop advanced.
                code = this.syncAuthors();
            } catch (final Exception e) {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::runTask 2", e);
                code = 136;
            }
        }

        code = this.resolveFlag(code);
        if (code == 65535 && syncSongs) {
            try {
                // An exception while fetching songs gives 133. The ErrorCodeException path inside
                // syncSongs gives 102 instead.
                code = this.syncSongs();
            } catch (final Exception e) {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::runTask 3", e);
                code = 133;
            }
        }

        code = this.resolveFlag(code);
        if (code == 65535 && syncSongs) {
            // The nicknames, comments and urls steps catch ErrorCodeException themselves and
            // return 102. Other exceptions from them are not caught in these blocks.
            code = this.syncNicknames();
        }

        code = this.resolveFlag(code);
        if (code == 65535 && syncSongs) {
            code = this.syncComments();
        }

        code = this.resolveFlag(code);
        if (code == 65535 && syncSongs) {
            code = this.syncUrls();
        }

        code = this.resolveFlag(code);
        if (code == 65535 && syncSongs) {
            this.updateLastAppendSongsFolder();
        }

        code = this.resolveFlag(code);
        if (code == 65535 && syncSongs) {
            try {
                // Stores the server time as the songs sync time. A failure is only logged and code
                // stays 65535.
                this.getDao().setSyncTime(SettingKey.EServerSyncSongsTime,
                    this.getServerTime());
            } catch (final Exception e) {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::update_time", e);
            }
        }

        code = this.resolveFlag(code);
        // Playlists are gated on seds sync. syncPlaylists catches its own exceptions and returns
        // 145.
        if (code == 65535 && syncSeds) {
            try {
                code = this.syncPlaylists();
            } catch (final Exception e) {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::runTask syncFavourites", e);
                code = 142;
            }
        }

        code = this.resolveFlag(code);
        // Accords run only when their preference is on. Their time is stored only after a
        // successful parse.
        if (code == 65535 && syncAccords) {
            code = this.syncAccords();
        }

        code = this.resolveFlag(code);
        // News is fetched whenever every earlier step succeeded, whatever the preferences. A
        // failure is only logged and does not change code.
        if (code == 65535) {
            try {
                this.fetchNews();
            } catch (final Exception e) {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::runTask getNews", e);
            }
        }

        // The try date is written on every path past the storage check, including cancellation and
        // failure.
        final int time = Clock.nowSeconds();
        this.getAppPreferences().setLastSyncTryingDate(time);
        // Cancellation wins over any code. The success date is not written then.
        if (this.isTaskCancelled()) {
            return this.createBundle(1);
        } else {
            // The success date is written only when the whole chain ended with 65535, which is the
            // same time value as the try date.
            if (code == 65535) {
                this.getAppPreferences().setLastSyncDate(time);
            }

            return this.createBundle(code);
        }
    }

    /**
     * Fetches one streamed bunch of authors, songs, song records, comments, nicknames and urls
     * changed since the current sync-songs time and parses it with parseBunch. limit is sent as
     * "l" and also controls filtering in parseBunch. execute passes -1. A stream result returns
     * the parser's code. An error result returns its code, any other result returns 999 and an
     * ErrorCodeException returns 102.
     */
    protected final int syncBunch(final int limit) {
        try {
            if (false) {
                throw (ErrorCodeException) null;
            }
            // The request signature is derived from the last response and last stream. If either
            // is null, requireNonNull throws NullPointerException, which this method does not
            // catch, so execute's handler turns it into 121.
            final DeviceInfo deviceInfo = this.getSignatureChecker();
            final String key = this.getLastResponse();
            Objects.requireNonNull(key);
            final String secret = this.getLastStream();
            Objects.requireNonNull(secret);
            final String signature = this.encodeBase64(deviceInfo.resolveSignature(key, secret));
            final String prefsUserGuid = this.encodeBase64(this.getAppPreferences().getUserGuid());
            final String ie = this.encodeBase64(this.getSignatureChecker().getDebugFlag());
            // t is the time the data is wanted from, tt the server time. The user guid, debug flag
            // and signature are sent Base64-encoded.
            final ServerResult serverStreamResult = this.getServerStream(
                "https://sync.example:8443/servlets2/sync_bunch?t=" + this.getSyncSongsTime() + "&tt=" + this.getServerTime()
                    + "&l=" + limit + "&di=" + prefsUserGuid + "&ie=" + ie
                    + "&ri=" + signature);
            if (serverStreamResult instanceof ServerResult.StreamResult) {
                final InputStreamSource input = ((ServerResult.StreamResult) serverStreamResult).getResponse();

                final int resultCode;
                // If parsing throws, the stream is closed and any failure while closing is
                // ignored, so the parse error is the one rethrown. On success the stream is closed
                // before the code is returned.
                try {
                    resultCode = this.parseBunch(this.getSyncSongsTime(), input, limit);
                } catch (final Throwable e) {
                    try {
                        input.close();
                    } catch (final Throwable ignored) {
                    }

                    throw e;
                }

                input.close();
                return resultCode;
            } else {
                // An error result hands the server's own code up. Any other result type becomes
                // 999.
                return serverStreamResult instanceof ServerResult.ErrorResult
                    ? ((ServerResult.ErrorResult) serverStreamResult).getCode() : 999;
            }
        } catch (final ErrorCodeException e) {
            // Returned without logging, unlike the other step methods that catch
            // ErrorCodeException.
            return 102;
        }
    }

    /**
     * Hands seven callbacks to the stream parser, one per record kind plus one for the new sync
     * time, and returns the parser's code. since is captured at call time, so the time callback
     * moving the sync time forward does not change filtering within this bunch. Record callbacks
     * return 1 on cancel and 65535 otherwise.
     */
    private final int parseBunch(final long since, final InputStreamSource stream,
                                 final int limit) {
        // Computed once before parsing. Songs saved during this bunch do not change whether urls
        // are kept.
        final boolean hasCustomSongs = this.getDao().countCustomSongs() > 0;
        return new StreamResponseParser(this.getBase64Coder(), this.getAnalytics()).parse(stream,
            new Function1<Author, Integer>() {
                public Integer invoke(final Author author) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        SyncTask.this.updateProgress(4);
                        // Authors modified before since are skipped but still count toward
                        // progress, because updateProgress runs first.
                        if (author.getModified() < since) {
                            return 65535;
                        } else {
                            SyncTask.this.getDao().updateAuthors(SyncTask.this.getSongs(),
                                Objects.requireNonNull(SyncTask.this.getSongGuids()), author,
                                !SyncTask.this.getRemovedLangIds().contains(author.getLangId()));
                            return 65535;
                        }
                    }
                }
            }, new Function2<Song, Integer, Integer>() {
                public Integer invoke(final Song song, final Integer langId) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        SyncTask.this.updateProgress(1);
                        // With a positive limit every song is written and counted as visible
                        // whatever its time or language. With limit ≤ 0, as from execute, only
                        // songs with modified ≥ since are written, and their visibility depends on
                        // the removed-language set.
                        if (limit > 0 || song.getModified() >= since) {
                            SyncTask.this.getDao().updateSongAuthors(SyncTask.this.getSongs(), song,
                                limit > 0 || !SyncTask.this.getRemovedLangIds().contains(langId));
                            // Only songs from a time-filtered sync count as newly appended.
                            // Example: with limit -1, 12 songs at or after since raise appendCount
                            // by 12.
                            if (limit <= 0) {
                                SyncTask.this.appendCount++;
                            }

                            return 65535;
                        } else {
                            return 65535;
                        }
                    }
                }
            }, new Function2<SongRecord, Integer, Integer>() {
                public Integer invoke(final SongRecord songAuthor, final Integer langId) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        SyncTask.this.updateProgress(2);
                        if (limit > 0 || songAuthor.getModified() >= since) {
                            SyncTask.this.getDao().saveSongAuthor(songAuthor, limit > 0 || !SyncTask.this.getRemovedLangIds().contains(langId));
                            return 65535;
                        } else {
                            return 65535;
                        }
                    }
                }
            }, new Function3<Guid, Integer, GsComment, Integer>() {
                public Integer invoke(final Guid songGuid, final Integer langId,
                                      final GsComment comment) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        // Comments in a removed language are still saved, but marked deleted.
                        if (SyncTask.this.getRemovedLangIds().contains(langId)) {
                            comment.setDeleted(true);
                        }

                        SyncTask.this.getDao().saveComment(songGuid, comment);
                        return 65535;
                    }
                }
            }, new Function1<SongEntry, Integer>() {
                public Integer invoke(final SongEntry nickname) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        // Nicknames whose timestamp is before since are dropped without a write.
                        if (nickname.getTimestamp() < since) {
                            return 65535;
                        } else {
                            SyncTask.this.getDao().saveAuthorAlias(nickname);
                            return 65535;
                        }
                    }
                }
            }, new Function2<Guid, List<? extends GsUrl>, Integer>() {
                public Integer invoke(final Guid songGuid, final List<? extends GsUrl> urls) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        // Urls are stored only if the library held at least one custom song when
                        // parseBunch began. Otherwise they are read and discarded.
                        if (hasCustomSongs) {
                            SyncTask.this.getDao().saveUrls(songGuid, (List<GsUrl>) urls);
                        }

                        return 65535;
                    }
                }
            }, new Function1<Long, Unit>() {
                public Unit invoke(final Long syncTime) {
                    // Only a positive time is taken. It updates both the in-memory time used in
                    // the next request URL and the stored songs sync time, which lets the bunch
                    // loop in execute move forward.
                    if (syncTime > 0L) {
                        SyncTask.this.setSyncSongsTime(syncTime);
                        SyncTask.this.getDao().setSyncTime(SettingKey.EServerSyncSongsTime, syncTime);
                    }
                    return Unit.INSTANCE;
                }
            });
    }

    /**
     * Counts one item off the given section of the sync sizes and publishes a new message only
     * when the whole-number percent changes. Example: with a total of 200, 101 items left gives
     * 100 - 10100/200 = 50, and after the decrement 100 left still gives 50, so nothing is
     * published. With 99 left it gives 51, so 51 is published.
     */
    private final void updateProgress(final int section) {
        // A total of 0 means no sizes were obtained. Progress is skipped, which also keeps
        // calcProgressPercent from dividing by zero.
        if (this.getSyncSizes()[0] != 0) {
            final int N1 = this.calcProgressPercent();
            // A section already at 0 is not decremented, so it never goes negative.
            if (this.getSyncSizes()[section] > 0) {
                --this.getSyncSizes()[section];
            }

            int N2 = this.calcProgressPercent();
            // Only the upper end is clamped, so values above 100 are reported as 100.
            N2 = Math.min(N2, 100);
            if (N1 != N2) {
                final String engCaption = this.getGsSession().readingServerDataProgressText(N2);
                final boolean notMainThread = !this.isEnabled();
                String message;
                // When logText is not empty it goes above the caption, separated by a blank line.
                if (this.logText.length() == 0) {
                    message = engCaption;
                } else {
                    message = this.logText + "\n\n" + engCaption;
                }

                this.publishProgress(message, N2, notMainThread);
            }
        }
    }

    /**
     * Uploads the local author edit data and saves each record the server sends back. Without a
     * user guid it does nothing and returns 65535.
     */
    private final int syncAeds() {
        if (!this.hasUserGuid()) {
            return 65535;
        } else {
            final List<SyncRecord> aeds = this.getDao().getAuthorEditDataList();
            final List<Pair<String, String>> params = new ArrayList<>();
            // t is the stored aeds sync time. Each record i adds gi with its guid and sri with 1
            // for removed or 0 otherwise, and c gives the count. Example: two records send t, g0,
            // sr0, g1, sr1, c=2. An empty list sends only t and c=0.
            params.add(new Pair<>("t", String.valueOf(this.getDao().getSyncTime(SettingKey.EServerSyncAedsTime))));
            int i = 0;

            for (final SyncRecord aed : aeds) {
                params.add(new Pair<>(
                    "g" + i,
                    String.valueOf(aed.getGuid())
                ));
                params.add(new Pair<>(
                    "sr" + i,
                    aed.isRemoved() ? "1" : "0"
                ));
                ++i;
            }

            params.add(new Pair<>("c", String.valueOf(i)));
            final ServerResult serverResult = this.postRequest("https://sync.example:8443/servlets2/sync_aed",
                params);
            // A string reply is parsed with a callback that saves each returned record. An error
            // reply gives its code and any other result 999.
            return serverResult instanceof ServerResult.StringResult ? new JsonObserverParser(this.getAnalytics())
                .findMatchingIndex(
                    ((ServerResult.StringResult) serverResult).getResponse(), new Function1<SyncRecord, Integer>() {
                        public Integer invoke(final SyncRecord aed) {
                            if (SyncTask.this.isTaskCancelled()) {
                                return 1;
                            } else {
                                SyncTask.this.getDao().saveAuthorEditData(aed);
                                return 65535;
                            }
                        }
                    }) : (serverResult instanceof ServerResult.ErrorResult
                ? ((ServerResult.ErrorResult) serverResult).getCode() : 999);
        }
    }

    /**
     * Uploads local song edits and saves those the server returns, in the same shape as syncAeds.
     * Without a user guid it returns 65535.
     */
    private final int syncSeds() {
        if (!this.hasUserGuid()) {
            return 65535;
        } else {
            final List<SedRecord> seds = this.getDao().getSongEdits();
            final List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("t", String.valueOf(this.getDao().getSyncTime(SettingKey.EServerSyncSedsTime))));
            int i = 0;

            for (final SedRecord sed : seds) {
                params.add(new Pair<>(
                    "g" + i,
                    String.valueOf(sed.getGuid())
                ));
                params.add(new Pair<>(
                    "sr" + i,
                    sed.isDefault() ? "1" : "0"
                ));
                // A default edit sends only gi and sri=1. Other edits always send the favourite
                // flag and add each other field only when it is set, so the server receives only
                // the fields present.
                if (!sed.isDefault()) {
                    final int isFavorite = sed.isFavorite() ? 1 : 0;
                    params.add(this.intParam(i, "if", isFavorite));
                    // Example: edit 3 with duration 240 and no font size adds ("dr3", "240") and
                    // no f3 entry.
                    if (!sed.isDurationNegative()) {
                        params.add(this.intParam(i, "dr", sed.getDuration()));
                    }

                    if (!sed.isFontSizeNegative()) {
                        params.add(this.intParam(i, "f", sed.getFontSize()));
                    }

                    if (!sed.isAudioLinkEmpty()) {
                        params.add(this.stringParam(i, "k", sed.getAudioLink()));
                    }

                    if (!sed.isMyRatingNegative()) {
                        params.add(this.intParam(i, "r", sed.getMyRating()));
                    }

                    if (!sed.isTransposeDown()) {
                        params.add(this.intParam(i, "o", sed.getTransposeNum()));
                    }

                    if (!sed.isNotesEmpty()) {
                        params.add(this.stringParam(i, "no", sed.getNotes()));
                    }
                }

                ++i;
            }

            params.add(new Pair<>("c", String.valueOf(i)));
            final ServerResult serverResult = this.postRequest("https://sync.example:8443/servlets2/sync_sed",
                params);
            return serverResult instanceof ServerResult.StringResult ? (new SedJsonParser(
                this.getBase64Coder(), this.getAnalytics()))
                .parseSedResult(((ServerResult.StringResult) serverResult).getResponse(), new Function1<SedRecord, Integer>() {
                    public Integer invoke(final SedRecord sed) {
                        if (SyncTask.this.isTaskCancelled()) {
                            return 1;
                        } else {
                            SyncTask.this.getDao().saveSongEdit(sed);
                            return 65535;
                        }
                    }
                }) : (serverResult instanceof ServerResult.ErrorResult
                ? ((ServerResult.ErrorResult) serverResult).getCode() : 999);
        }
    }

    /**
     * Uploads the user's unsynced songs in batches of about 300 KB of text and comments, then adds
     * each song the server returns together with its author name. Returns 22 when the batch was
     * cut at the size limit, 1 on cancel, and otherwise the parser's or server's code. execute
     * calls it again while it returns 22.
     */
    private final int syncMy() {
        if (!this.hasUserGuid()) {
            return 65535;
        } else {
            // Cancellation is checked after the songs are loaded and again before posting, so a
            // cancelled task does not send a request.
            final List<Song> songs = this.getDao().getUnsyncedSongs();
            if (this.isTaskCancelled()) {
                return 1;
            } else {
                final List<Pair<String, String>> params = new ArrayList<>();
                params.add(new Pair<>("t", String.valueOf(this.getDao().getSyncTime(SettingKey.EServerSyncMsdsTime))));
                int i = 0;
                int len = 0;

                for (final Song song : songs) {
                    params.add(new Pair<>(
                        "g" + i,
                        String.valueOf(song.getGuid())
                    ));
                    params.add(new Pair<>(
                        "sr" + i,
                        song.isHidden() ? "1" : "0"
                    ));
                    // Hidden songs send only gi and sri=1. Visible ones send name, comments and
                    // text Base64-encoded, plus duration, delay, notation code and, when set, the
                    // referenced guid.
                    if (!song.isHidden()) {
                        params.add(this.stringParam(i, "sn", song.getName()));
                        params.add(this.stringParam(i, "ds", song.getComments()));
                        params.add(this.stringParam(i, "tx", song.getText()));
                        params.add(this.intParam(i, "dr", song.getDuration()));
                        params.add(this.intParam(
                            i, "dl", song.getDelay()));
                        // rg is added only when the song refers to another guid.
                        if (song.getRefGuid() != null) {
                            params.add(this.stringParam(i, "rg",
                                String.valueOf(song.getRefGuid())));
                        }

                        params.add(
                            this.intParam(i, "nt", song.getNotation().getCode()));
                        final SongLibrary dao = this.getDao();
                        // Only the first author that is neither a system nor a hidden one is sent
                        // as an. A song with no such author sends no an entry.
                        final Iterator<Author> authors = dao
                            .getAuthorsForSong(Objects.requireNonNull(song.getGuid())).iterator();

                        // the first author that is neither a system nor a hidden one
                        while (authors.hasNext()) {
                            final Author a = authors.next();
                            if (!a.isSystem() && !a.isHidden()) {
                                params.add(this.stringParam(i, "an", a.getName()));
                                break;
                            }
                        }
                    }

                    ++i;
                    // Hidden songs add no text, so they never push the batch toward the size
                    // limit.
                    if (song.isHidden()) {
                        continue;
                    }

                    // stop once about 300 KB of text is queued; the rest goes in the next request
                    len += song.getText().length() + song.getComments().length();
                    if (len >= 300 * 1024) {
                        break;
                    }
                }

                params.add(new Pair<>("c", String.valueOf(i)));
                if (this.isTaskCancelled()) {
                    return 1;
                } else {
                    final ServerResult serverResult = this.postRequest("https://sync.example:8443/servlets2/sync_msd",
                        params);
                    if (serverResult instanceof ServerResult.StringResult) {
                        final int code = (new MsdJsonParser(this.getBase64Coder(),
                            this.getAnalytics()))
                            .parseMsds(((ServerResult.StringResult) serverResult).getResponse(), new Function2<String, Song, Integer>() {
                                public Integer invoke(final String authorName, final Song song) {
                                    if (SyncTask.this.isTaskCancelled()) {
                                        return 1;
                                    } else {
                                        SyncTask.this.getDao().addSongAuthor(authorName, song,
                                            !SyncTask.this.isEnabled());
                                        return 65535;
                                    }
                                }
                            });
                        // The song that crossed the limit is included, because the check runs
                        // after it is added. Example: with 307000 characters queued, a song of 500
                        // brings the total to 307500 ≥ 307200, so the loop stops, c covers it, and
                        // a successful parse returns 22.
                        return code == 65535 && len >= 300 * 1024 ? 22 : code;
                    } else {
                        return serverResult instanceof ServerResult.ErrorResult
                            ? ((ServerResult.ErrorResult) serverResult).getCode() : 999;
                    }
                }
            }
        }
    }

    /**
     * Sends every local folder and playlist entry with their removed flags and saves the folders
     * and entries the server returns. Every exception inside is logged here and becomes 145.
     * Without a user guid it returns 65535 without publishing progress.
     */
    private final int syncPlaylists() {
        try {
            if (!this.hasUserGuid()) {
                return 65535;
            } else {
                BaseRequestTask.publishProgressDefaults(this, this.getGsSession().getInetReceivePlaylistsMessage(), 0, false, 6, null);
                final List<GsFolder> folders = this.getDao().getFolders();
                final List<PlaylistItem> playlists = this.getDao().getPlaylists();
                // The later of the folders and playlists sync times is sent as the single t.
                final long maxTime = Math.max(this.getDao().getSyncTime(SettingKey.EServerSyncFoldersTime), this.getDao().getSyncTime(SettingKey.EServerSyncPlaylistsTime));
                final List<Pair<String, String>> params = new ArrayList<>();
                params.add(new Pair<>("t", String.valueOf(maxTime)));
                params.add(new Pair<>("fc", String.valueOf(folders.size())));
                params.add(new Pair<>("sc", String.valueOf(playlists.size())));
                int i = 0;

                for (final GsFolder folder : folders) {
                    params.add(new Pair<>(
                        "fi" + i,
                        String.valueOf(folder.getId())
                    ));
                    params.add(new Pair<>(
                        "fr" + i,
                        folder.isRemoved() ? "1" : "0"
                    ));
                    // Removed folders send only their id and removed flag. Others also send the
                    // Base64 name.
                    if (!folder.isRemoved()) {
                        final String nameBase64 = this.encodeBase64(folder.getName());
                        params.add(new Pair<>("fn" + i, nameBase64));
                    }
                    ++i;
                }

                // Playlist entries are numbered from 0 again, in their own si, ss, sr and nu keys,
                // apart from the folder keys.
                i = 0;

                for (final PlaylistItem playlist : playlists) {
                    params.add(new Pair<>(
                        "si" + i,
                        String.valueOf(playlist.getFolderId())
                    ));
                    params.add(new Pair<>(
                        "ss" + i,
                        String.valueOf(playlist.getGuidSong())
                    ));
                    params.add(new Pair<>(
                        "sr" + i,
                        playlist.isRemoved() ? "1" : "0"
                    ));
                    // nui, the entry's position number, is sent only for entries that are not
                    // removed.
                    if (!playlist.isRemoved()) {
                        params.add(new Pair<>(
                            "nu" + i,
                            String.valueOf(playlist.getNum())
                        ));
                    }
                    ++i;
                }

                final ServerResult serverResult = this.postRequest("https://sync.example:8443/servlets2/sync_playlists",
                    params);
                return serverResult instanceof ServerResult.StringResult ? (new PlaylistsJsonParser(
                    this.getBase64Coder(), this.getAnalytics())).
                    parsePlaylists(((ServerResult.StringResult) serverResult).getResponse(),
                        new Function1<GsFolder, Integer>() {
                            public Integer invoke(final GsFolder folder) {
                                if (SyncTask.this.isTaskCancelled()) {
                                    return 1;
                                } else {
                                    SyncTask.this.getDao().saveFolder(folder);
                                    return 65535;
                                }
                            }
                        }, new Function1<PlaylistItem, Integer>() {
                            public Integer invoke(final PlaylistItem pdata) {
                                if (SyncTask.this.isTaskCancelled()) {
                                    return 1;
                                } else {
                                    SyncTask.this.getDao().savePlaylistEntry(pdata);
                                    return 65535;
                                }
                            }
                        }) : (serverResult instanceof ServerResult.ErrorResult
                    ? ((ServerResult.ErrorResult) serverResult).getCode() : 999);
            }
        } catch (final Exception e) {
            AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::doSyncPlaylists 1", e);
            return 145;
        }
    }

    /**
     * Downloads accords changed since the stored accords time. That time is moved forward only
     * when the parse returns 65535, so a cancelled or failed parse fetches the same range on the
     * next run.
     */
    private final int syncAccords() {
        try {
            if (false) {
                throw (ErrorCodeException) null;
            }
            BaseRequestTask.publishProgressDefaults(this, this.getGsSession().getInetReceiveAccordsMessage(), 0, false, 6, null);
            final SongLibrary dao = this.getDao();
            final SettingKey key = SettingKey.EServerSyncAccordsTime;
            final ServerResult serverResult = this.getServerResponse("https://sync.example:8443/servlets2/sync_accords?t=" + dao.getSyncTime(key));
            int code;
            if (serverResult instanceof ServerResult.StringResult) {
                code = this.parseAccords(((ServerResult.StringResult) serverResult).getResponse());
                // accordsSyncTime is filled by the time callback during parseAccords. If the reply
                // carries no time, the field keeps its earlier value, which is 0 on a new task.
                if (code == 65535) {
                    this.getDao().setSyncTime(key, this.accordsSyncTime);
                }
            } else {
                code = serverResult instanceof ServerResult.ErrorResult
                    ? ((ServerResult.ErrorResult) serverResult).getCode() : 999;
            }

            return code;
        } catch (final ErrorCodeException e) {
            AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::doSyncAccords 1", e);
            return 102;
        }
    }

    /**
     * Returns the parser's code. The time callback only records the new time. The accord callback
     * saves each accord or returns 1 on cancel.
     */
    private final int parseAccords(final String response) {
        return new JsonSyncParser(this.getBase64Coder(), this.getAnalytics())
            .parse(response, new Function1<Long, Unit>() {
                public Unit invoke(final Long newSyncTime) {
                    SyncTask.this.accordsSyncTime = newSyncTime;
                    return Unit.INSTANCE;
                }
            }, new Function1<Accord, Integer>() {
                public Integer invoke(final Accord newAccord) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        SyncTask.this.getDao().saveAccord(newAccord);
                        return 65535;
                    }
                }
            });
    }

    /**
     * Fetches the language list. The library is updated only after a parse returning 65535, and
     * the removed-language ids are passed along with the parsed languages.
     */
    private final int syncLangs() {
        final ServerResult serverResult = this.getServerResponse("https://sync.example:8443/servlets2/get_langs");
        int code;
        if (serverResult instanceof ServerResult.StringResult) {
            final LangsJsonParser parser = new LangsJsonParser(this.getBase64Coder(), this.getAnalytics());
            code = parser.parseLangs(((ServerResult.StringResult) serverResult).getResponse());
            if (code == 65535) {
                final List<GsLanguage> langs = parser.getLangs();
                this.getDao().updateLanguages(this.getRemovedLangIds(), langs);
            }
        } else if (serverResult instanceof ServerResult.ErrorResult) {
            code = ((ServerResult.ErrorResult) serverResult).getCode();
        } else {
            code = 999;
        }
        return code;
    }

    /**
     * Downloads song urls from a time chosen by whether the library has custom songs, and saves
     * each one through parseUrls. ErrorCodeException is logged and gives 102.
     */
    private final int syncUrls() {
        try {
            if (false) {
                throw (ErrorCodeException) null;
            }
            long REST_ID;
            label:
            {
                // without custom songs the urls are requested from a fixed early time
                if (this.getDao().countCustomSongs() == 0) {
                    REST_ID = 1200000001L;
                    break label;
                }

                REST_ID = this.getSyncSongsTime();
            }

            // tt carries the server time, as in the other download steps.
            final ServerResult serverResult = this.getServerResponse("https://sync.example:8443/servlets2/sync_urls2?t=" + REST_ID + "&tt=" + this.getServerTime());
            return serverResult instanceof ServerResult.StringResult ? this.parseUrls(
                ((ServerResult.StringResult) serverResult).getResponse()) : (serverResult instanceof ServerResult.ErrorResult
                ? ((ServerResult.ErrorResult) serverResult).getCode() : 999);
        } catch (final ErrorCodeException e) {
            AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::doSyncUrls 1", e);
            return 102;
        }
    }

    /**
     * Saves each url under its song guid and stops with 1 on cancel. Anything thrown is passed on
     * unchanged.
     */
    private final int parseUrls(final String response) {
        try {
            return new UrlJsonParser(this.getBase64Coder(), this.getAnalytics())
                .parseUrls(response, new Function2<Guid, GsUrl, Integer>() {
                    public Integer invoke(final Guid songGuid, final GsUrl url) {
                        if (SyncTask.this.isTaskCancelled()) {
                            return 1;
                        } else {
                            SyncTask.this.getDao().saveUrl(songGuid, url);
                            return 65535;
                        }
                    }
                });
        } catch (final Throwable e) {
            throw e;
        }
    }

    /**
     * Downloads nicknames changed since the sync-songs time and stores each one as an author
     * alias. ErrorCodeException is logged and gives 102.
     */
    private final int syncNicknames() {
        try {
            if (false) {
                throw (ErrorCodeException) null;
            }
            final ServerResult serverResult = this.getServerResponse("https://sync.example:8443/servlets2/sync_nicknames?t=" + this.getSyncSongsTime() + "&tt="
                    + this.getServerTime());
            return serverResult instanceof ServerResult.StringResult ? this.parseNicknames(
                ((ServerResult.StringResult) serverResult).getResponse()) : (serverResult instanceof ServerResult.ErrorResult
                ? ((ServerResult.ErrorResult) serverResult).getCode() : 999);
        } catch (final ErrorCodeException e) {
            AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::doSyncNicknames 1", e);
            return 102;
        }
    }

    /**
     * Unlike the nickname callback in parseBunch, no timestamp filter is applied here. Every
     * nickname in the reply is saved.
     */
    private final int parseNicknames(final String response) {
        return new NicknamesJsonParser(this.getBase64Coder(), this.getAnalytics())
            .parseNicknames(response, new Function1<SongEntry, Integer>() {
                public Integer invoke(final SongEntry nickname) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        SyncTask.this.getDao().saveAuthorAlias(nickname);
                        return 65535;
                    }
                }
            });
    }

    /**
     * Downloads comments changed since the sync-songs time. ErrorCodeException is logged and gives
     * 102.
     */
    private final int syncComments() {
        try {
            if (false) {
                throw (ErrorCodeException) null;
            }
            final ServerResult serverResult = this.getServerResponse("https://sync.example:8443/servlets2/sync_comments?t=" + this.getSyncSongsTime() + "&tt="
                    + this.getServerTime());
            return serverResult instanceof ServerResult.StringResult ? this.parseComments(
                ((ServerResult.StringResult) serverResult).getResponse()) : (serverResult instanceof ServerResult.ErrorResult
                ? ((ServerResult.ErrorResult) serverResult).getCode() : 999);
        } catch (final ErrorCodeException e) {
            AnalyticsLoggingKt.logException(this.getAnalytics(), "SWST::doSyncComments 1", e);
            return 102;
        }
    }

    /**
     * Uses the same rule as the bunch comment callback: a comment in a removed language is saved
     * but marked deleted.
     */
    private final int parseComments(final String response) {
        return new CommentListParser(this.getBase64Coder(), this.getAnalytics())
            .parseComments(response, new Function3<Guid, Integer, GsComment, Integer>() {
                public Integer invoke(final Guid songGuid, final Integer langId,
                                      final GsComment comment) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        if (SyncTask.this.getRemovedLangIds().contains(langId)) {
                            comment.setDeleted(true);
                        }

                        SyncTask.this.getDao().saveComment(songGuid, comment);
                        return 65535;
                    }
                }
            });
    }

    /**
     * Downloads songs and song records changed since the sync-songs time. ErrorCodeException gives
     * 102 without logging.
     */
    private final int syncSongs() {
        try {
            if (false) {
                throw (ErrorCodeException) null;
            }
            final ServerResult serverResult = this.getServerResponse("https://sync.example:8443/servlets2/sync_songs?t=" + this.getSyncSongsTime() + "&tt="
                    + this.getServerTime());
            return serverResult instanceof ServerResult.StringResult ? this.parseSongs(
                ((ServerResult.StringResult) serverResult).getResponse()) : (serverResult instanceof ServerResult.ErrorResult
                ? ((ServerResult.ErrorResult) serverResult).getCode() : 999);
        } catch (final ErrorCodeException e) {
            return 102;
        }
    }

    /**
     * There is no since filter here, since the server reply is already limited by t. Each song is
     * written and counted, and each song record is saved, with visibility set by the
     * removed-language set.
     */
    private final int parseSongs(final String response) {
        return new SongJsonParser(this.getBase64Coder(), this.getAnalytics())
            .parseSongs(response, new Function2<Song, Integer, Integer>() {
                public Integer invoke(final Song song, final Integer langId) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        SyncTask.this.updateProgress(1);
                        SyncTask.this.getDao().updateSongAuthors(SyncTask.this.getSongs(), song,
                            !SyncTask.this.getRemovedLangIds().contains(langId));
                        // Every song parsed here raises appendCount, which
                        // updateLastAppendSongsFolder uses later.
                        ++SyncTask.this.appendCount;
                        return 65535;
                    }
                }
            }, new Function2<SongRecord, Integer, Integer>() {
                public Integer invoke(final SongRecord newSongAuthor, final Integer langId) {
                    if (SyncTask.this.isTaskCancelled()) {
                        return 1;
                    } else {
                        SyncTask.this.updateProgress(2);
                        SyncTask.this.getDao().saveSongAuthor(newSongAuthor,
                            !SyncTask.this.getRemovedLangIds().contains(langId));
                        return 65535;
                    }
                }
            });
    }

    /**
     * Downloads authors changed since the sync-songs time and hands the reply to parseAuthors.
     * ErrorCodeException gives 102 without logging.
     */
    private final int syncAuthors() {
        try {
            if (false) {
                throw (ErrorCodeException) null;
            }
            final ServerResult serverResult = this.getServerResponse("https://sync.example:8443/servlets2/sync_authors?t=" + this.getSyncSongsTime() + "&tt="
                    + this.getServerTime());
            return serverResult instanceof ServerResult.StringResult ? this.parseAuthors(
                ((ServerResult.StringResult) serverResult).getResponse()) : (serverResult instanceof ServerResult.ErrorResult
                ? ((ServerResult.ErrorResult) serverResult).getCode() : 999);
        } catch (final ErrorCodeException e) {
            return 102;
        }
    }

    /**
     * Posts only the stored own-songs time. For each guid and modified time in the reply it sets
     * that custom song's time. Without a user guid it returns 65535.
     */
    private final int syncOwnSongs() {
        if (!this.hasUserGuid()) {
            return 65535;
        } else {
            final List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("t", String.valueOf(this.getDao().getSyncTime(SettingKey.EServerSyncOwnSongsTime))));
            final ServerResult serverResult =
                this.postRequest("https://sync.example:8443/servlets2/sync_own_songs", params);
            return serverResult instanceof ServerResult.StringResult ? (new OwnSongsJsonParser(
                this.getAnalytics()))
                .parseOwnSongsTime(((ServerResult.StringResult) serverResult).getResponse(), new Function2<Guid, Long, Integer>() {
                    public Integer invoke(final Guid guid, final Long modifiedTime) {
                        if (SyncTask.this.isTaskCancelled()) {
                            return 1;
                        } else {
                            SyncTask.this.getDao().setCustomSongTime(guid, modifiedTime);
                            return 65535;
                        }
                    }
                }) : (serverResult instanceof ServerResult.ErrorResult
                ? ((ServerResult.ErrorResult) serverResult).getCode() : 999);
        }
    }

    /**
     * Sends each free song to the server in its own request and stores the modified time the
     * server returns. It stops at the first code other than 65535 or on cancel. An empty list
     * returns 65535 without a request.
     */
    private final int updateSongs() {
        if (!this.hasUserGuid()) {
            return 65535;
        } else {
            final List<Song> freeSongs = this.getDao().getFreeSongs();
            final List<Pair<String, String>> params = new ArrayList<>();

            for (final Song songToUpdate : freeSongs) {
                // Cancellation is checked before each song, so songs already sent keep their new
                // times.
                if (this.isTaskCancelled()) {
                    return 1;
                }

                // The parameter list is reused, so it is cleared for each song. Otherwise earlier
                // songs' fields would be sent again.
                params.clear();
                // The guid is sent as plain text, while name, comments and text are
                // Base64-encoded.
                params.add(new Pair<>("sg", String.valueOf(songToUpdate.getGuid())));
                params.add(new Pair<>("sn", this.encodeBase64(songToUpdate.getName())));
                params.add(new Pair<>("ds", this.encodeBase64(songToUpdate.getComments())));
                params.add(new Pair<>("tx", this.encodeBase64(songToUpdate.getText())));
                params.add(new Pair<>("dr",
                    String.valueOf(songToUpdate.getDuration())));
                params.add(new Pair<>("dl", String.valueOf(songToUpdate.getDelay())));
                params.add(new Pair<>("nt",
                    String.valueOf(songToUpdate.getNotation().getCode())));
                final ServerResult serverResult = this.postRequest("https://sync.example:8443/servlets2/upd_song", params);
                if (serverResult instanceof ServerResult.StringResult) {
                    // The callback writes the server's modified time into the song object and then
                    // into the library.
                    final int code = new SongUpdateJsonParser(this.getAnalytics()).parseSongUpdate(((ServerResult.StringResult) serverResult).getResponse(), new Function1<Long, Unit>() {
                        public Unit invoke(final Long modified) {
                            songToUpdate.setModified(modified);
                            SyncTask.this.getDao().updateSongTime(songToUpdate);
                            return Unit.INSTANCE;
                        }
                    });
                    if (code != 65535) {
                        return code;
                    }
                } else {
                    if (serverResult instanceof ServerResult.ErrorResult) {
                        return ((ServerResult.ErrorResult) serverResult).getCode();
                    }

                    return 999;
                }
            }

            return 65535;
        }
    }

    /**
     * Builds an indexed pair whose key is prefix then index. Example: intParam(3, "dr", 240) gives
     * ("dr3", "240"). Note the index comes first in the arguments.
     */
    private final Pair<String, String> intParam(final int suffix, final String prefix,
                                                final int value) {
        return new Pair<>(prefix + suffix, String.valueOf(value));
    }

    /**
     * Like intParam, but the value is Base64-encoded. Example: stringParam(0, "sn", name) gives
     * key "sn0".
     */
    private final Pair<String, String> stringParam(final int suffix, final String prefix,
                                                   final String raw) {
        return new Pair<>(prefix + suffix, this.encodeBase64(raw));
    }

    /**
     * Index 0 of the sync sizes holds the total. The other entries hold what is left in each
     * section. The percent done is 100 minus the remaining share, using integer division.
     */
    private final int calcProgressPercent() {
        int done = 0;

        for (int i = 1; i <= this.getSyncSizes().length - 1; ++i) {
            done += this.getSyncSizes()[i];
        }

        // Example: sizes {200, 50, 30, 0, 20} leave 100, so 100 - 100*100/200 = 50. The caller
        // ensures index 0 is not 0.
        return 100 - done * 100 / this.getSyncSizes()[0];
    }

    /**
     * Updates the stored count of recently appended songs, capped at 200. Failures are only logged
     * and do not change the run's code.
     */
    private final void updateLastAppendSongsFolder() {
        try {
            final int lastSyncId = this.getAppPreferences().getLastSyncCount();
            final int lastSyncDate = this.getAppPreferences().getLastSyncDate();
            // More than 3600 seconds after the last successful sync, a run that added songs
            // replaces the count. Otherwise the count grows. Example: stored 150, 80 added, last
            // sync ten minutes ago gives 230, stored as 200.
            final int newCount =
                Clock.nowSeconds() - lastSyncDate > 3600 && this.appendCount > 0 ? this.appendCount
                    : lastSyncId + this.appendCount;
            this.getAppPreferences().setLastSyncCount(Math.min(newCount, 200));
        } catch (final Exception e) {
            AnalyticsLoggingKt.logException(this.getAnalytics(),
                "SWST::doUpdateLastAppendSongsFolder", e);
        }
    }
}
