package unnamed;

public final class FilePickerPresenter2 extends RoutedPresenter implements FilePickerContract {

    public FilePickerPresenter2(MainRouter router) {
        super(router);

    }

    @Override
    public void openTextPicker(String initialPath) {
        // Limits the picker to text MIME types, starting at the given path.
        getRouter().openFilePicker(initialPath, "text/*");
    }

}
