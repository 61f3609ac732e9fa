/*
 * Bounded string interning: a cached copy is returned if present, otherwise String.intern is
 * cached. At 180 entries the whole map is cleared, with a recheck under the lock.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class InternCache extends ConcurrentHashMap<String, String> {

	public static final InternCache instance = new InternCache();
	private final Object lock;

	private InternCache() {
		super(180, 0.8f, 4);
		this.lock = new Object();
	}

	public String intern(String str) {
		String str2 = get(str);
		if (str2 != null) {
			return str2;
		}
		if (size() >= 180) {
			synchronized (this.lock) {
				// Rechecking inside the lock stops threads queued behind the first one from
				// clearing entries added after it cleared.
				if (size() >= 180) {
					clear();
				}
			}
		}
		String interned = str.intern();
		put(interned, interned);
		return interned;
	}
}
