/*
 * Dialog view that can also receive an extra Result through onExtraResult.
 */
package unnamed;

public interface ExtraDialogView extends DialogView2 {
    void onExtraResult(Result result);
}
