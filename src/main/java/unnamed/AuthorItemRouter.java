package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A letter tapped on the authors' letters screen opens the authors of that letter.
 */
public final class AuthorItemRouter extends RoutedPresenter implements CharTypedListener {
    public AuthorItemRouter(MainRouter router) {
        super(router);
        Intrinsics.checkNotNullParameter(router, "router");
    }

    @Override
    public void onCharTyped(char c) {
        getRouter().navigateToLetter(c);
    }
}
