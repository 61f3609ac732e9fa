package unnamed;

import java.util.List;

public final class FilePickerPresenter extends RoutedPresenter implements PlaylistItemsListener, ContentView {
    @Override
    public void onItemsSelected(final List<Author> authors, final int n) {
        wb.e(authors, "authorList");
        this.getRouter().navigateToPlayer(SongListTab.My, authors, n);
    }
    
    @Override
    public void openFilePicker(final String initialPath) {
        wb.e(initialPath, "initialPath");
        this.getRouter().showTitledMessage(initialPath, "*/*");
    }
    
    /**
     * Navigation and file picking both go through the router passed here.
     */
    public FilePickerPresenter(final MainRouter router) {
        super(router);
        wb.e(router, "router");
    }
}
