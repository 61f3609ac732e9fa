/*
 * A DialogView that can also be given text through showText.
 */
package unnamed;

public interface TextDialogView extends DialogView {

    void showText(final String text);

}
