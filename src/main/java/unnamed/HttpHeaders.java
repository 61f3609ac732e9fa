/*
 * Static helpers for OkHttp responses. They read Content-Length, decide whether a response carries
 * a body, parse integers with clamping, hand parsed cookies to a jar, and scan header text with a
 * cursor. The scanning methods take a start index and return the index where they stop, so callers
 * can chain them over one string.
 */
package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okio.ByteString;

public final class HttpHeaders {

    static {
        ByteString.encodeUtf8("\"\\");
        ByteString.encodeUtf8("\t ,=");
    }

    public static long contentLength(final Headers headers) {
        // A missing or non-numeric Content-Length yields -1, which hasBody reads as an unknown
        // length.
        return parseLongOrNegative(headers.get("Content-Length"));
    }

    public static long responseContentLength(final Response response) {
        return contentLength(response.headers());
    }

    public static boolean hasBody(final Response response) {
        if (response.request().method().equals("HEAD")) {
            return false;
        }
        else {
            final int code = response.code();
            // A 1xx, 204 or 304 response counts as bodiless only if it also lacks a Content-Length
            // and is not chunked. A 204 carrying "Content-Length: 0" parses to 0, not -1, so it
            // still returns true.
            if ((code >= 100 && code < 200 || code == 204 || code == 304) && responseContentLength(response) == -1L && !"chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))) {
                return false;
            }
            return true;
        }
    }

    /**
     * The value is clamped into int range: "3000000000" gives Integer.MAX_VALUE and "-5" gives 0.
     * "abc" or null makes Long.parseLong throw NumberFormatException, so either gives the default
     * n.
     */
    public static int parseIntSafely(final String s, final int n) {
        try {
            final long long1 = Long.parseLong(s);
            if (long1 > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            if (long1 < 0L) {
                return 0;
            }
            return (int)long1;
        }
        catch (NumberFormatException ex) {
            return n;
        }
    }

    public static void receiveHeaders(final CookieJar cookieJar, final HttpUrl httpUrl, final Headers headers) {
        // With the no-op jar the Set-Cookie headers are never parsed, and an empty parse result is
        // not passed on.
        if (cookieJar == CookieJar.NO_COOKIES) {
            return;
        }
        final List<Cookie> all = Cookie.parseAll(httpUrl, headers);
        if (all.isEmpty()) {
            return;
        }
        cookieJar.saveFromResponse(httpUrl, all);
    }

    public static int skipUntil(final String s, int n, final String s2) {
        // Stops at the first character found in s2. For s="a=b", n=0, s2="=" the result is 1; with
        // no match the result is s.length().
        while (n < s.length() && s2.indexOf(s.charAt(n)) == -1) {
            ++n;
        }
        return n;
    }

    public static int skipWhitespace(final String s, int n) {
        while (n < s.length()) {
            final char char1 = s.charAt(n);
            if (char1 != ' ' && char1 != '\t') {
                break;
            }
            ++n;
        }
        return n;
    }

    private static long parseLongOrNegative(final String s) {
        if (s == null) {
            return -1L;
        }
        try {
            return Long.parseLong(s);
        }
        catch (NumberFormatException ex) {
            return -1L;
        }
    }
}
