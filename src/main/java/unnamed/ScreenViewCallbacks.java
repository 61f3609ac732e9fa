/*
 * Callbacks that a screen host implements to show messages, errors, dialogs and presenters, and to
 * hear of screen start, pause, resume and hide, of permission results and of result bundles.
 */
package unnamed;

public interface ScreenViewCallbacks {
    void showPair(String title, String message);

    void showItem(Presenter scr);

    void showEmpty();

    void hideScreen(Screen2 scr);

    void onScreenStarted(Screen2 cls);

    void showTitledMessage(String title, String message);

    void showError(String title, String message);

    void showDialogFor(int viewType, StorageEntry sEntry, boolean isSuccess);

    void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onScreenResumed(Screen2 scr);

    void onResultBundle(int requestCode, TypedBundle args);

    void onBundleReceived(TypedBundle msg);

    void onScreenPaused(Screen2 scr);

    void showOption(Presenter screen);
    void showText(String text);

}
