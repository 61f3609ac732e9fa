/*
 * Semaphore with permits slots. A single acquire takes one slot, while a non-single acquire takes
 * all of them and waits until every single holder has released. Each release must use the same
 * flag as its acquire.
 */
package unnamed;

import java.util.concurrent.Semaphore;

public final class SemaphoreLimiter  {
	private final int permits;
	private final Semaphore semaphore;

	public SemaphoreLimiter(int permits) {
		super();
		this.permits = permits;
		this.semaphore = new Semaphore(permits);
	}

	// single: one permit, otherwise all permits
	public void release(boolean single) {
		semaphore.release(single ? 1 : permits);
	}
	
	public void acquire(boolean single) {
		try {
			semaphore.acquire(single ? 1 : permits);
		} catch (InterruptedException throwable) {
			// InterruptedException reaches callers unwrapped, even though acquire declares no
			// checked exception.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows the checked exception unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
