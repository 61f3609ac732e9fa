package unnamed;

/**
 * Navigation of the sync settings (see MainRouter).
 */
public interface SyncSettingsRouter {
}
