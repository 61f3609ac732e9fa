/*
 * Builds callable requests from a path and optional parameters, and turns a path into a full URL.
 */
package unnamed;

import java.util.List;

public interface HttpClient {


    Executable newCall(String path, List<HttpParam> params);

    String buildUrl(String path);

    final class NewCallDefaults {
        /** Bit 2 of the mask replaces the params with null. */
        public static Executable newCall(HttpClient client,
                                         String path,
                                         List<HttpParam> params,
                                         int mask,
                                         Object marker) {
            // A non-null marker rejects super calls with default arguments.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: newCall");
            }
            List<HttpParam> params2 = params;
            // For example, mask 2 passes null even when a list was given, while other bits leave
            // the params as passed.
            if ((mask & 2) != 0) { params2 = null; }

            return client.newCall(path, params2);
        }
    }
}
