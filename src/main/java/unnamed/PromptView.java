/*
 * View contract for showing a titled confirmation message and for hiding progress.
 */
package unnamed;

public interface PromptView extends ScreenViewCallbacks {
   void showConfirm(String title, String message);

   void hideProgress();
}
