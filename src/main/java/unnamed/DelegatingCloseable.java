package unnamed;

import java.io.IOException;

/**
 * A convenience class that allows wrapping other {@link ReadableSource source} classes,
 * overriding selected methods and delegating the rest to the wrapped class.
 */
public abstract class DelegatingCloseable implements ReadableSource {
	private final ReadableSource delegate;

	/**
	 * Rejects a null delegate up front, so every forwarded call can use it without a check.
	 */
	public DelegatingCloseable(ReadableSource delegate) {
		if (delegate == null)
			throw new IllegalArgumentException("delegate == null");
		this.delegate = delegate;
	}

	@Override
	public void close() throws IOException {
		delegate.close();
	}

	@Override
	public ResourceTimeout timeout() {
		return delegate.timeout();
	}

	@Override
	public String toString() {
		// Prints as the subclass name around the delegate's own text, e.g. "Foo(bar)".
		return getClass().getSimpleName() + "(" + delegate.toString() + ")";
	}

	/**
	 * Returns the original, wrapped source class.
	 */
	public final ReadableSource getDelegate() {
		return delegate;
	}
}
