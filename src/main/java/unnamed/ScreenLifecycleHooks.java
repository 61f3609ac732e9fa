/*
 * Default bodies for the bundle save and restore hooks. Both do nothing beyond null-checking the
 * hook owner and the bundle.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface ScreenLifecycleHooks {
    final class DefaultLifecycleHooks {
        public static void onBundleSaved(ScreenLifecycleHooks $this, TypedBundle bundle) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
        }

        public static void onBundleRestored(ScreenLifecycleHooks $this, TypedBundle bundle) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
        }
    }
}
