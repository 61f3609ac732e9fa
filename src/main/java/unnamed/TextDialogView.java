package unnamed;

public interface TextDialogView extends View2 {

    /**
     * Displays the given text in this view.
     */
    void showText(final String text);

}
