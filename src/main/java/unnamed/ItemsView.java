/*
 * Dialog view contract for a list screen: it sets and reads items, shows empty, title, subtitle or
 * error states, selects, positions, toggles actions and refreshes.
 */
package unnamed;

import java.util.List;

public interface ItemsView extends DialogView {
    void setItems(VersionTag items);

    void showEmpty();

    void showTitle(String title);

    void showSubtitle(String text);

    VersionTag getItems();

    void setSelectedIds(List<Integer> ids);

    void setPosition(int position);

    void clearSelection();

    void showError(int errorCode);

    void showActions(ListViewState type, boolean enabled);

    boolean isBusy();

    void refresh();
}
