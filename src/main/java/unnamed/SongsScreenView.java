package unnamed;

/**
 * The settings screen as its general presenter (MenuPresenter2) drives it: the summaries of the
 * view settings and a restart of the screen, which applies a new design or app language.
 */
public interface SongsScreenView extends DialogView {
    void openActionScreen();

    void setInstrumentSummary(String summary);

    void setShowAccordsLayoutsSummary(String summary);

    void setUserNotationSummary(String summary);

    void setAppLanguageSummary(String summary);

    void setDesignSummary(String summary);

    void setSongTextSizeSummary(String summary);

    void setBlankScreenBackgroundEnabled(boolean enabled);
}
