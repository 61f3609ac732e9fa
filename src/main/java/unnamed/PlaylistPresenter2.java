/*
 * Forwards playlist screen requests to MainRouter. Opening a file picker shows a titled message
 * with the initial path and the fixed "gs/playlist" value. A GsFolder event opens that folder's
 * details.
 */
package unnamed;

public final class PlaylistPresenter2 extends RoutedPresenter implements AppEventListener, ContentView {

    public PlaylistPresenter2(MainRouter router) {
        super(router);
        wb.e(router, "router");
    }

    @Override
    public void openFilePicker(String initialPath) {
        wb.e(initialPath, "initialPath");
        getRouter().showTitledMessage(initialPath, "gs/playlist");
    }

    @Override
    public void onEvent(GsFolder folder) {
        wb.e(folder, "folder");
        getRouter().navigateToDetails(folder);
    }
}
