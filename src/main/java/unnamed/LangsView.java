/*
 * View that shows a list of language strings, with a listener for picking one.
 */
package unnamed;

import java.util.List;

public interface LangsView extends DialogView {
    void showLangs(List<String> langs);

    public interface Listener {
        void onLangSelected(String lang);
    }
}
