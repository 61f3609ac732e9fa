/*
 * A confirm view that also holds editable text and reports its validity.
 */
package unnamed;

public interface InputView extends ConfirmView {
    void setInputText(final String text);

    boolean isInputValid();
}
