/*
 * Callbacks from a list dialog of folders: it was dismissed, an entry was clicked at an index, or
 * a new folder was requested. The nested class gives defaults only for dismissal and the
 * new-folder request, so every implementer must write onItemClick itself.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface SubfolderDialogListener {
    void onSubfolderDialogDismissed(ItemListView itemListView);

    /**
     * The index is a position in the list the dialog shows; BaseAddToPlaylistAction uses it to
     * look up its loaded folders.
     */
    void onItemClick(ItemListView itemListView, int i);

    void onNewFolderRequested(ItemListView itemListView);

    /**
     * The default dismissal and new-folder handlers only null-check their arguments.
     */
    public final class SubfolderDialogListenerDefaults {
        public static void onSubfolderDialogDismissed(SubfolderDialogListener subfolderDialogListener, ItemListView itemListView) {
            Intrinsics.checkNotNullParameter(subfolderDialogListener, "this");
            Intrinsics.checkNotNullParameter(itemListView, "dialog");
        }

        public static void onNewFolderRequested(SubfolderDialogListener subfolderDialogListener, ItemListView itemListView) {
            Intrinsics.checkNotNullParameter(subfolderDialogListener, "this");
            Intrinsics.checkNotNullParameter(itemListView, "dialog");
        }
    }
}
