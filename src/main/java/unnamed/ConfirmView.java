/*
 * A dialog view that is also told when it is dismissed.
 */
package unnamed;

    public interface ConfirmView extends DialogView {
        void onDismiss();
    }
