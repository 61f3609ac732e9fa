/*
 * Routes each typed character to the matching letter section through the router.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

    public final class KeyPressPresenter extends RoutedPresenter implements CharTypedListener {
        public KeyPressPresenter(MainRouter router) {
            super(router);
            Intrinsics.checkNotNullParameter(router, "router");
        }

        @Override
        public void onCharTyped(char c) {
            getRouter().navigateToLetterSection(c);
        }
    }
