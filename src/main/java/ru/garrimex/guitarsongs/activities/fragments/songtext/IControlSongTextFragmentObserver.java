/*
 * Callbacks a host activity provides to song text fragments with extra controls, on top of
 * ISongTextFragmentObserver: opening song editing, folder choice, transposition, rating,
 * properties and comments screens, and showing or hiding a wait dialog.
 */
package ru.garrimex.guitarsongs.activities.fragments.songtext;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.utils.CAccordTransposer;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

public interface IControlSongTextFragmentObserver extends ISongTextFragmentObserver {

    void onEditSongAction(CSAConnection i_SA, CAuthorData i_AuthorData, int i_Type);

    void showChooseFolderDialog(ArrayList<CFolderData> i_Folders, ArrayList<Boolean> i_MarkedFolderIds);

    void showTransposeToDialog(CAccordTransposer i_Transposer, int i_NewRootId, String i_Prefix);

    void showPleaseWaitDialog();

    void hidePleaseWaitDialog();

    void showSongRatingBar(CSongData i_Song);

    void showSongPropertiesScreen(CSAConnection i_SA);

    void showSongCommentsFragment(CSAConnection i_SA);
}
