package unnamed;

/// Interface contract for song settings view: the song's title and favourite mark, the auto-save
/// check box and the custom name (first), the font size (second check box, third field) and the
/// tempo (third check box, second field) with their errors, and the audio link.
public interface SongSettingsView extends DialogView {
    void setTitle(String name);

    void setFavorite(boolean v);

    void setFirstCheckBoxChecked(boolean v);

    void setFirstEditText(String text);

    void setSecondCheckBoxChecked(boolean v);

    void setSecondEditText(String value);

    void setSecondEditTextEnabled(boolean v);

    void setSecondContainerEnabled(boolean v);

    void setThirdCheckBoxChecked(boolean v);

    void setThirdEditText(String value);

    void setThirdEditTextEnabled(boolean v);

    void setThirdContainerEnabled(boolean v);

    void showLink(String link);

    void showSecondError(String text);

    void showThirdError(String text);
}
