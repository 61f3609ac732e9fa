/*
 * Forwards app events to the main router: a folder event opens the playlist file named after the
 * folder, and showText passes its path on unchanged.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class FolderNavigator extends RoutedPresenter implements AppEventListener, ScreenViewCallbacks {
    public FolderNavigator(@NotNull MainRouter router) {
        super(router);
    }

    @Override
    public void onEvent(@NotNull GsFolder folder) {
        getRouter().openPlaylistFile(folder.getName());
    }

    @Override
    public void showText(@NotNull String path) {
        getRouter().showText(path);
    }

}
