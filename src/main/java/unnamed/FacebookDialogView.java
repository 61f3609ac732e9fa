package unnamed;

/**
 * A view that can show the social-groups dialog under the tag it is given.
 */
public interface FacebookDialogView extends DialogView {
    void showText(String tag);
}
