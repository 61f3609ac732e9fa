package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Header helpers shared by the Dropbox requests.
 */
public final class Registry {
    private Registry() {
    }

    /**
     * Drops any Authorization header already in the list, so only one is sent.
     */
    public static void prepareHeaders(final List<HttpTransport.HttpHeader> headers) {
        final Iterator<HttpTransport.HttpHeader> it = headers.iterator();
        while (it.hasNext()) {
            if ("Authorization".equals(it.next().getName())) {
                it.remove();
            }
        }
    }

    public static void addAuthorization(final List<HttpTransport.HttpHeader> headers, final String accessToken) {
        if (accessToken == null) {
            throw new NullPointerException("accessToken");
        }
        headers.add(new HttpTransport.HttpHeader("Authorization", "Bearer " + accessToken));
    }
}
