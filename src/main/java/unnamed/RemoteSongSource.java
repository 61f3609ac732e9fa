/*
 * Base for server-backed sources that fetch news and songs through getServerResponse. fetchNews
 * parses the reply. When the reply carries a feature config, it copies ad priorities, the offer
 * code, ad keywords and several ad flags into app preferences. fetchSong queries by guid or by
 * numeric id and turns every failure into an ErrorCodeException. Subclasses also share an author
 * list and a set of removed language ids, which must be filled before it is read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class RemoteSongSource
extends ServerClient {
    protected Set<Integer> removedLangIds;
    /**
     * Starts empty, and getSongs returns this same list object, not a copy.
     */
    private List<Author> songs = new ArrayList<Author>();

    public RemoteSongSource(TaskCallback taskCallback, GsContext gsContext, AdsCreator adsCreator, AppPreferences2 preferencesStore, SongLibrary songLibrary, Analytics analytics, boolean bl) {
        super(taskCallback, gsContext, adsCreator, preferencesStore, songLibrary, analytics, bl);
    }

    private final void applyRemoteSettings(GsFeature gsFeature) {
        ArrayList arrayList = new ArrayList();
        Iterable<String> iterable = ee.a0(gsFeature.getAdsPriorityList(), new String[]{"%"}, false, 0, 6, null);
        for (String string : iterable) {
            CharSequence charSequence = string;
            // Empty entries are dropped here because the next loop reads charAt(0) of every entry.
            boolean bl = charSequence.length() > 0;
            if (!bl) {
                charSequence = null;
            }
            if (charSequence == null) continue;
            arrayList.add(charSequence);
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            String string = (String)iterator.next();
            char c = string.charAt(0);
            // entries starting with 'A' or 'P' are kept only in debug builds
            boolean bl = c == 'A' || c == 'P' ? this.getGsContext().isDebugBuild() : true;
            if (bl) {
                arrayList2.add(string);
            }
        }
        // Each preference is written only when the server value differs from the stored one; lists
        // and strings are compared through wb.a.
        if (!wb.a(this.getAppPreferences().getAdsPriorityList(), arrayList2)) {
            this.getAppPreferences().setAdsPriorityList(arrayList2);
        }
        if (!wb.a(this.getAppPreferences().getSpecialOfferCode(), gsFeature.getSpecialOfferCode())) {
            this.getAppPreferences().setSpecialOfferCode(gsFeature.getSpecialOfferCode());
        }
        if (this.getAppPreferences().isShouldBlockCrackedVersions() != gsFeature.isAdsAllowed()) {
            this.getAppPreferences().setShouldBlockCrackedVersions(gsFeature.isAdsAllowed());
        }
        if (!wb.a(this.getAppPreferences().getAdKeywords(), gsFeature.getAdKeywords())) {
            this.getAppPreferences().setAdKeywords(gsFeature.getAdKeywords());
        }
        if (this.getAppPreferences().shouldUseStrictAdShowMode() != gsFeature.getShouldUseStrictAdShowMode()) {
            this.getAppPreferences().setShouldUseStrictAdShowMode(gsFeature.getShouldUseStrictAdShowMode());
        }
        if (this.getAppPreferences().isSmartBannerAllowed() != gsFeature.isSmartBannerAllowed()) {
            this.getAppPreferences().setSmartBannerAllowed(gsFeature.isSmartBannerAllowed());
        }
    }

    protected final News fetchNews() {
        News news;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.example:8443/servlets2/get_news");
        stringBuilder.append("?");
        stringBuilder.append("l").append("=").append(this.getGsContext().getRetryCount());
        String string = stringBuilder.toString();
        wb.d(string, "url.toString()");
        ServerClient.ServerResult serverResult = this.getServerResponse(string);
        // Only a string result is parsed. An error result is logged with its code under doGetNews,
        // and both that and any other result type give null.
        if (serverResult instanceof ServerClient.ServerResult.StringResult) {
            ResponseParser responseParser = new ResponseParser(this.getBase64Coder(), this.getAnalytics());
            responseParser.parseJson(((ServerClient.ServerResult.StringResult)serverResult).getResponse());
            GsFeature gsFeature = responseParser.getConfig();
            if (gsFeature != null) {
                this.applyRemoteSettings(gsFeature);
            }
            news = responseParser.getSnapshot();
        } else {
            if (serverResult instanceof ServerClient.ServerResult.ErrorResult) {
                Analytics analytics = this.getAnalytics();
                AnalyticsLoggingKt.logError(analytics, "doGetNews", "error=" + ((ServerClient.ServerResult.ErrorResult)serverResult).getCode());
            }
            news = null;
        }
        return news;
    }

    protected final List<Author> getSongs() {
        return this.songs;
    }

    protected final Song fetchSong(String guid, int n) throws ErrorCodeException {
        wb.e(guid, "guid");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.example:8443/servlets2/get_song");
        stringBuilder.append("?");
        // The guid wins. The id is used only when the guid is empty and the id is positive, so
        // guid "" with id 42 gives "?i=42". With neither, the query ends at the bare "?".
        if (guid.length() > 0) {
            stringBuilder.append("g").append("=").append(guid);
        } else if (n > 0) {
            stringBuilder.append("i").append("=").append(n);
        }
        String string = stringBuilder.toString();
        wb.d(string, "url.toString()");
        ServerClient.ServerResult serverResult = this.getServerResponse(string);
        if (serverResult instanceof ServerClient.ServerResult.StringResult) {
            JsonSongParser jsonSongParser = new JsonSongParser(this.getBase64Coder(), this.getAnalytics());
            int code = jsonSongParser.parseJson(((ServerClient.ServerResult.StringResult)serverResult).getResponse());
            // 65535 marks a successful parse
            if (code != 65535) {
                // Parser codes are shifted by 1000, so a parser code of 3 surfaces as 1003. Server
                // error codes get the same shift, and any other result type becomes 999.
                throw new ErrorCodeException(code + 1000, null, null, 6, null);
            }
            Song song = jsonSongParser.getSong();
            wb.c(song);
            return song;
        }
        if (serverResult instanceof ServerClient.ServerResult.ErrorResult) {
            throw new ErrorCodeException(((ServerClient.ServerResult.ErrorResult)serverResult).getCode() + 1000, null, null, 6, null);
        }
        throw new ErrorCodeException(999, null, null, 6, null);
    }

    /**
     * If neither initRemovedLangIds nor the setter has run, the field is null and the method ends
     * in throw null, which raises a NullPointerException unless wb.p throws first.
     */
    protected final Set<Integer> getRemovedLangIds() {
        Set<Integer> set = this.removedLangIds;
        if (set == null) {
            wb.p("removedLangIds");
            throw null;
        }
        return set;
    }

    protected final void initRemovedLangIds() {
        // Fills the set from the library's language ids by way of e9.N.
        this.setRemovedLangIds(e9.N(this.getDao().getLanguageIds()));
    }

    protected final void setRemovedLangIds(Set<Integer> set) {
        wb.e(set, "<set-?>");
        this.removedLangIds = set;
    }
}
