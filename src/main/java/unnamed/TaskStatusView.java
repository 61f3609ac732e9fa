/*
 * A lifecycle-aware view for a labelled task: start, stop, refresh, sync-finished notice, and
 * PlayerState access.
 */
package unnamed;

public interface TaskStatusView extends ViewLifecycle {
    void setLabel(String label);

    void start();

    void stop();

    void refresh();
    void onSyncFinished();

    String getLabel();
    ObservableChain<PlayerState> getItems();
    PlayerState getState();
}
