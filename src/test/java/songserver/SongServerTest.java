package songserver;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The rule the app's sync loop relies on: a sync from a time stamp gets only what is newer, and
 * sync_bunch asked again from the time of its own reply ends the loop with error 7.
 */
public class SongServerTest {
    @Test
    public void syncFromTimeStampGivesOnlyNewerRecords() throws Exception {
        SongServer server = SongServer.start(0, Files.createTempDirectory("songserver"));
        try {
            Map<String, Object> bunch = get(server, "sync_bunch?t=0&tt=0&l=-1");
            assertEquals("ok", bunch.get("res"));
            assertEquals(4, songs(bunch).size());

            Map<String, Object> next = get(server, "sync_bunch?t=" + bunch.get("t") + "&tt=0&l=-1");
            assertEquals("error", next.get("res"));
            assertEquals(7L, next.get("code"));

            // the seed's songs are modified at 1700000110, 1700000210, 1700000220 and 1700000310
            List<?> newer = (List<?>) get(server, "sync_songs?t=1700000210&tt=0").get("s");
            assertEquals(2, newer.size());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<?> songs(Map<String, Object> bunch) {
        return (List<?>) ((Map<String, Object>) bunch.get("m")).get("s");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> get(SongServer server, String request) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "servlets2/" + request).openStream()) {
            return (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
