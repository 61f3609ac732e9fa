package unnamed;

/**
 * File pickers of the download and backup screens (the pick methods live in ScreenViewCallbacks).
 */
public interface DownloadRouter {
}
