package songserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in song server (not the real one): the answers of its endpoints, written from what the
 * app sends (SyncTask, ServerClient, RemoteSongSource, PostComplaintTask, AuthorsLoadTask) and
 * what its parsers read. Every reply is a JSON object with "res" "ok" and "v" 15, or "res" "error"
 * and a "code"; texts travel Base64-encoded both ways. Lists are synced by time stamps: a request
 * carries the time of the client's last sync as "t" (and the server time as "tt") and gets the
 * records modified after it.
 */
final class Endpoints {
    /** The version the app's parsers accept. */
    private static final int VERSION = 15;
    /** sync_bunch: no record is newer than "t". */
    private static final int NOTHING_NEWER = 7;
    /** get_song: no such song. */
    private static final int NOT_FOUND = 6;
    /** get_authors_songs: the author is gone, the app then removes it. */
    private static final int AUTHOR_REMOVED = 8;
    private static final String[] BUNCH_KINDS = {"authors", "songs", "links", "comments", "nicknames", "urls"};
    private static final String[] FEATURES = {"bft", "adk", "apl", "sofc", "susasm", "isba"};

    private final SongStore store;
    private final Random random = new Random();

    Endpoints(SongStore store) {
        this.store = store;
    }

    /** The reply of one endpoint, or null for a name the server does not know. */
    Map<String, Object> answer(String endpoint, Map<String, String> p) {
        synchronized (store) {
            // settings "errors": {endpoint: code} makes an endpoint answer that error
            Object errors = store.object("settings").get("errors");
            if (errors instanceof Map && ((Map<?, ?>) errors).get(endpoint) instanceof Number) {
                return error(((Number) ((Map<?, ?>) errors).get(endpoint)).intValue());
            }
            switch (endpoint) {
                case "get_sync_data_size": return syncDataSize(p);
                case "get_user_guid": return with(ok(), "g", user(p));
                case "get_langs": return with(ok(), "l", encode("langs", store.list("langs")));
                case "get_news": return news();
                case "get_song": return song(p);
                case "get_authors_songs": return authorsSongs(p);
                case "sync_bunch": return bunch(p);
                case "sync_songs":
                    return with(with(ok(), "s", changed("songs", p)), "c", changed("links", p));
                case "sync_authors": return with(ok(), "a", changed("authors", p));
                case "sync_comments": return with(ok(), "cm", changed("comments", p));
                case "sync_nicknames": return with(ok(), "nl", changed("nicknames", p));
                case "sync_urls2": return with(ok(), "u", changed("urls", p));
                case "sync_accords":
                    return with(with(ok(), "t", store.now()), "rd",
                        encode("accords", newer(store.list("accords"), "m", num(p, "t", 0), 0)));
                case "sync_aed": return aeds(p);
                case "sync_sed": return seds(p);
                case "sync_msd": return msds(p);
                case "sync_playlists": return playlists(p);
                case "sync_own_songs": return ownSongs(p);
                case "upd_song": return updateSong(p);
                case "post_complain": return complain(p);
                default: return null;
            }
        }
    }

    // ---- shared catalogue -------------------------------------------------------------------

    private Map<String, Object> syncDataSize(Map<String, String> p) {
        long t = num(p, "t", 0);
        long tt = store.now();
        int lang = (int) num(p, "l", -1);
        Map<String, Object> reply = ok();
        reply.put("ac", selection("authors", t, tt, lang).size());
        reply.put("sc", selection("songs", t, tt, lang).size());
        reply.put("cc", selection("links", t, tt, lang).size());
        reply.put("ar", newer(store.list("accords"), "m", t, tt).size());
        reply.put("lc", store.list("langs").size());
        reply.put("t", tt);
        // rs and ss go out in the reply encoding the app's cryptor undoes; rn seeds the first byte
        int rn = 1 + random.nextInt(999);
        Map<String, Object> settings = store.object("settings");
        reply.put("rn", rn);
        reply.put("rs", encrypt(String.valueOf(settings.getOrDefault("rs", "")), rn));
        reply.put("ss", encrypt(String.valueOf(settings.getOrDefault("ss", "")), rn));
        return reply;
    }

    private Map<String, Object> news() {
        Map<String, Object> reply = ok();
        Map<String, Object> settings = store.object("settings");
        for (String key : FEATURES) {
            if (settings.containsKey(key)) {
                reply.put(key, settings.get(key));
            }
        }
        store.list("news").stream().max(Comparator.comparingLong(n -> num(n, "g")))
            .ifPresent(latest -> reply.putAll(encode("news", latest)));
        return reply;
    }

    private Map<String, Object> song(Map<String, String> p) {
        String guid = p.getOrDefault("g", "");
        long id = num(p, "i", 0);
        for (Map<String, Object> song : store.list("songs")) {
            if (guid.isEmpty() ? num(song, "id") == id : guid.equalsIgnoreCase(str(song, "g"))) {
                return with(ok(), "d", encode("songs", song));
            }
        }
        return error(NOT_FOUND);
    }

    private Map<String, Object> authorsSongs(Map<String, String> p) {
        String guid = p.getOrDefault("g", "");
        Map<String, Object> author = find(store.list("authors"), "g", guid);
        if (author == null || num(author, "d") != 0) {
            return error(AUTHOR_REMOVED);
        }
        List<Map<String, Object>> links = new ArrayList<>();
        Set<String> songGuids = new HashSet<>();
        for (Map<String, Object> link : store.list("links")) {
            if (guid.equalsIgnoreCase(str(link, "a"))) {
                links.add(link);
                songGuids.add(str(link, "s").toLowerCase());
            }
        }
        List<Map<String, Object>> songs = new ArrayList<>();
        for (Map<String, Object> song : store.list("songs")) {
            if (songGuids.contains(str(song, "g").toLowerCase())) {
                songs.add(song);
            }
        }
        Map<String, Object> reply = with(ok(), "d", encode("authors", author));
        reply.put("s", encode("songs", songs));
        reply.put("c", links);
        return reply;
    }

    /**
     * One bunch of the catalogue. With l <= 0 it holds the records modified after t (up to tt),
     * oldest first, at most "bunch" of them but never splitting one time stamp, and "t" is the
     * newest time in it, so the app asks again from there until the reply is error 7. With l > 0
     * it holds the whole language l and "t" 0, which the app does not store.
     */
    private Map<String, Object> bunch(Map<String, String> p) {
        long t = num(p, "t", 0);
        long tt = num(p, "tt", 0);
        int lang = (int) num(p, "l", -1);
        List<Object[]> items = new ArrayList<>();
        for (String kind : BUNCH_KINDS) {
            for (Map<String, Object> record : selection(kind, t, tt, lang)) {
                items.add(new Object[] {kind, record});
            }
        }
        long newT = 0;
        if (lang <= 0) {
            if (items.isEmpty()) {
                return error(NOTHING_NEWER);
            }
            items.sort(Comparator.comparingLong(item -> num(record(item), "m")));
            int size = (int) num(store.object("settings"), "bunch");
            int end = Math.min(items.size(), size > 0 ? size : 500);
            newT = num(record(items.get(end - 1)), "m");
            while (end < items.size() && num(record(items.get(end)), "m") == newT) {
                end++;
            }
            items = items.subList(0, end);
        }
        Map<String, List<Map<String, Object>>> byKind = new LinkedHashMap<>();
        for (String kind : BUNCH_KINDS) {
            byKind.put(kind, new ArrayList<>());
        }
        for (Object[] item : items) {
            byKind.get((String) item[0]).add(record(item));
        }
        Map<String, Object> reply = ok();
        reply.put("t", newT);
        reply.put("a", with(new LinkedHashMap<>(), "a", encode("authors", byKind.get("authors"))));
        Map<String, Object> main = with(new LinkedHashMap<>(), "s", encode("songs", byKind.get("songs")));
        main.put("c", byKind.get("links"));
        reply.put("m", main);
        reply.put("n", with(new LinkedHashMap<>(), "cm", encode("comments", byKind.get("comments"))));
        reply.put("nn", with(new LinkedHashMap<>(), "nl", encode("nicknames", byKind.get("nicknames"))));
        // urls go grouped by song: {"g": song guid, "u": [urls]}
        Map<String, List<Object>> urlsBySong = new LinkedHashMap<>();
        for (Map<String, Object> url : encode("urls", byKind.get("urls"))) {
            urlsBySong.computeIfAbsent(str(url, "g"), g -> new ArrayList<>()).add(url);
        }
        List<Object> songUrls = new ArrayList<>();
        urlsBySong.forEach((g, urls) -> songUrls.add(with(with(new LinkedHashMap<>(), "g", g), "u", urls)));
        reply.put("u", with(new LinkedHashMap<>(), "s", songUrls));
        return reply;
    }

    /** sync_songs, sync_authors ...: the records of a kind modified after t, up to tt. */
    private List<Map<String, Object>> changed(String kind, Map<String, String> p) {
        return encode(kind, newer(store.list(kind), "m", num(p, "t", 0), num(p, "tt", 0)));
    }

    /**
     * The records of one catalogue kind for a sync (lang <= 0: modified after t, up to tt) or for
     * a language download (lang > 0: every record of that language, whatever its time, stamped
     * with the server time; nicknames and urls go with their author or song).
     */
    private List<Map<String, Object>> selection(String kind, long t, long tt, int lang) {
        List<Map<String, Object>> records = store.list(kind);
        if (lang <= 0) {
            return newer(records, "m", t, tt);
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : records) {
            boolean inLang;
            if (kind.equals("nicknames")) {
                inLang = langOf("authors", str(record, "g")) == lang;
            } else if (kind.equals("urls")) {
                inLang = langOf("songs", str(record, "g")) == lang;
            } else {
                inLang = num(record, "l") == lang;
            }
            if (inLang) {
                // a language dump is as new as the moment it is made: the app keeps only the
                // authors and nicknames at or after its own sync time
                Map<String, Object> dumped = new LinkedHashMap<>(record);
                dumped.put("m", store.now());
                result.add(dumped);
            }
        }
        return result;
    }

    private long langOf(String kind, String guid) {
        Map<String, Object> record = find(store.list(kind), "g", guid);
        return record == null ? -1 : num(record, "l");
    }

    // ---- a user's own data --------------------------------------------------------------------

    /** The user a request stands for: its "ug" guid, else the guid given to its e-mail hash. */
    private String user(Map<String, String> p) {
        String guid = p.getOrDefault("ug", "").trim();
        if (guid.isEmpty()) {
            Map<String, Object> users = store.object("users");
            String hash = p.getOrDefault("ehh0", "");
            guid = (String) users.get(hash);
            if (guid == null) {
                guid = UUID.randomUUID().toString();
                users.put(hash, guid);
                store.save("users");
            }
        }
        return guid.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    /** Author edits: g0.., sr0.. (1 removed), c count; answers "a" of {g, d, m} newer than t. */
    private Map<String, Object> aeds(Map<String, String> p) {
        String user = user(p);
        List<Map<String, Object>> aeds = store.userList(user, "aeds");
        long stamp = store.stamp();
        for (int i = 0; i < num(p, "c", 0); i++) {
            Map<String, Object> aed = new LinkedHashMap<>();
            aed.put("g", p.get("g" + i));
            aed.put("d", "1".equals(p.get("sr" + i)) ? 1 : 0);
            aed.put("m", stamp);
            SongStore.upsert(aeds, aed, "g");
        }
        store.save("users/" + user);
        return with(ok(), "a", newer(aeds, "m", num(p, "t", 0), 0));
    }

    /**
     * Song edits (favourite, duration, font size, audio link, rating, transpose, notes): g0..,
     * sr0.. (1 back to default), if0, dr0, f0, k0, r0, o0, no0; answers "s" of {g, h, if, dr, f,
     * al, r, tr, no, m} newer than t.
     */
    private Map<String, Object> seds(Map<String, String> p) {
        String user = user(p);
        List<Map<String, Object>> seds = store.userList(user, "seds");
        long stamp = store.stamp();
        for (int i = 0; i < num(p, "c", 0); i++) {
            Map<String, Object> sed = new LinkedHashMap<>();
            sed.put("g", p.get("g" + i));
            boolean reset = "1".equals(p.get("sr" + i));
            sed.put("h", reset ? 1 : 0);
            if (!reset) {
                sed.put("if", num(p, "if" + i, 0));
                copyNum(p, "dr" + i, sed, "dr");
                copyNum(p, "f" + i, sed, "f");
                copyText(p, "k" + i, sed, "al");
                copyNum(p, "r" + i, sed, "r");
                copyNum(p, "o" + i, sed, "tr");
                copyText(p, "no" + i, sed, "no");
            }
            sed.put("m", stamp);
            SongStore.upsert(seds, sed, "g");
        }
        store.save("users/" + user);
        return with(ok(), "s", encode("seds", newer(seds, "m", num(p, "t", 0), 0)));
    }

    /**
     * My songs: g0.., sr0.. (1 hidden), sn0, ds0, tx0, dr0, dl0, rg0, nt0, an0 (author name);
     * answers "s" of {g, h, sn, t, ds, dr, de, i, au, m} newer than t.
     */
    private Map<String, Object> msds(Map<String, String> p) {
        String user = user(p);
        List<Map<String, Object>> msds = store.userList(user, "msds");
        long stamp = store.stamp();
        for (int i = 0; i < num(p, "c", 0); i++) {
            Map<String, Object> msd = new LinkedHashMap<>();
            msd.put("g", p.get("g" + i));
            boolean hidden = "1".equals(p.get("sr" + i));
            msd.put("h", hidden ? 1 : 0);
            if (!hidden) {
                copyText(p, "sn" + i, msd, "sn");
                copyText(p, "tx" + i, msd, "t");
                copyText(p, "ds" + i, msd, "ds");
                msd.put("dr", num(p, "dr" + i, 0));
                msd.put("de", num(p, "dl" + i, 0));
                msd.put("i", num(p, "nt" + i, 0));
                copyText(p, "rg" + i, msd, "rg");
                copyText(p, "an" + i, msd, "au");
            }
            msd.put("m", stamp);
            SongStore.upsert(msds, msd, "g");
        }
        store.save("users/" + user);
        return with(ok(), "s", encode("msds", newer(msds, "m", num(p, "t", 0), 0)));
    }

    /**
     * Folders fi0.., fr0.. (1 removed), fn0.. (fc of them) and playlist entries si0.. (folder),
     * ss0.. (song), sr0.., nu0.. (sc of them); answers "f" of {i, r, n, t} and "s" of {i, s, r,
     * n, t} newer than t.
     */
    private Map<String, Object> playlists(Map<String, String> p) {
        String user = user(p);
        List<Map<String, Object>> folders = store.userList(user, "folders");
        List<Map<String, Object>> playlists = store.userList(user, "playlists");
        long stamp = store.stamp();
        for (int i = 0; i < num(p, "fc", 0); i++) {
            Map<String, Object> folder = new LinkedHashMap<>();
            folder.put("i", num(p, "fi" + i, 0));
            folder.put("r", "1".equals(p.get("fr" + i)) ? 1 : 0);
            copyText(p, "fn" + i, folder, "n");
            folder.put("t", stamp);
            SongStore.upsert(folders, folder, "i");
        }
        for (int i = 0; i < num(p, "sc", 0); i++) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("i", num(p, "si" + i, 0));
            entry.put("s", p.get("ss" + i));
            entry.put("r", "1".equals(p.get("sr" + i)) ? 1 : 0);
            entry.put("n", num(p, "nu" + i, 0));
            entry.put("t", stamp);
            SongStore.upsert(playlists, entry, "i", "s");
        }
        store.save("users/" + user);
        long t = num(p, "t", 0);
        Map<String, Object> reply = with(ok(), "f", encode("folders", newer(folders, "t", t, 0)));
        reply.put("s", newer(playlists, "t", t, 0));
        return reply;
    }

    /** upd_song: one own song (sg, sn, ds, tx, dr, dl, nt) stored; answers its time as "m". */
    private Map<String, Object> updateSong(Map<String, String> p) {
        String user = user(p);
        long stamp = store.stamp();
        Map<String, Object> song = new LinkedHashMap<>();
        song.put("g", p.get("sg"));
        copyText(p, "sn", song, "sn");
        copyText(p, "tx", song, "t");
        copyText(p, "ds", song, "ds");
        song.put("dr", num(p, "dr", 0));
        song.put("de", num(p, "dl", 0));
        song.put("i", num(p, "nt", 0));
        song.put("m", stamp);
        SongStore.upsert(store.userList(user, "own"), song, "g");
        store.save("users/" + user);
        return with(ok(), "m", stamp);
    }

    /** sync_own_songs: "s" of {g, m} for the own songs stored after t. */
    private Map<String, Object> ownSongs(Map<String, String> p) {
        List<Object> times = new ArrayList<>();
        for (Map<String, Object> song : newer(store.userList(user(p), "own"), "m", num(p, "t", 0), 0)) {
            times.add(with(with(new LinkedHashMap<>(), "g", song.get("g")), "m", song.get("m")));
        }
        return with(ok(), "s", times);
    }

    /** post_complain: sg song guid, un user name, ds text, kept in complaints.json. */
    private Map<String, Object> complain(Map<String, String> p) {
        Map<String, Object> complaint = new LinkedHashMap<>();
        complaint.put("sg", p.get("sg"));
        copyText(p, "un", complaint, "un");
        copyText(p, "ds", complaint, "ds");
        complaint.put("ug", p.getOrDefault("ug", ""));
        complaint.put("m", store.stamp());
        store.list("complaints").add(complaint);
        store.save("complaints");
        return ok();
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The texts of a kind's records, which travel Base64-encoded. */
    private static String[] textKeys(String kind) {
        switch (kind) {
            case "langs": return new String[] {"s", "e", "r"};
            case "authors": return new String[] {"an"};
            case "songs":
            case "msds": return new String[] {"sn", "t", "u", "ds", "au"};
            case "comments": return new String[] {"u", "t"};
            case "nicknames":
            case "accords":
            case "folders": return new String[] {"n"};
            case "urls": return new String[] {"u", "t"};
            case "news": return new String[] {"t", "u1", "u2"};
            case "seds": return new String[] {"al", "no"};
            default: return new String[0];
        }
    }

    private static Map<String, Object> encode(String kind, Map<String, Object> record) {
        Map<String, Object> out = new LinkedHashMap<>(record);
        for (String key : textKeys(kind)) {
            if (out.get(key) != null) {
                out.put(key, Base64.getEncoder().encodeToString(
                    String.valueOf(out.get(key)).getBytes(StandardCharsets.UTF_8)));
            }
        }
        return out;
    }

    private static List<Map<String, Object>> encode(String kind, List<Map<String, Object>> records) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : records) {
            out.add(encode(kind, record));
        }
        return out;
    }

    /** Records whose time key is after t and, when tt > 0, not after tt. */
    private static List<Map<String, Object>> newer(List<Map<String, Object>> records, String key,
                                                   long t, long tt) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : records) {
            long m = num(record, key);
            if (m > t && (tt <= 0 || m <= tt)) {
                out.add(record);
            }
        }
        return out;
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, String key, String value) {
        for (Map<String, Object> record : records) {
            if (value.equalsIgnoreCase(str(record, key))) {
                return record;
            }
        }
        return null;
    }

    /**
     * The reply encoding that the app's response cryptor (crypt/CAServResponceCryptor) undoes:
     * the first byte comes from the random number and each further byte is XORed with a value
     * made from the byte before it; then Base64.
     */
    static String encrypt(String text, int seed) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[plain.length + 1];
        out[0] = (byte) (seed % 256 - 128);
        int k = (out[0] + 17) * 251;
        for (int i = 0; i < plain.length; i++) {
            out[i + 1] = (byte) (plain[i] ^ (byte) (k % 256 - 128));
            k = (plain[i] + 17) * 251;
        }
        return Base64.getEncoder().encodeToString(out);
    }

    /** A text parameter as sent: Base64 (in a query a '+' may have become a space). */
    private static void copyText(Map<String, String> p, String name, Map<String, Object> to, String key) {
        String value = p.get(name);
        if (value != null) {
            to.put(key, new String(Base64.getMimeDecoder().decode(value.replace(' ', '+')), StandardCharsets.UTF_8));
        }
    }

    private static void copyNum(Map<String, String> p, String name, Map<String, Object> to, String key) {
        if (p.containsKey(name)) {
            to.put(key, num(p, name, 0));
        }
    }

    private static long num(Map<String, String> p, String name, long fallback) {
        try {
            return Long.parseLong(p.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long num(Map<String, Object> record, String key) {
        Object value = record.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private static String str(Map<String, Object> record, String key) {
        return String.valueOf(record.get(key));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> record(Object[] item) {
        return (Map<String, Object>) item[1];
    }

    private static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("res", "ok");
        reply.put("v", VERSION);
        return reply;
    }

    private static Map<String, Object> error(int code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("res", "error");
        reply.put("code", code);
        return reply;
    }

    private static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
        map.put(key, value);
        return map;
    }
}
