/*
 * Contract for a billing component: getters report counts, version, error code and a BillingState,
 * boolean queries report readiness, connection and purchase status, and each onSong method takes
 * the NamedItem of one song event. Observers are StatusListener instances that setObserver adds
 * and removeObserver takes away.
 */
package unnamed;

public interface BillingController {

    public int getPendingCount();
    public int getUpdatedCount();
    public int getVersion();
    public boolean isReady();
    public BillingState getState();
    public boolean isInventoryReady();
    public int getErrorCode();
    public boolean isBusy();
    public boolean isPurchased();
    public boolean isRestoring();
    public boolean isConnected();
    public boolean canPurchase();

    public void setObserver(StatusListener newObserver);
    public void removeObserver(StatusListener oldObserver);
    public void onSongLoaded(NamedItem entry);
    public void onSongPurchased(NamedItem songData);
    public void onSongDownloaded(NamedItem entry);
    public void onSongUpdated(NamedItem entry);
    public void onSongSynced(NamedItem entry);
    public void onSongFailed(NamedItem entry);
    public void onSongRemoved(NamedItem entry);

    public enum BillingState {
        Uninitialized, Inventorizing, NeedToShowDialog, ShowingDialog, Initialized, RecoverableError, UnrecoverableError, Purchasing
    }

}
