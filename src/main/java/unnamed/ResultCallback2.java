package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback for a Call: gets the Response on success, or the IOException on failure.
 */
public interface ResultCallback2 {
	void onResponse(Call request2, Response response);
	void onFailure(Call request2, IOException e);
}
