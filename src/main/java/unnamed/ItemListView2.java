/*
 * Dialog-capable screen view that can list item names for an instrument.
 */
package unnamed;

import java.util.List;

public interface ItemListView2 extends DialogView, Screen2 {

    void showItemNames(Instrument instrument, List<String> list);
}
