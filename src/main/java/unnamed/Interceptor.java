package unnamed;

import java.util.List;

/**
 * Adds its own headers to every Dropbox request.
 */
public interface Interceptor {
    void addHeaders(List<HttpTransport.HttpHeader> headers);
}
