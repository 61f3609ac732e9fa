package unnamed;

/**
 * Opens the file picker for an import, starting at initialPath; each router picks the kind of
 * files offered.
 */
public interface ContentView {
    void openFilePicker(String initialPath);
}
