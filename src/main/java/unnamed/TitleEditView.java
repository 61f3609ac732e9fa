/*
 * Dialog view contract that exposes text which can be read and set.
 */
package unnamed;

public interface TitleEditView extends DialogView {
   String getText();

   void setText(String text);
}
