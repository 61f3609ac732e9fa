package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for presenters that forward every screen callback unchanged to one MainRouter. Subclasses
 * reach that router through getRouter.
 */
public abstract class RoutedPresenter implements ScreenViewCallbacks {
    private final MainRouter router;

    public RoutedPresenter(MainRouter router) {
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    @Override
    public void showEmpty() {
        this.router.showEmpty();
    }

    protected final MainRouter getRouter() {
        return this.router;
    }

    @Override
    public void showError(String initialPath, String filename) {
        Intrinsics.checkNotNullParameter(initialPath, "initialPath");
        Intrinsics.checkNotNullParameter(filename, "filename");
        this.router.showError(initialPath, filename);
    }

    @Override
    public void showDialogFor(int requestCode, StorageEntry dir, boolean selected) {
        Intrinsics.checkNotNullParameter(dir, "dir");
        this.router.showDialogFor(requestCode, dir, selected);
    }

    @Override
    public void onBundleReceived(TypedBundle data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.router.onBundleReceived(data);
    }

    @Override
    public void showText(String initialPath) {
        Intrinsics.checkNotNullParameter(initialPath, "initialPath");
        this.router.showText(initialPath);
    }
}
