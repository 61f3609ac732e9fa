/*
 * Answers a file-picker request by asking the router to show a titled message.
 */
package unnamed;

public final class FilePickerPresenter2 extends RoutedPresenter implements ContentView {

    public FilePickerPresenter2(MainRouter router) {
        super(router);

    }

    @Override
    public void openFilePicker(String initialPath) {
        getRouter().showTitledMessage(initialPath, "text/*");
    }

}
