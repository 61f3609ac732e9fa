/*
 * Declares the callbacks a host gets for a clicked folder entry or a clicked song file path, on
 * top of the common fragment callbacks.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders;

import ru.garrimex.guitarsongs.activities.fragments.base.ICommonFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;

public interface IVirtFolderListFragmentObserver extends ICommonFragmentObserver {

	void onFolderClicked(CFolderData folder);

	void onVirtSongClicked(String songFile);
}
