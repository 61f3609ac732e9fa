/*
 * Unchecked wrapper that carries an IOException and lets further IOExceptions be chained to the
 * first while remembering the latest.
 */
package unnamed;

import java.io.IOException;

public final class IoWrapperException extends RuntimeException {
	public IoWrapperException(IOException cause) {
		super(cause);
		this.cause = cause;
		this.lastCause = cause;
	}

	private IOException cause;
	private IOException lastCause;

	/**
	 * Chains e onto the first cause, not the previous one, and then makes e the last cause.
	 */
	public void chainCause(IOException e) {
		ExceptionUtils.chain(cause, e);
		lastCause = e;
	}

	public IOException getFirstCause() {
		return cause;
	}

	public IOException getLastCause() {
		return lastCause;
	}
}
