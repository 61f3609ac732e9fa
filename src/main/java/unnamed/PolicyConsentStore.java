/*
 * Records that the user accepted a policy page. The page's asset text is read in full and stored
 * in preferences under its file name, together with the acceptance time in seconds and the label
 * of the button pressed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class PolicyConsentStore {
	private final GsContext gsContext;
	private final PrefManager prefManager;

	/**
	 * Reads until read returns zero or less, collecting only the first count bytes of each
	 * chunk, and decodes the collected bytes as UTF-8.
	 */
	private final String readAll(BufferedSource source) {
		int bufSize = 2048;
		byte[] buffer = new byte[bufSize];
		ByteArrayOutputStream result = new ByteArrayOutputStream();

		while(true) {
			int count = BufferedSource.DefaultImpls.read$default(source, buffer, 0, 0, 6, (Object)null);
			if(count > 0) {
				result.write(buffer, 0, count);
			} else {
				return new String(result.toByteArray(), StandardCharsets.UTF_8);
			}
		}
	}

	public final void saveAcceptance(PolicyPage policy, String acceptButton) {
		String name = policy.getFileName();
		String json = this.readAll(this.gsContext.openAsset(name));
		// Keys derive from the file name, so accepting the same page again overwrites all three
		// values: name, name + "_date" and name + "_button".
		this.prefManager.putString(name, json);
		int now = Clock.nowSeconds();
		this.prefManager.putInt(name + "_date", now);
		this.prefManager.putString(name + "_button", acceptButton);
	}

	public PolicyConsentStore(GsContext gsContext, PrefManager prefManager) {
		this.gsContext = gsContext;
		this.prefManager = prefManager;
	}
}
