/*
 * Base class that implements the screen callbacks by forwarding each call unchanged to the
 * MainRouter given at construction. It adds no state or logic of its own, so subclasses override
 * only the calls they need to change and reach the same router through getRouter.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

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

    /**
     * Protected and final, so subclasses use the same router instance that the forwarding methods
     * call.
     */
    protected final MainRouter getRouter() {
        return this.router;
    }

    @Override
    public void showError(String initialPath, String filename) {
        // Only showError, showDialogFor (for dir only), onBundleReceived and showText reject null
        // arguments here.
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

    @Override
    public void showPair(String title, String message) {
        // showPair, showTitledMessage, the screen lifecycle calls, the permission and result calls
        // and showItem/showOption pass their arguments, null included, straight to the router.
        this.router.showPair(title, message);
    }

    @Override
    public void showItem(Presenter screen) {
        this.router.showItem(screen);
    }

    @Override
    public void hideScreen(Screen2 screen) {
        this.router.hideScreen(screen);
    }

    @Override
    public void onScreenStarted(Screen2 screen) {
        this.router.onScreenStarted(screen);
    }

    @Override
    public void showTitledMessage(String title, String message) {
        this.router.showTitledMessage(title, message);
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.router.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onScreenResumed(Screen2 screen) {
        this.router.onScreenResumed(screen);
    }

    @Override
    public void onResultBundle(int requestCode, TypedBundle args) {
        this.router.onResultBundle(requestCode, args);
    }

    @Override
    public void onScreenPaused(Screen2 screen) {
        this.router.onScreenPaused(screen);
    }

    @Override
    public void showOption(Presenter screen) {
        this.router.showOption(screen);
    }
}
