/*
 * One-method contract that builds a follow-up Request from a Route and Response. NONE always
 * returns null.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface RequestHandler {
    RequestHandler NONE = new RequestHandler() {
        @Override
        public Request create(Route route, Response userResponse) {
            return null;
        }
    };

    Request create(Route route, Response userResponse);
}
