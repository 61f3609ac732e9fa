/*
 * Host contract for song–author list fragments. It joins the common, multi-select and search
 * callbacks with folder choice, removal of the selection and export of song guid strings;
 * CSAListFragmentBase casts its host to it in onAttach.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;

public interface ISAListFragmentObserver extends ICommonFragmentObserver, IMultiselectFragmentObserver, ISearchFragmentObserver {

   void showChooseFolderDialog(ArrayList<CFolderData> folders, ArrayList<Boolean> checkedFolders);

   void onRemoveSelectedItemsAction();

   void onExportToFileAction(ArrayList<String> songGuids);
}
