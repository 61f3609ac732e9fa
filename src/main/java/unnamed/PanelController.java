/*
 * Controls a panel's visibility and its selected index.
 */
package unnamed;

public interface PanelController {

    void setVisible(boolean visible);

    void setSelectedIndex(int index);
    int getSelectedIndex();
}
