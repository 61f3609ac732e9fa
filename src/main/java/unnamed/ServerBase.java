package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The song server's base, read at run time from the system property "gs.server" (for example
 * "http://127.0.0.1:8090/"). The code names the server by several hosts (sync, api, app ... on
 * port 8443) and the old code by a fixed address as a fallback; every one of them maps to the set
 * base, the path after it kept. Without the property the URLs stay as written, except that the
 * fixed address maps to the sync host it stands in for, so it is never called.
 */
public final class ServerBase {
    public static final String PROPERTY = "gs.server";

    private static final Pattern BASES = Pattern.compile("^(https://[A-Za-z0-9.-]+\\.example:8443|https://203\\.0\\.113\\.10:8443)/");
    private static final String FALLBACK = "https://203.0.113.10:8443/";

    private ServerBase() {
    }

    public static String map(String url) {
        String base = System.getProperty(PROPERTY, "");
        if (base.isEmpty()) {
            return url.startsWith(FALLBACK) ? "https://sync.example:8443/" + url.substring(FALLBACK.length()) : url;
        }
        return BASES.matcher(url).replaceFirst(Matcher.quoteReplacement(base.endsWith("/") ? base : base + "/"));
    }
}
