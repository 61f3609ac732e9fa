package unnamed;

/// Interface contract for song settings view.
public interface SongSettingsView extends DialogView {
    /// Sets the folder name.
    void setFolderName(String label);

    /// Sets the audio folder path.
    void setAudioFolder(String audioFolder);

    /// Returns true if autoplay is enabled.
    boolean isAutoplay();

    /// Turns autoplay on or off.
    void setAutoplay(boolean autoplay);
}
