package unnamed;

/**
 * Screen showing a song list with progress and text fields.
 */
public interface SongsScreenView extends DialogView {
    void setProgressVisible(boolean visible);

    void setHintText(String text);

    void setInfoText(String text);

    void setTitleText(String text);

    void setSubtitleText(String text);

    void setEmptyText(String text);

    void setStatusText(String text);

    void refresh();
}
