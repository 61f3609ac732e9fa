/*
 * Contract for a view that shows dialogs identified by a string tag: alert, delegate, list, custom
 * policy, selection and multi-choice dialogs. The nested defaults holder supplies static helpers
 * that take the view as an explicit first argument. Its masked showAlertDialog variant replaces
 * omitted optional arguments with null or false and then calls the view's own showAlertDialog.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DialogView extends NamedItem {

   /**
    * Title and the three button labels are nullable; tag and message must be supplied.
    */
   void showAlertDialog(@NotNull String tag, @Nullable String title, @NotNull String message, @Nullable String positive, @Nullable String negative, @Nullable String neutral, boolean closeAfterProcessing);

   void showDelegateDialog(@NotNull String tag, @NotNull DialogTagListener delegate, @NotNull String message, boolean closeAfterProcessing);

   void showListDialog(@NotNull String tag, @NotNull String title, @NotNull List<String> listNames, int selected, @Nullable String subtitle);

   void showCustomDialog(@NotNull String tag, @NotNull PolicyPage action);

   void showSelectionDialog(@NotNull String tag,
                            @NotNull String title,
                            @NotNull Set<? extends InputType> selectedIndexes,
                            @Nullable String message);

   void showMultiChoiceDialog(@NotNull String tag, @NotNull String itemTitle, @NotNull List<String> listNames, @NotNull int[] selected, @Nullable String options, boolean closeAfterProcessing);

   /**
    * Static helpers that take the target view as their first parameter rather than being called on
    * it.
    */
   public static final class DialogViewDefaults {

      public static void showAlertDialog(DialogView view, String tag, String title, String message, String positive, String negative, String neutral, boolean closeAfterProcessing) {
         wb.e(view, "this");
         wb.e(tag, "tag");
         wb.e(message, "message");
         throw new m8(new StringBuilder().append("An operation is not implemented: ").append("Not implemented yet")
               .toString());
      }

      /**
       * Each set bit in mask drops one argument: 2 nulls title, 8 positive, 0x10 negative, 0x20
       * neutral, and 0x40 forces closeAfterProcessing to false. Tag and message are always
       * forwarded as given.
       */
      public static void showAlertDialog$default(DialogView view, String tag, String title, String message, String positive, String negative, String neutral, boolean closeAfterProcessing, int mask,
            Object marker) {
         // A non-null marker is rejected before any dialog is shown.
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showAlertDialog");
         }
         // Example: mask 0x62 (0x40 + 0x20 + 0x2) sends a null title, a null neutral label and
         // false for closing. Positive and negative pass through unchanged.
         view.showAlertDialog(tag, (mask & 2) != 0 ? null : title, message, (mask & 8) != 0 ? null : positive, (mask & 0x10) != 0 ? null : negative,
               (mask & 0x20) != 0 ? null : neutral, (mask & 0x40) != 0 ? false : closeAfterProcessing);
      }

      public static void showListDialog(DialogView view, String tag, String title, List<String> listNames, int selected, String subtitle) {
         wb.e(view, "this");
         wb.e(tag, "tag");
         wb.e(title, "title");
         wb.e(listNames, "listNames");
         throw new m8(new StringBuilder().append("An operation is not implemented: ").append("Not implemented yet")
               .toString());
      }

      public static void showDelegateDialog(DialogView view, String tag, DialogTagListener delegate, String message, boolean closeAfterProcessing) {
         wb.e(view, "this");
         wb.e(tag, "tag");
         wb.e(delegate, "delegate");
         wb.e(message, "message");
         throw new m8(new StringBuilder().append("An operation is not implemented: ").append("Not implemented yet")
               .toString());
      }
   }
}
