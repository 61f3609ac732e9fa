/*
 * Joins six view and listener interfaces into one type, adding no members.
 */
package unnamed;

public interface CompositeView extends ConfirmView, EditorView, StatusListener2, FacebookDialogView, NameInputView, ScreenView {
}
