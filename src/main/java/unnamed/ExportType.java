package unnamed;

/**
 * Format of a save to file. toString gives the file extension that AbstractSaveFilePresenter
 * appends to the chosen name; the song file import reads the txt and gs* ones back.
 */
public enum ExportType {
    EPdf(".pdf"),
    ETxt(".txt"),
    EGsFavs(".gsfav"),
    EGsPlaylists(".gspl"),
    // Favourites saved into the chosen folder as a song file.
    EFolder(".gssa");

    private final String extension;

    ExportType(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
