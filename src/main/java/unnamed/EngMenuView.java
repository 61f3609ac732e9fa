package unnamed;

/**
 * The engineering menu as DbMaintenancePresenter drives it: its checkboxes and a refresh.
 */
public interface EngMenuView extends DialogView, Screen2 {
    void setHasTabs(boolean hasTabs);

    void setUseLogFileChecked(boolean checked);

    void setQuickEditSongChecked(boolean checked);

    void setSpeedButtonsSwappedChecked(boolean checked);

    void setLargePauseButtonChecked(boolean checked);

    void setDrawButtonsOnCanvasChecked(boolean checked);

    void setSongTextBoldChecked(boolean checked);

    void refresh();
}
