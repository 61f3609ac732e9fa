/*
 * Connects a ConnectRequest, which carries the request, port, retries and timeout and can itself
 * handle a request, and returns the response.
 */
package unnamed;

import java.io.IOException;

public interface Connector {

    interface ConnectRequest {
        int getPort();

        ChainRequest getRequest();

        int getRetries();

        int getTimeout();

        ChainResponse handle(ChainRequest httpRequest) throws IOException;
    }

    ChainResponse connect(ConnectRequest request) throws IOException;
}
