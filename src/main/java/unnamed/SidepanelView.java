package unnamed;

import java.util.List;

/**
 * The main screen's side panel (drawer): its entries, the checked entry and the dialogs the side
 * panel presenters open on the main screen.
 */
public interface SidepanelView {
    void setSidePanelItems(List<? extends ListSection> items);

    /**
     * Checks the entry with the given id; with isChecked false the entry is also selected, which
     * opens its screen.
     */
    void setItemChecked(int id, boolean isChecked);

    void closeDrawer();

    boolean canShowListenerDialog();

    void showListenerDialog(String tag);

    void showContentDialog(String tag);

    void showNewsDialog(NewsItem newsItem, String tag);

    void refreshContent();
}
