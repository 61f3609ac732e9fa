package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lifecycle callbacks of a presenter.
 */
public interface PresenterLifecycle {
	void onStart();

	void onStop();

	// Kotlin implementation
	public static final class DefaultImpls {
		public static  void checkThis(PresenterLifecycle lifecycle) {
			// Only checks that the receiver is non-null.
			Intrinsics.checkNotNullParameter(lifecycle, "this");
		}
	}
}
