package unnamed;

import java.util.List;

/**
 * The main screen's side panel (drawer): its entries and the checked entry.
 */
public interface SidepanelView {
    void setSidePanelItems(List<? extends ListSection> items);

    /**
     * Checks the entry with the given id; with isChecked false the entry is also selected, which
     * opens its screen.
     */
    void setItemChecked(int id, boolean isChecked);

    void closeDrawer();
}
