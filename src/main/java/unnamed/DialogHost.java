package unnamed;

import kotlin.Unit;

/**
 * Host of the screen's dialogs.
 */
public class DialogHost {

    /**
     * A screen that hosts dialogs: told when it is ready for them.
     */
    public interface DialogListener {
        void onReady();

        Unit getModuleHolder();
    }
}
