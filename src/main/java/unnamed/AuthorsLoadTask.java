/*
 * Downloads the songs of a given list of authors, writes the results into local storage, then
 * reports a status code together with the authors. execute first sizes the sync and maps that code
 * through resolveFlag, then requests each author's data in order. processAuthor feeds each
 * response to SyncResponseParser with three handlers that write authors, songs and song-author
 * records. Every step yields an int status, and work continues only while that status is 65535, so
 * the first other value ends the run and is the one reported.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorsLoadTask extends RemoteSongSource {
    private final List<Author> authors;

    public AuthorsLoadTask(TaskCallback manager,
                           GsContext context,
                           AdsCreator creator,
                           AppPreferences2 appPreferences,
                           SongLibrary dao,
                           Analytics analytics,
                           List<Author> authors) {
        super(
                manager,
                context,
                creator,
                appPreferences,
                dao,
                analytics,
                false);

        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(creator, "creator");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(authors, "authors");

        this.authors = authors;
    }

    /**
     * Parses one author's response and applies it. Returns the parser's status, which also decides
     * whether the author is removed, rewritten or left alone.
     */
    private int processAuthor(Author author, String sResponse) {
        // Each handler returns 1 once the task is cancelled, without touching storage, and returns
        // 65535 after a successful write.
        final class AuthorHandler extends Lambda<Integer> implements Function1<Author, Integer> {
            public final int handleAuthor(Author parsedAuthor) {
                Intrinsics.checkNotNullParameter(parsedAuthor, "parsedAuthor");

                if (isTaskCancelled()) {
                    return 1;
                }

                getDao().applyAuthorEdit(parsedAuthor);
                return 65535;
            }

            AuthorHandler() {
                super(1);
            }

            @Override
            public Integer invoke(Author parsedAuthor) {
                return handleAuthor(parsedAuthor);
            }
        }
        final class SongHandler extends Lambda<Integer> implements Function2<Song, Integer, Integer> {
            public final int handleSong(Song parsedSong, int scopeId) {
                Intrinsics.checkNotNullParameter(parsedSong, "parsedSong");

                if (isTaskCancelled()) {
                    return 1;
                }

                getDao().updateSongAuthors(getSongs(), parsedSong, true);
                return 65535;
            }

            SongHandler() {
                super(2);
            }

            @Override
            public Integer invoke(Song parsedSong, Integer scopeId) {
                return handleSong(parsedSong, scopeId.intValue());
            }
        }
        final class CsaHandler extends Lambda<Integer> implements Function2<SongRecord, Integer, Integer> {
            public final int handleCsa(SongRecord parsedCsa, int scopeId) {
                Intrinsics.checkNotNullParameter(parsedCsa, "parsedCsa");

                if (isTaskCancelled()) {
                    return 1;
                }

                getDao().saveSongAuthor(parsedCsa, true);
                return 65535;
            }

            CsaHandler() {
                super(2);
            }

            @Override
            public Integer invoke(SongRecord parsedCsa, Integer scopeId) {
                return handleCsa(parsedCsa, scopeId.intValue());
            }
        }
        // Any handler writes made during parse stay in place whatever code comes back, even when
        // it is neither 8 nor 65535.
        int responseCode = new SyncResponseParser(getBase64Coder(), getAnalytics())
                .parse(sResponse,
                        new AuthorHandler(),
                        new SongHandler(),
                        new CsaHandler()
                );

        // Code 8 removes the author. Code 65535 saves a copy of the record. Any other code
        // leaves storage untouched.
        if (responseCode == 8) {
            getDao().removeAuthor(author);
        } else if (responseCode == 65535) {
            Author a = Author.copy$default(author, null, null, false, 0, false, false, 0L, 95, null);
            getDao().updateAuthorRecord(a);
        }

        return responseCode;
    }

    /**
     * Requests one author's data by guid and turns the reply into a status. A text reply goes
     * through processAuthor, an error reply gives its own code, and any other result type gives
     * 999.
     */
    private int fetchAuthorsSongs(Author author) {
        String url = "https://music-api.example:8443/servlets2/get_authors_songs?g=" + author.getGuid();
        ServerClient.ServerResult result = getServerResponse(url);

        int responseCode;
        if (result instanceof ServerClient.ServerResult.StringResult) {
            responseCode = processAuthor(author, ((ServerClient.ServerResult.StringResult) result).getResponse());
        } else if (result instanceof ServerClient.ServerResult.ErrorResult) {
            responseCode = ((ServerClient.ServerResult.ErrorResult) result).getCode();
        } else {
            responseCode = 999;
        }

        return responseCode;
    }

    @Override public TypedBundle execute() {
        // Shows the receive message as progress before any network work starts.
        BaseRequestTask.publishProgressDefaults(this, getGsSession().getInetReceiveMessage(), 0, false, 6, null);
        int mess;
        try {
            initRemovedLangIds();

            // A failure here is logged and becomes 128. After resolveFlag, this value decides
            // whether the author loop runs at all.
            mess = requestSyncSongsSize(-1);
        } catch (Exception ex) {
            AnalyticsLoggingKt.logException(getAnalytics(), "RAT::runTask 00", ex);
            mess = 128;
        }

        mess = resolveFlag(mess);

        // Authors are handled in list order, and the first non-65535 status stops the loop, so
        // later authors are skipped. An empty list keeps the status from the sizing step.
        for (Author author : authors) {
            if (mess != 65535) break;
            try {
                mess = fetchAuthorsSongs(author);
            } catch(Exception ex) {
                AnalyticsLoggingKt.logException(getAnalytics(), "RAT::runTask 0", ex);
                mess = 129;
            }
            if (mess != 65535) break;
        }

        // resolveFlag is applied again to the final status before it goes into the bundle. The
        // bundle also gets the full author list, whether each author was fetched or not.
        TypedBundle output = createBundle(resolveFlag(mess));
        BundleUtils.putAuthors(output, authors);

        return output;
    }
}
