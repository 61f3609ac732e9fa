package unnamed;

/// View interface for player screen
public interface PlayerScreenView extends DialogView, PathReceiver, SongMenuView, PlaybackControls,
        ScrollableContentView,
        ConnectionListener, PanelController, LayoutRequester, BackupSettingsView, PlayerListener, Screen2 {
    /// Invalidate and redraw view
    void invalidate();

    /// Request layout update
    @Override
    void requestLayout();
}
