package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.collections.CollectionsKt;

public final class PolicyConsentStore {
	private final GsContext gsContext;
	private final PrefManager prefManager;

	/**
	 * Reads until read returns zero or less, appending only the first count converted bytes of
	 * each chunk.
	 */
	private final String readAll(BufferedSource source) {
		int bufSize = 2048;
		byte[] buffer = new byte[bufSize];
		StringBuilder result = new StringBuilder();

		while(true) {
			int count = BufferedSource.DefaultImpls.read$default(source, buffer, 0, 0, 6, (Object)null);
			if(count > 0) {
				Collection<Character> chars = new ArrayList<>(bufSize);
				int i = 0;

				while(i < bufSize) {
					// Each byte becomes one char by a cast.
					chars.add((char)buffer[i]);
					++i;
				}

				result.append(new String(CollectionsKt.toCharArray(chars), 0, count));
			} else {
				return result.toString();
			}
		}
	}

	/**
	 * Stores the asset text under the policy file name, with "_date" and "_button" keys derived
	 * from it.
	 */
	public final void saveAcceptance(PolicyPage policy, String acceptButton) {
		String name = policy.getFileName();
		String json = this.readAll(this.gsContext.openAsset(name));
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
