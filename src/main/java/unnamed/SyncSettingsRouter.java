package unnamed;

/**
 * Navigation of the sync settings (see MainRouter): sign-in is opened through SignInRouter.refresh.
 */
public interface SyncSettingsRouter extends SignInRouter {
}
