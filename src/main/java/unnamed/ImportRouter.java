package unnamed;

/**
 * Navigation of the import screens (see MainRouter).
 */
public interface ImportRouter {
    /**
     * Opens the picker for files of fileType (a MIME type) at initialPath; the result comes back
     * as PickFilesScreen. ActivityNavigator does it under this name for ScreenViewCallbacks.
     */
    void showTitledMessage(String initialPath, String fileType);
}
