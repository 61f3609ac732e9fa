package songserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in song server (not the real one): its data folder. Each kind of record is one JSON file
 * holding an array of objects whose keys are the wire keys the app's parsers read, with texts in
 * plain form (the server Base64-encodes them when it answers):
 * <pre>
 * langs.json     {id, s sign, e English name, r own name}
 * authors.json   {g, an name, l language, d hidden, a abusive, m modified}
 * songs.json     {g, id, sn name, t text, u sender, ds comments, dr duration, de delay, i notation, a, h, l, m}
 * links.json     {a author guid, s song guid, r rating, d deleted, l, m}       (song-author links)
 * comments.json  {g song guid, l, c created, u user, t text, d, m}
 * nicknames.json {g author guid, n name, d, m}
 * urls.json      {g song guid, id, u url, t title, d, m}
 * accords.json   {id, i instrument, t notation, n name, d, m, l1..l15 layouts like "x32010"}
 * news.json      {g id, t text, u1, u2}
 * settings.json  object: bunch (items per sync_bunch reply), features of get_news (bft, adk, apl,
 *                sofc, susasm, isba), rs/ss (plain texts sent encoded by get_sync_data_size),
 *                errors ({endpoint: code}: that endpoint answers the error)
 * users.json     object: e-mail hash (ehh0) to user guid
 * users/GUID.json object of the user's own lists: aeds, seds, msds, folders, playlists, own
 * complaints.json {sg song guid, un user name, ds text, ug user guid, m}
 * </pre>
 * Times are seconds. An empty data folder is first filled from the seed folder.
 */
final class SongStore {
    private final Path dir;
    private final Map<String, Object> cache = new HashMap<>();
    private long lastStamp;

    SongStore(Path dir, Path seed) {
        this.dir = dir;
        try {
            Files.createDirectories(dir);
            boolean empty;
            try (Stream<Path> files = Files.list(dir)) {
                empty = files.findAny().isEmpty();
            }
            if (empty && seed != null && Files.isDirectory(seed)) {
                try (Stream<Path> files = Files.list(seed)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        if (file.toString().endsWith(".json")) {
                            Files.copy(file, dir.resolve(file.getFileName().toString()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The records of one file, e.g. list("songs"); a missing file is an empty list. */
    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) cache.computeIfAbsent(name, n -> {
            Object value = read(n);
            return value == null ? new ArrayList<>() : value;
        });
    }

    /** The object of one file, e.g. object("settings"); a missing file is an empty object. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> object(String name) {
        return (Map<String, Object>) cache.computeIfAbsent(name, n -> {
            Object value = read(n);
            return value == null ? new LinkedHashMap<>() : value;
        });
    }

    /** One list of a user's own data, e.g. userList(guid, "seds"). */
    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> userList(String user, String kind) {
        return (List<Map<String, Object>>) object("users/" + user).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    synchronized void save(String name) {
        Object value = cache.get(name);
        if (value == null) {
            return;
        }
        try {
            Path file = dir.resolve(name + ".json");
            Files.createDirectories(file.getParent());
            Files.write(file, Json.write(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The time given to what a request writes: now, but always later than the last one given. */
    synchronized long stamp() {
        lastStamp = Math.max(System.currentTimeMillis() / 1000, lastStamp + 1);
        return lastStamp;
    }

    /** The server time a client syncs up to: no record written so far is later. */
    synchronized long now() {
        return Math.max(System.currentTimeMillis() / 1000, lastStamp);
    }

    /** Replaces the record whose values under the key names equal the new one's, or adds it. */
    static void upsert(List<Map<String, Object>> records, Map<String, Object> record, String... keys) {
        for (int i = 0; i < records.size(); i++) {
            boolean same = true;
            for (String key : keys) {
                same &= String.valueOf(records.get(i).get(key)).equals(String.valueOf(record.get(key)));
            }
            if (same) {
                records.set(i, record);
                return;
            }
        }
        records.add(record);
    }

    private Object read(String name) {
        Path file = dir.resolve(name + ".json");
        if (!Files.exists(file)) {
            return null;
        }
        try {
            return Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
