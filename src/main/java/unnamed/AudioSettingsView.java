package unnamed;

/**
 * The audio part of the settings screen (AudioFolderPresenter): the audio folder, the automatic
 * search of audio files and the chord layout used in print.
 */
public interface AudioSettingsView extends DialogView {
    boolean getAutoSearchChecked();

    void setAutoSearchChecked(boolean checked);

    void setAudioFolderPathSummary(String summary);

    void setPrintAccordsLayoutsSummary(String summary);
}
