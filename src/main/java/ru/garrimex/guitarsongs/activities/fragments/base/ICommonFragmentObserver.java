/*
 * Host callbacks shared by fragments: sharing a serialized item string and opening a song for
 * editing, plus title, menu and ads access.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

public interface ICommonFragmentObserver extends IABaseFragmentObserver, IAdsFragmentObserver {

   void shareItems(String data);

   void onEditSongAction(CSAConnection song, CAuthorData author, int position);

}
