package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A screen presenter: it is attached to a view, hears the screen's life cycle, its keys, menu
 * actions and results, and does nothing for any callback it does not override.
 */
public interface Presenter extends DialogTagListener {
    void attachView(DialogView view);

    void detachView();

    void destroy();

    void attach();

    void detach();

    boolean hasActions();

    default boolean isEnabled() {
        return true;
    }

    default void setEnabled(boolean enabled) {
    }

    /**
     * The screen's options menu was created: the presenter shows or hides its items.
     */
    default void onStart2() {
    }

    /**
     * The screen's options menu is about to be shown again (after refresh()): the presenter
     * brings its items up to date.
     */
    default void updateMenu() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default boolean onKeyDown(int keyCode) {
        return false;
    }

    default boolean onKeyUp(int keyCode) {
        return false;
    }

    default boolean onKey(int keyCode) {
        return false;
    }

    default boolean onAction(MenuAction action) {
        return false;
    }

    default boolean dispatchAction(MenuAction action) {
        return false;
    }

    default boolean isMenuActionVisible(MenuAction action) {
        return false;
    }

    default boolean onBackPressed() {
        return false;
    }

    default void showDialog(String tag, DialogView2 dialogView) {
    }

    /**
     * A dialog shown for this presenter (showDelegateDialog) is handed to it as showDialog.
     */
    @Override
    default void onDialogTagged(String tag, DialogView2 dialogView) {
        showDialog(tag, dialogView);
    }

    default List<String> getSummaries() {
        return Collections.emptyList();
    }

    /**
     * The smallest position among the delegates of a composite decides which of them is asked
     * first; Integer.MAX_VALUE means "no position".
     */
    default int getPosition() {
        return Integer.MAX_VALUE;
    }

    default boolean hasPendingChanges() {
        return false;
    }

    default void onFocusChanged(int index, boolean focused) {
    }

    default void onPositionsChanged(List<Integer> positions) {
    }

    default boolean onEvent(MotionEventWrapper event) {
        return false;
    }

    default boolean onInputEvent(MotionEventWrapper event) {
        return false;
    }

    default int getMaxSelectionCount() {
        return Integer.MAX_VALUE;
    }

    default List<String> getSuggestions() {
        return DefaultImpls.getSuggestions(this);
    }

    default boolean isFloatingTabSelected(int floatingTabKey) {
        return false;
    }

    default void onFloatingTabSelected(int floatingTabKey, boolean isSelected) {
    }

    default boolean onItemClick(int index) {
        return false;
    }

    default void onItemAction(ItemAction action, List<Integer> positions) {
    }

    default void performAction(ItemAction action, List<Integer> positions) {
        onItemAction(action, positions);
    }

    default void onItemsMoved(List<Integer> positions) {
    }

    default void onScreenResult(Screen location, TypedBundle data) {
    }

    default void onLocationChanged(Screen location, TypedBundle data) {
        onScreenResult(location, data);
    }

    /**
     * A result that came back to the navigator for the screen it belongs to.
     */
    default void onResultReceived(Screen location, TypedBundle data) {
        onLocationChanged(location, data);
    }

    /**
     * A permission asked for with the given code (0..9) was granted or refused.
     */
    default void onPermissionChanged(int requestCode, boolean granted) {
    }

    default void onPathSelected(String path, DialogView2 view) {
        DefaultImpls.onPathSelected(this, path, view);
    }

    default void onRefresh() {
        DefaultImpls.onRefresh(this);
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static List<String> getSuggestions(Presenter presenter) {
            return Collections.emptyList();
        }

        public static void onPathSelected(Presenter presenter, String path, DialogView2 view) {
        }

        public static void onRefresh(Presenter presenter) {
        }
    }
}
