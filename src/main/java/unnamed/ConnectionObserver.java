package unnamed;

/**
 * Hears the store's inventory: whether ads are turned off and which paid features may be used.
 */
public interface ConnectionObserver {
    void setAvailability(boolean ads, boolean localSave, boolean print, boolean googleDrive, boolean dropbox);
}
