/*
 * Builds a multi-choice dialog over the observer's activity from the folder names and check flags,
 * then on OK maps the chosen indices back to folder ids and passes them to the observer's current
 * fragment if it implements ICanAddToPlaylistAction.
 */
package ru.garrimex.guitarsongs.activities.helper;

import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanAddToPlaylistAction;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;

/**
 * Dialogs shared by the song screens: the choice of playlists for the chosen songs.
 */
public class CSongTextActivityHelper {

    private final ISongTextActivityHelperObserver mObserver;

    public CSongTextActivityHelper(ISongTextActivityHelperObserver observer) {
        mObserver = observer;
    }

    /**
     * Lists the folders with the given ones checked; the ids of the folders checked on OK go to
     * the current fragment, if it can add to playlists.
     */
    public void showChooseFolderDialog(final ArrayList<CFolderData> folders, ArrayList<Boolean> checkedFolders) {
        // An empty or null list shows no dialog at all.
        if (folders == null || folders.isEmpty()) {
            return;
        }
        String[] names = new String[folders.size()];
        ArrayList<Integer> checked = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++) {
            names[i] = folders.get(i).getName();
            // checkedFolders may be null, shorter than folders or hold nulls; such entries count
            // as unchecked, so 3 folders with flags [true, null] pre-check only index 0.
            if (checkedFolders != null && i < checkedFolders.size() && Boolean.TRUE.equals(checkedFolders.get(i))) {
                checked.add(i);
            }
        }
        new MaterialDialog.Builder(mObserver.getActivity())
                .title(R.string.root_menu_playlists)
                .items((CharSequence[]) names)
                .itemsCallbackMultiChoice(checked.toArray(new Integer[0]), new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Dialog indices match folder positions because names were filled in list
                        // order; which = [0, 2] yields the ids of folders 0 and 2.
                        int[] folderIds = new int[which.length];
                        for (int i = 0; i < which.length; i++) {
                            folderIds[i] = folders.get(which[i]).getId();
                        }
                        // The fragment is looked up on OK, not when the dialog opened; if it
                        // cannot add to playlists the choice is dropped.
                        Fragment fragment = mObserver.getCurrentFragment();
                        if (fragment instanceof ICanAddToPlaylistAction) {
                            ((ICanAddToPlaylistAction) fragment).completeAddToPlaylistAction(folderIds);
                        }
                        // True lets the dialog accept the selection.
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }
}
