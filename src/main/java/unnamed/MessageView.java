/*
 * Dialog view that can also display a single string message.
 */
package unnamed;

public interface MessageView extends DialogView {
    void showMessage(String str);
}
