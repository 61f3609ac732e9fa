/*
 * A view lifecycle contract with release(). DefaultImpls holds onCreate and onRestore bodies that
 * reject a null view or bundle and do nothing else.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface ViewLifecycle {

    final class DefaultImpls {
        public static void onCreate(ViewLifecycle viewLifecycle, TypedBundle typedBundle) {
            Intrinsics.checkNotNullParameter(viewLifecycle, "this");
            Intrinsics.checkNotNullParameter(typedBundle, "bundle");
        }

        public static void onRestore(ViewLifecycle viewLifecycle, TypedBundle typedBundle) {
            Intrinsics.checkNotNullParameter(viewLifecycle, "this");
            Intrinsics.checkNotNullParameter(typedBundle, "bundle");
        }
    }

    void release();
}
