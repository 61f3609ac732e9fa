package unnamed;

import java.io.IOException;

/**
 * Callback for a Request2: gets the Response on success, or the IOException on failure.
 */
public interface ResultCallback2 {
	void onResponse(Request2 request2, Response response);
	void onFailure(Request2 request2, IOException e);
}
