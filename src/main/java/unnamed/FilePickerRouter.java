/*
 * Forwards each file-pick request, with its mode, file, path and name, unchanged to the main
 * router's openFilePicker.
 */
package unnamed;

public final class FilePickerRouter extends RoutedPresenter {

    public FilePickerRouter(MainRouter mainRouter) {
        super(mainRouter);
    }

    public final void pickFile(PickMode pickType, String file, String path, String filename) {
        getRouter().openFilePicker(pickType, file, path, filename);
    }
}
